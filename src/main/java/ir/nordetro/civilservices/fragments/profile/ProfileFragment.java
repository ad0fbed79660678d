/*
 * Shows the signed-in user's profile screen. onCreateView inflates the layout, binds every view in
 * initView, loads user data and wires the click handlers in parseView. getUserData fills the name,
 * phone, avatar and subscription state, then starts five Parse queries whose callbacks each fill
 * one summary card's value and count. The loading dialog shown at creation is closed by the
 * national-code callback. Picking a gallery image stores its file path in picturePath, which
 * saveUser later scales, writes to a new file and attaches as the avatar before saving. Logout is
 * confirmed through an in-layout overlay before the sessions and cached preferences are cleared.
 */
package ir.nordetro.civilservices.fragments.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eldedex.android.utildroid.Cache;
import com.eldedex.android.utildroid.UtildroidApplication;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.zenvadex.user.UserManager;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parsModels.Car;
import ir.nordetro.civilservices.parsModels.Doc;
import ir.nordetro.civilservices.parsModels.Insurance;
import ir.nordetro.civilservices.parsModels.NationalCode;
import ir.nordetro.civilservices.parsModels.UserModel;
import ir.nordetro.civilservices.parseManager.IQueryParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;
import ir.nordetro.civilservices.util.FileUtils;
import ir.nordetro.civilservices.util.LoadingDialog;
import ir.nordetro.civilservices.util.ViewUtil;

import java.io.File;
import java.util.List;

public class ProfileFragment extends BaseFragment {

