/*
 * Lets the user set a display name and a profile picture, then saves both through a UserModel that
 * wraps a Parse user. Tapping the image or the choose-image row first checks the external storage
 * write permission, requests it if missing, and otherwise opens the system gallery picker.
 * onActivityResult resolves the picked image to a file path, writes a scaled copy and previews it.
 * saveUser then scales the image from that path again, attaches it as a ParseFile avatar and saves
 * in the background. picturePath is the shared state that links the picker result to the save.
 */
package ir.nordetro.civilservices.fragments.profile;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.parse.ParseFile;
import com.squareup.picasso.Picasso;
import com.vada.forum.ui.activity.ForumActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.parsModels.UserModel;
import ir.nordetro.civilservices.util.FileUtils;
import ir.nordetro.civilservices.util.LoadingDialog;

import java.io.File;

public class CompleteProfileFragment extends BaseFragment {
    private CircleImageView circleImageView;

    private EditText username;


    private LinearLayout chooseimage;
    private TextView saveProfile;

    /**
     * Scaled copy of the picked image. It is written both when an image is picked and again on
     * save, and a successful save deletes it.
     */
    private File fileResizeImage;


    private UserModel user;

    /**
     * Path of the last picked image, read from the MediaStore DATA column. It stays null until a
     * pick succeeds, and saveUser checks it to decide whether an avatar is uploaded.
     */
    private String picturePath;

    private Activity mActivity;
    /**
     * Request code that ties startActivityForResult to onActivityResult; results with any other
     * code are ignored there.
     */
    private static final int RESULT_LOAD_IMAGE = 12;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.compelet_profile, container, false);
        circleImageView = view.findViewById(R.id.circleImageView);
        username = view.findViewById(R.id.usernameEdt);
        chooseimage = view.findViewById(R.id.chooseimage);
        saveProfile = view.findViewById(R.id.profileSave);
        mActivity = getActivity();


        // A fresh UserModel is made each time the view is created, and getUserData fills the
        // screen's fields from it.
        user = new UserModel();

        getUserData();

        // The choose-image row and the avatar image both run the same permission check and picker
        // flow.
        chooseimage.setOnClickListener(v -> {
            if (isPermission()) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
            } else {
                runPermission();
            }
        });

        circleImageView.setOnClickListener(v -> {
            if (isPermission()) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
            } else {
                runPermission();
            }
        });


        saveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.event("Forum", "Click To save in CompleteProfile");

                saveUser();
            }
        });
        return view;
    }


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, and the picker opens only once that permission is
     * granted.
     */
    public boolean isPermission() {
        return ContextCompat.checkSelfPermission(mActivity, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void runPermission() {
        // Request code 1 is the value matched in onRequestPermissionsResult.
        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // For request code 1, a denied entry shows a toast and returns, while a granted entry
        // opens the gallery picker.
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(mActivity, "برای استفاده از این برنامه این دسترسی لازم است", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
                    }
                }
            default:
        }
    }

    private void getUserData() {

        // The avatar is loaded with Picasso only when the model reports one, using the default
        // profile drawable as a placeholder. Otherwise the layout's own image stays.
        if (user.hasAvatar()) {
            Picasso.get()
                    .load(user.getAvatar().getUrl())
                    .placeholder(R.drawable.ic_profile_deafult)
                    .into(circleImageView);
        }


        // The name field is filled from the user name only when a phone number is present;
        // otherwise it is cleared.
        if (user.getPhoneNumber() != null) {
            username.setText(user.getUserName());
        } else {
            username.setText("");
        }

    }


    /**
     * The loading dialog is shown first and dismissed on every path below. Without a picked image,
     * the name is saved in the background as the screen closes.
     */
    private void saveUser() {
        LoadingDialog.getInstance(mActivity).show();
        user.setUserName(username.getText().toString());
        // With a picked image, the file is decoded and scaled from picturePath, written to a new
        // file and set as the avatar, and then the whole user is saved. Only the save callback
        // decides which outcome follows.
        if (picturePath != null) {
            try {
                Bitmap bitmap = FileUtils.decodeScaleBitmap(new File(picturePath));
                fileResizeImage = FileUtils.getNewFile(mActivity);
                FileUtils.writeBitmap(fileResizeImage, bitmap);

                user.setAvatar(new ParseFile(fileResizeImage));
                user.getUser().saveInBackground(e -> {
                    // On error the dialog closes, the message is sent to Analytics, and the screen
                    // stays open.
                    if (e != null) {
                        Toast.makeText(mActivity, "مشکلی رخ داده است، بعدا امتحان کنید", Toast.LENGTH_LONG).show();
                        LoadingDialog.getInstance(mActivity).dismiss();
                        Analytics.event("Forum", "" + e.getMessage());
                    } else {
                        // On success the scaled file is removed, the screen is popped, and the
                        // forum is started using the application context.
                        FileUtils.deleteFile(fileResizeImage);
                        LoadingDialog.getInstance(mActivity).dismiss();
                        mActivity.onBackPressed();
                        Toast.makeText(mActivity, "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
                        ForumActivity.Companion.startForum(mActivity.getApplicationContext(), null);
                        Analytics.event("Forum", "Click To save in CompleteProfile Success");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while scaling, writing or starting the save removes the scaled
                // file, closes the dialog and pops the screen.
                FileUtils.deleteFile(fileResizeImage);
                LoadingDialog.getInstance(mActivity).dismiss();
                Toast.makeText(mActivity, "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();

                mActivity.onBackPressed();

            }
        } else {
            // No callback is passed here, so the result of this save is not reported on this
            // screen.
            user.getUser().saveInBackground();
            LoadingDialog.getInstance(mActivity).dismiss();
            Toast.makeText(mActivity, "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();

            mActivity.onBackPressed();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Proceeds only for this fragment's request code, an OK result and non-null data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Analytics.event("Forum", "Chaneg Profile image");

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // The content URI is turned into a filesystem path through the DATA column. If the
            // query returns null, picturePath keeps its previous value.
            Cursor cursor = mActivity.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

            // The scaled copy is shown in the avatar view straight away as a preview. It is not
            // uploaded until the user saves.
            Bitmap bitmap = FileUtils.decodeScaleBitmap(new File(picturePath));
            fileResizeImage = FileUtils.getNewFile(mActivity);
            FileUtils.writeBitmap(fileResizeImage, bitmap);

            Picasso.get().load(fileResizeImage).into(circleImageView);

        }


    }


}