    private TextView settings;
    private TextView name;
    private TextView number;
    private TextView month;
    private TextView dayTextView;
    private TextView hourTextView;
    private CircleImageView profile;
    /**
     * Request code passed to startActivityForResult for the gallery picker; onActivityResult
     * ignores any result whose request code differs from it.
     */
    private static final int RESULT_LOAD_IMAGE = 12;
    private Button save;
    /**
     * Host activity captured in onAttach and used as the Context for dialogs, toasts and
     * permission checks, so it is null until the fragment is attached.
     */
    private Activity mActivity;
    private boolean saveName;
    /**
     * Wrapper created fresh in onCreateView; a null getUser() means no one is logged in, and all
     * data loading is then skipped.
     */
    private UserModel user;
    /**
     * Filesystem path of the picked image, set in onActivityResult; while it is null, saveUser
     * saves without touching the avatar.
     */
    private String picturePath;
    private CardView nationalCard, insuranceCard, carCard, docCard, accountCard, subCard;
    private TextView btn_exit, dyes, dno;
    private FrameLayout logoutdialog;
    /**
     * Ends both the Parse session and the UserManager session, then removes every key in the
     * UTILDROID_CACHE preferences file before calling Fragments to show the next screen.
     */
    public void logout() {

        ParseUser.logOut();
        UserManager.getInstance(getActivity()).logout();

        SharedPreferences prefs = UtildroidApplication.getInstance().getSharedPreferences("UTILDROID_CACHE", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        prefs.edit().clear().apply();
        prefs.edit().commit();


        Fragments.showAsanPardakhtEnterNum();

    }
    /**
     * Value fields hold the first item of each card's list; count fields hold that list's size.
     */
    private TextView nationalValue,
            insuranceValue,
            pelakValue,
            barcodeValue,
            docValue,
            accountValue,
            nationalsCount,
            insurancesCount,
            carsCount,
            docsCount,
            accountsCount, txt_title_sub, backBtn;
    private View view;
    private Button shop;
    /**
     * Remaining subscription time shown on the subscription card, read from Cache in getUserData
     * or computed by returnTime.
     */
    private int day;
    private int hour;
    private String plannumber;
    /**
     * Temporary scaled copy of the picked image; it is deleted after a successful upload or when
     * preparing the image throws.
     */
    private File fileResizeImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Shown before any query starts; only getNational's callback dismisses it, so it stays up
        // until the national codes arrive.
        LoadingDialog.getInstance(mActivity).show();
        user = new UserModel();
        // Must run before anything touches the view fields, since they are all null until initView
        // binds them.
        initView();
        if (user.getUser() != null) {
            getUserData();
        } else {
            Log.d("dfsdfs", "userNotLogin");
        }

        txt_title_sub.setText("اشتراک ویژه کارمند");
        // Exit only reveals the confirmation overlay: dyes performs the logout and dno hides the
        // overlay again.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.setVisibility(View.VISIBLE);
            }
        });

        dyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        dno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.setVisibility(View.GONE);
            }
        });

        parseView();
        return view;
    }

    private void parseView() {

        // Recolors the existing backgrounds, so the drawable's shape, such as its corners or
        // stroke, stays while its fill changes.
        changeColorShape(save, Color.parseColor("#7AB36B"));
        changeColorShape(shop, Color.parseColor("#4287f5"));
        changeColorShape(settings, Color.parseColor("#4287f5"));
        changeColorShape(nationalsCount, Color.parseColor("#4287f5"));
        changeColorShape(insurancesCount, Color.parseColor("#4287f5"));
        changeColorShape(carsCount, Color.parseColor("#4287f5"));
        changeColorShape(docsCount, Color.parseColor("#4287f5"));
        changeColorShape(accountsCount, Color.parseColor("#4287f5"));

        // Opens the gallery only if the storage permission is already held; otherwise it requests
        // it, and the user must tap again after granting.
        profile.setOnClickListener(v -> {
            if (isPermission()) {
                //load picture
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            } else {
                runPermission();
            }

        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        save.setOnClickListener(v -> {
            saveUser();

        });

        // Each of the five cards sets up ProfileCardsFragment in the same way; only the
        // TypeOfCardProfiles value stored under "type" differs.
        nationalCard.setOnClickListener(v -> {

            ProfileCardsFragment profileCardsFragment = new ProfileCardsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", TypeOfCardProfiles.national);
            profileCardsFragment.setArguments(bundle);
            profileCardsFragment.addToBackStack(true);
            profileCardsFragment.setActionBarVisible(false);
            profileCardsFragment.setRenderType(1);
            profileCardsFragment.show();
        });

        insuranceCard.setOnClickListener(v -> {

            ProfileCardsFragment profileCardsFragment = new ProfileCardsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", TypeOfCardProfiles.insurance);
            profileCardsFragment.setArguments(bundle);
            profileCardsFragment.addToBackStack(true);
            profileCardsFragment.setActionBarVisible(false);
            profileCardsFragment.setRenderType(1);
            profileCardsFragment.show();
        });

        carCard.setOnClickListener(v -> {

            ProfileCardsFragment profileCardsFragment = new ProfileCardsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", TypeOfCardProfiles.car);
            profileCardsFragment.setArguments(bundle);
            profileCardsFragment.addToBackStack(true);
            profileCardsFragment.setActionBarVisible(false);
            profileCardsFragment.setRenderType(1);
            profileCardsFragment.show();

        });

        docCard.setOnClickListener(v -> {
            ProfileCardsFragment profileCardsFragment = new ProfileCardsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", TypeOfCardProfiles.doc);
            profileCardsFragment.setArguments(bundle);
            profileCardsFragment.addToBackStack(true);
            profileCardsFragment.setActionBarVisible(false);
            profileCardsFragment.setRenderType(1);
            profileCardsFragment.show();
        });

        accountCard.setOnClickListener(v -> {
            ProfileCardsFragment profileCardsFragment = new ProfileCardsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", TypeOfCardProfiles.account);
            profileCardsFragment.setArguments(bundle);
            profileCardsFragment.addToBackStack(true);
            profileCardsFragment.setActionBarVisible(false);
            profileCardsFragment.setRenderType(1);
            profileCardsFragment.show();
        });

        settings.setOnClickListener(v -> {
            SettingsDialog dialog = new SettingsDialog(mActivity);
            dialog.show();

        });

    }

    /**
     * Copies the typed name and phone into the model and saves the user; with a new picture the
     * screen waits for the save.
     */
    private void saveUser() {

        LoadingDialog.getInstance(mActivity).show();

        // Fields are copied before the branch, so the path without a picture also saves the typed
        // name and phone.
        user.setFullName(name.getText().toString());
        user.setPhoneNumber(number.getText().toString());

        if (picturePath != null) {
            try {
                // Scales the original down and writes it to a fresh file, so the uploaded
                // ParseFile holds the resized copy and not the gallery original.
                Bitmap bitmap = FileUtils.decodeScaleBitmap(new File(picturePath));
                fileResizeImage = FileUtils.getNewFile(mActivity);
                FileUtils.writeBitmap(fileResizeImage, bitmap);
                user.setAvatar(new ParseFile(fileResizeImage));

                // On failure the screen stays open with the loading dialog closed, so the user can
                // retry; on success the temp file is removed before leaving.
                user.getUser().saveInBackground(e -> {
                    if (e != null) {
                        Toast.makeText(mActivity, "مشکلی رخ داده است، بعدا امتحان کنید", Toast.LENGTH_LONG).show();
                        LoadingDialog.getInstance(mActivity).dismiss();
                    } else {
                        FileUtils.deleteFile(fileResizeImage);
                        LoadingDialog.getInstance(mActivity).dismiss();
                        mActivity.onBackPressed();
                        Toast.makeText(mActivity, "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.deleteFile(fileResizeImage);
                LoadingDialog.getInstance(mActivity).dismiss();
                Toast.makeText(mActivity, "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
                mActivity.onBackPressed();
            }
        } else {
            // Runs the save in the background with no callback, so the screen closes and reports
            // success without waiting for the result.
            user.getUser().saveInBackground();
            LoadingDialog.getInstance(mActivity).dismiss();
            Toast.makeText(mActivity, "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
            mActivity.onBackPressed();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick or a missing Intent leaves picturePath unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The preview updates from the URI right away, whether or not the path lookup below
            // succeeds.
            ViewUtil.loadImage(uri, profile, mActivity);

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the content URI to a file path through the MediaStore DATA column; a null
            // cursor leaves picturePath at its previous value.
            Cursor cursor = mActivity.getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

        }
    }

    private void getUserData() {
        // Subscribers see the remaining days and hours; everyone else gets the shop button
        // instead.
        if (Purchase.getInstance().isSubscribed()) {
            shop.setVisibility(View.GONE);
            subCard.setVisibility(View.VISIBLE);
            // The remaining time comes from the values cached under expireDay and expireHour, with
            // the current field passed as the second argument.
            day = Cache.get("expireDay", day);
            hour = Cache.get("expireHour", hour);
            dayTextView.setText("" + Utility.toPersianNumeracy(String.valueOf(day)));
            hourTextView.setText("" + Utility.toPersianNumeracy(String.valueOf(hour)));
        } else {
            subCard.setVisibility(View.GONE);
            shop.setVisibility(View.VISIBLE);
            shop.setOnClickListener(v -> Fragments.showAsanPardakhtShop());
        }
        //Set Details
        if (user.getFullName() != null) {
            name.setText(user.getFullName());
        } else {
            name.setText("");
        }

        if (user.hasAvatar()) {
            Picasso.get().load(user.getAvatar().getUrl())
                    .placeholder(R.drawable.ic_profile_deafult)
                    .into(profile);
        }

        if (user.getPhoneNumber() != null) {
            number.setText(user.getPhoneNumber());
        } else {
            // Falls back to the phone number kept in DataLoader preferences when the model has
            // none.
            number.setText(DataLoader.getPreferences("phoneNumber", ""));
        }
        // Each query's callback updates only its own card's value and count views.
        getNational();
        getInsurance();
        getCar();
        getDoc();
        getAccount();
    }

    private void getAccount() {
        ParseQueryManager.getUserBankAccounts(new IQueryParse<BankAccount>() {
            @Override
            public void done(List<BankAccount> bankAccountList) {

                // The card shows the first account's title; an empty list blanks the title, and
                // the count then shows zero.
                if (bankAccountList.size() != 0) {
                    accountValue.setText(bankAccountList.get(0).getTitle());
                } else {
                    accountValue.setText("");
                }

                accountsCount.setText(Utility.toPersianNumeracy(String.valueOf(bankAccountList.size())));

            }

            @Override
            public void error(Exception e) {
                if (e == null) {
                    accountValue.setText("");
                }
            }
        });
    }

    private void getDoc() {
        ParseQueryManager.getUserDocs(new IQueryParse<Doc>() {
            @Override
            public void done(List<Doc> docs) {

                // The value line shows the list size joined directly to the label, with no
                // separator.
                if (docs.size() != 0) {
                    docValue.setText(docs.size() + "فایل بارگذاری شده");
                } else {
                    docValue.setText("");
                }

                docsCount.setText(Utility.toPersianNumeracy(String.valueOf(docs.size())));
            }

            @Override
            public void error(Exception e) {
                if (e == null) {
                    docValue.setText("");
                }
            }
        });
    }

    private void getCar() {
        ParseQueryManager.getUserCars(new IQueryParse<Car>() {
            @Override
            public void done(List<Car> cars) {

                // Only the first car's plate and barcode are shown; with no cars the barcode line
                // is hidden rather than blanked.
                if (cars.size() != 0) {
                    pelakValue.setText(cars.get(0).getPlate());
                    barcodeValue.setText(cars.get(0).getBarcode());
                } else {
                    pelakValue.setText("");
                    barcodeValue.setVisibility(View.GONE);
                }
                carsCount.setText(Utility.toPersianNumeracy(String.valueOf(cars.size())));
            }

            @Override
            public void error(Exception e) {
                if (e == null) {
                    pelakValue.setText("");
                    barcodeValue.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getInsurance() {
        ParseQueryManager.getUserInsurances(new IQueryParse<Insurance>() {
            @Override
            public void done(List<Insurance> insuranceList) {

                if (insuranceList.size() != 0) {
                    insuranceValue.setText(insuranceList.get(0).getNumber());
                } else {
                    insuranceValue.setText("");
                }

                insurancesCount.setText(Utility.toPersianNumeracy(String.valueOf(insuranceList.size())));
            }

            @Override
            public void error(Exception e) {
                if (e == null) {
                    insuranceValue.setText("");
                }
            }
        });
    }

    private void getNational() {
        //Get National Codes
        ParseQueryManager.getUserNationalCodes(new IQueryParse<NationalCode>() {
            @Override
            public void done(List<NationalCode> nationalCodes) {

                if (nationalCodes.size() != 0) {
                    nationalValue.setText(nationalCodes.get(0).getCode());
                } else {
                    nationalValue.setText("");
                }

                nationalsCount.setText(Utility.toPersianNumeracy(String.valueOf(nationalCodes.size())));
                // The loading dialog opened in onCreateView is dismissed only here and in error(),
                // not in the other four cards' callbacks.
                LoadingDialog.getInstance(mActivity).dismiss();
            }

            @Override
            public void error(Exception e) {
                if (e == null) {
                    nationalValue.setText("");
                    LoadingDialog.getInstance(mActivity).dismiss();
                }
            }
        });
    }

    /**
     * Splits a span in seconds into whole days and leftover hours. For example, a span of 90,061
     * gives day = 90,061 / 86,400 = 1 and hour = (90,061 / 3,600) % 24 = 25 % 24 = 1. Minutes and
     * seconds are dropped, and a negative span can give a negative hour.
     */
    private void returnTime(long expiraTime, long currentTime) {

        long diff = expiraTime - currentTime;

        long hour = (diff / 3600) % 24;

        long day = diff / (24 * 3600);

        this.day = (int) day;
        this.hour = (int) hour;

    }

    /**
     * Maps a subscription SKU to its length in seconds and sets plannumber to that plan's label;
     * for example, three_monthly_karp gives 90 × 86,400 = 7,776,000. annually_karp returns 0 but
     * still sets a label, and an unknown SKU returns 0 and leaves plannumber unchanged. A null sku
     * throws NullPointerException from the String switch.
     */
    private long getskutime(String sku) {
        long subTime = 0;
        switch (sku) {
            case "one_monthly_karp":
                subTime = 30L * 24L * 60L * 60L;
                plannumber = "۱ ماهه";
                break;
            case "three_monthly_karp":
                subTime = 90L * 24L * 60L * 60L;
                plannumber = "۳ ماهه";
                break;
            case "six_monthly_karp":
                subTime = 180L * 24L * 60L * 60L;
                plannumber = "۶ ماهه";
                break;
            case "annually_karp":
                subTime = 0;
                plannumber = " دائمی";
                break;
            default:
                subTime = 0;
        }

        return subTime;
    }

    private void initView() {
        settings = view.findViewById(R.id.btn_settings);
        name = view.findViewById(R.id.txt_username);
        number = view.findViewById(R.id.txt_number);
        month = view.findViewById(R.id.txt_month);
        dayTextView = view.findViewById(R.id.txt_day);
        hourTextView = view.findViewById(R.id.txt_hour);
        profile = view.findViewById(R.id.img_profile);
        save = view.findViewById(R.id.btn_save);
        nationalCard = view.findViewById(R.id.card_national);
        insuranceCard = view.findViewById(R.id.card_insurance);
        carCard = view.findViewById(R.id.card_car);
        docCard = view.findViewById(R.id.card_docs);
        accountCard = view.findViewById(R.id.card_accounts);
        nationalValue = view.findViewById(R.id.txt_national_value);
        insuranceValue = view.findViewById(R.id.txt_insurance_value);
        pelakValue = view.findViewById(R.id.txt_car_value1);
        barcodeValue = view.findViewById(R.id.txt_car_value2);
        docValue = view.findViewById(R.id.txt_docs_value);
        accountValue = view.findViewById(R.id.txt_accounts_value);
        nationalsCount = view.findViewById(R.id.txt_national_count);
        insurancesCount = view.findViewById(R.id.txt_insurance_count);
        carsCount = view.findViewById(R.id.txt_car_count);
        docsCount = view.findViewById(R.id.txt_docs_count);
        accountsCount = view.findViewById(R.id.txt_accounts_count);
        subCard = view.findViewById(R.id.card_sub);
        shop = view.findViewById(R.id.btn_shop);

        btn_exit = view.findViewById(R.id.btn_exit);

        dyes = view.findViewById(R.id.dyes);
        dno = view.findViewById(R.id.dno);

        logoutdialog = view.findViewById(R.id.logoutDialog);
        txt_title_sub = view.findViewById(R.id.txt_title_sub);
        backBtn = view.findViewById(R.id.btn_back);

    }

    /**
     * Changes the fill color of the existing background drawable; any other background type, or a
     * null background, is left unchanged.
     */
    private void changeColorShape(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }

    /**
     * WRITE_EXTERNAL_STORAGE is the permission that gates the gallery picker.
     */
    public boolean isPermission() {
        int result = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    public void runPermission() {

        // Request code 1 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The break leaves only the loop, so one toast appears however many permissions
                // were denied; granted results trigger nothing.
                for (int grant : grantResults) {
                    if (grant == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(mActivity, "برای استفاده از این برنامه این دسترسی لازم است", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; for any other context, mActivity stays null.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }


}
