/*
 * Shows a dialog-styled activity that creates or edits one of five kinds of user profile records
 * (national code, insurance, car, document, bank account), chosen by the TypeOfCardProfiles value
 * in the launching intent. onCreate binds the views, parseView relabels and shows the fields for
 * that type and wires the save button, and for edits setExistingValues fills the fields from the
 * passed ParseObject. The optional image is picked from the gallery in onActivityResult and stored
 * as picturePath. On save, the input is checked per type and copied into a new or existing Parse
 * model. The model is then saved for the current ParseUser, and the activity finishes with
 * RESULT_OK when the save succeeds.
 */
package ir.nordetro.civilservices.fragments.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.makeIBAN.Bank;
import ir.nordetro.civilservices.gadgets.makeIBAN.BankJsonResponse;
import ir.nordetro.civilservices.gadgets.makeIBAN.BanksAdapter;
import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parsModels.Car;
import ir.nordetro.civilservices.parsModels.Doc;
import ir.nordetro.civilservices.parsModels.Insurance;
import ir.nordetro.civilservices.parsModels.NationalCode;
import ir.nordetro.civilservices.util.FileUtils;
import ir.nordetro.civilservices.util.LoadingDialog;
import ir.nordetro.civilservices.util.ScreenDimens;
import ir.nordetro.civilservices.util.TextUtil;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.util.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Finishing without setResult, as the failure branches do, leaves the caller with the default
 * canceled result, so RESULT_OK means a save succeeded.
 */
public class NewProfileCardDialogActivity extends AppCompatActivity {


    /**
     * Request code for the gallery pick; onActivityResult only reads the result when the code
     * matches.
     */
    private static final int RESULT_LOAD_IMAGE = 12;
    /**
     * Read from the intent with a default of true, so a launch without the extra acts as a create.
     */
    private boolean isNew;

    private CardView root;
    private TextView label1, label2,label3, bankLabel, field4Label;
    private EditText title, field1, field2, field3;
    private LinearLayout field3Layout;
    private ImageView field4Image;
    private FrameLayout bankFrame;
    private Button save;
    private Spinner spinner;

    private Activity activity;
    /**
     * MediaStore file path of the last picked image; stays null until a pick succeeds. It is
     * optional for national codes and required for documents.
     */
    private String picturePath;
    /**
     * Scaled copy of the picked image written to a new file before upload; the document flow
     * deletes it after saving.
     */
    private File fileResizeImage;
    /**
     * Only set when editing; the save handler casts it to the model class that matches type.
     */
    private ParseObject object;
    private TypeOfCardProfiles type;
    /**
     * Filled only for the account type by setBankList; banks, bankNames and bankImages share
     * indexes, so a spinner position indexes all three.
     */
    private List<Bank> banks;
    /**
     * Set only by the spinner listener; the account save refuses to run while it is null.
     */
    private Bank selected;
    private List<String> bankNames,bankImages;


    //for card number
    private int temp1 = 0;


    /**
     * The record is only put into the intent when editing, so a new record never carries one. The
     * launch goes through the fragment with request code 50, so the fragment's onActivityResult
     * receives the outcome.
     */
    public static void showMDialog(Fragment fragment, TypeOfCardProfiles type, boolean isNew, ParseObject object) {
        final Intent intent = new Intent(fragment.getContext(), NewProfileCardDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isNew", isNew);
        if (object != null && !isNew)
            intent.putExtra("object", object);
        fragment.startActivityForResult(intent, 50);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps that follow depend on their order: the views must exist before parseView
        // styles them, and parseView must run before setExistingValues.
        super.onCreate(savedInstanceState);
        activity = this;
        // type must be present; every switch on it throws on a null enum.
        type = (TypeOfCardProfiles) getIntent().getSerializableExtra("type");
        isNew = getIntent().getBooleanExtra("isNew", true);

        if (!isNew) {
            object = getIntent().getParcelableExtra("object");
        }

        setContentView(R.layout.dialog_new_card_profile);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();

        // For accounts parseView builds bankNames through setBankList, which setExistingValues
        // needs to find the saved bank's spinner position.
        parseView();
        if (!isNew)
            setExistingValues(object);

    }

    /**
     * Casts the record to the model class for the current type and copies its stored values into
     * the same fields parseView labelled; a record of another class would throw
     * ClassCastException.
     */
    private void setExistingValues(ParseObject object) {
        switch (type) {
            case national:
                NationalCode code = (NationalCode) object;
                title.setText(code.getTitle());
                field1.setText(code.getCode());
                // The national card picture is optional, so Picasso loads it from the ParseFile
                // URL only when one was saved.
                if (code.getPic() != null) {
                    Picasso.get()
                            .load(code.getPic().getUrl())
                            .into(field4Image);
                }

                break;

            case insurance:
                Insurance insurance = (Insurance) object;
                title.setText(insurance.getTitle());
                field1.setText(insurance.getNumber());
                field2.setText(insurance.getPhoneNumber());
                break;

            case car:
                Car car = (Car) object;
                title.setText(car.getTitle());
                field1.setText(car.getPlate());
                field2.setText(car.getBarcode());
                break;

            case doc:
                Doc doc = (Doc) object;
                title.setText(doc.getTitle());
                if (doc.getDescription() != null) {
                    field1.setText(doc.getDescription());
                }
                Picasso.get()
                        .load(doc.getPic().getUrl())
                        .into(field4Image);
                break;

            case account:
                BankAccount account = (BankAccount) object;
                title.setText(account.getTitle());

                // Account fields are each optional on save, so each one is checked before it is
                // shown.
                if (account.getCardNumber() != null) {
                    field1.setText(account.getCardNumber());
                }

                if (account.getAccountNumber() != null) {
                    field2.setText(account.getAccountNumber());
                }

                if (account.getSheba() != null) {
                    field3.setText(account.getSheba());
                }


                // Scans every bank name and keeps the last index equal to the stored bank. With no
                // match, loc stays 0 and the first bank is selected.
                int loc = 0;
                for (int i = 0; i <= bankNames.size() - 1; i++) {
                    if (bankNames.get(i).equals(account.getBank())) {
                        loc = i;
                    }
                }
                spinner.setSelection(loc);
                break;

        }
    }

    /**
     * Widens the card to 90% of the screen width, then sets each type's labels, visible fields,
     * input limits and card height. Last, it attaches the save handler that validates and stores
     * the record.
     */
    private void parseView() {
        TypeFaceUtil.setTypeFace(root, activity);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = ScreenDimens.getInstance(activity).getPercentWidth(90);
        root.setLayoutParams(layoutParams);

        switch (type) {
            case national:
                label1.setText("کد ملی");
                // The 10-character limit matches the exact length the save handler requires.
                field1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                field1.setFilters(maxLength(10));
                field4Label.setVisibility(View.VISIBLE);
                field4Label.setText("تصویر کارت ملی (اختیاری)");
                field4Image.setVisibility(View.VISIBLE);
                // The picker opens only when storage permission is granted; otherwise permission
                // is requested and the user must tap again, because the grant callback does not
                // reopen the picker.
                field4Image.setOnClickListener(v -> {
                    if (isPermission()) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                    } else {
                        runPermission();
                    }
                });

                layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(75);
                root.setLayoutParams(layoutParams);
                break;

            case insurance:
                label1.setText("شماره بیمه");
                field1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                label2.setVisibility(View.VISIBLE);
                field2.setVisibility(View.VISIBLE);
                label2.setText("شماره تلفن همراه");
                field2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // 11 characters here matches the exact phone length the save handler demands.
                field2.setFilters(maxLength(11));

                layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(65);
                root.setLayoutParams(layoutParams);
                break;

            case car:
                label1.setText("شماره پلاک");
                label2.setText("بارکد پستی");
                label2.setVisibility(View.VISIBLE);
                field2.setVisibility(View.VISIBLE);
                field2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The 9-character limit matches the exact barcode length checked on save.
                field2.setFilters(maxLength(9));

                layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(65);
                root.setLayoutParams(layoutParams);
                break;

            case doc:
                label1.setText("توضیحات");
                field4Label.setVisibility(View.VISIBLE);
                field4Image.setVisibility(View.VISIBLE);
                field4Image.setOnClickListener(v -> {
                    if (isPermission()) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                    } else {
                        runPermission();
                    }
                });
                layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(70);
                root.setLayoutParams(layoutParams);
                break;

            case account:
                label1.setText("شماره کارت");
                label2.setText("شماره حساب");
                label3.setText("شماره شبا");
                label2.setVisibility(View.VISIBLE);
                field2.setVisibility(View.VISIBLE);
                label3.setVisibility(View.VISIBLE);
                field3Layout.setVisibility(View.VISIBLE);

                // Reformats the card number as the user types by stripping hyphens and
                // re-inserting them every 4 characters with TextUtil.insertPeriodically.
                field1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // temp1 holds the length of the text this watcher last wrote. Calling
                        // setText below fires the watcher again with that same length, and this
                        // check stops the loop. Empty text is skipped so that clearing the field
                        // does not reformat.
                        if (s.length() > 0 && temp1 != s.length()) {
                            String points = s.toString().replace("-", "");
                            points = TextUtil.insertPeriodically(points, "-", 4);
                            temp1 = points.length();
                            field1.setText(points);
                            // setText moves the cursor to the start, so it is put back at the end
                            // to keep typing in order.
                            field1.setSelection(points.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                field1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                field2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                field3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // 19 is also the exact length the save handler requires before it stores a card
                // number.
                field1.setFilters(maxLength(19));
                bankLabel.setVisibility(View.VISIBLE);
                bankFrame.setVisibility(View.VISIBLE);
                // Must run here so bankNames exists before setExistingValues looks up the saved
                // bank.
                setBankList();

                layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(90);
                root.setLayoutParams(layoutParams);
                break;
        }

        // Each branch shows a toast and returns on the first failed check. Only after every check
        // passes does it disable the button and show the loading dialog, so a rejected input
        // leaves the form usable and a passed one cannot be submitted twice.
        save.setOnClickListener(v -> {
            switch (type) {
                case national:
                    if (title.getText().toString().equals("")) {
                        Toast.makeText(activity, "عنوان را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (field1.getText().length() != 10) {
                        Toast.makeText(activity, "شماره ملی را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }

                    save.setEnabled(false);
                    LoadingDialog.getInstance(activity).show();

                    // For an edit the passed record is changed in place; for a new record the
                    // owner is set to the current Parse user.
                    final NationalCode code;
                    if (isNew) {
                        code = new NationalCode();
                        code.setUserId(ParseUser.getCurrentUser());
                    } else {
                        code = (NationalCode) object;
                    }
                    code.setTitle(title.getText().toString());
                    code.setCode(field1.getText().toString());
                    // With a new picture, the image is scaled, written to a fresh file and
                    // uploaded as a ParseFile with saveInBackground. With no new pick, an edited
                    // record keeps its stored picture because setPic is never called.
                    if (picturePath != null) {
                        try {
                            final Bitmap bitmap = FileUtils.decodeScaleBitmap(new File(picturePath));
                            fileResizeImage = FileUtils.getNewFile(activity);
                            FileUtils.writeBitmap(fileResizeImage, bitmap);
                            code.setPic(new ParseFile(fileResizeImage));
                            code.saveInBackground((SaveCallback) e -> {
                                if (e == null) {
                                    setResult(RESULT_OK);
                                    LoadingDialog.getInstance(activity).dismiss();
                                    finish();
                                } else {
                                    LoadingDialog.getInstance(activity).dismiss();
                                    // On a failed save the activity still finishes, but without
                                    // RESULT_OK.
                                    Toast.makeText(activity, "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();finish();
                                }
                            });

                        } catch (Exception e) {
                            // If scaling or writing the image throws, the loading dialog is
                            // dismissed but the save button stays disabled.
                            LoadingDialog.getInstance(activity).dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        // saveEventually is used when there is no picture; the dialog is closed
                        // only from the success branch of its callback.
                        code.saveEventually((SaveCallback) e -> {
                            if (e == null) {
                                LoadingDialog.getInstance(activity).dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                    break;

                case insurance:
                    if (title.getText().toString().equals("")) {
                        Toast.makeText(activity, "عنوان را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Insurance needs a title, an 11-character phone number and a non-empty
                    // insurance number, checked in that order.
                    if (field2.getText().length() != 11) {
                        Toast.makeText(activity, "شماره تلفن را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (field1.getText().length() == 0) {
                        Toast.makeText(activity, "شماره بیمه را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }

                    save.setEnabled(false);
                    LoadingDialog.getInstance(activity).show();

                    final Insurance insurance;
                    if (isNew) {
                        insurance = new Insurance();
                        insurance.setUserId(ParseUser.getCurrentUser());
                    } else {
                        insurance = (Insurance) object;
                    }

                    insurance.setTitle(title.getText().toString());
                    insurance.setNumber(field1.getText().toString());
                    insurance.setPhoneNumber(field2.getText().toString());
                    insurance.saveEventually((SaveCallback) e -> {
                        if (e == null) {
                            LoadingDialog.getInstance(activity).dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    break;

                case car:
                    if (title.getText().toString().equals("")) {
                        Toast.makeText(activity, "عنوان را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Car needs a title, a 9-character postal barcode and a non-empty plate.
                    if (field2.getText().length() != 9) {
                        Toast.makeText(activity, "بارکد پستی را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (field1.getText().length() == 0) {
                        Toast.makeText(activity, "پلاک را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }

                    save.setEnabled(false);
                    LoadingDialog.getInstance(activity).show();

                    final Car car;
                    if (isNew) {
                        car = new Car();
                        car.setUserId(ParseUser.getCurrentUser());
                    } else {
                        car = (Car) object;
                    }

                    car.setTitle(title.getText().toString());
                    car.setPlate(field1.getText().toString());
                    car.setBarcode(field2.getText().toString());
                    car.saveEventually((SaveCallback) e -> {
                        if (e == null) {
                            LoadingDialog.getInstance(activity).dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });


                    break;

                case doc:
                    if (title.getText().toString().equals("")) {
                        Toast.makeText(activity, "عنوان را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A document always needs a newly picked image, even when editing, because
                    // picturePath starts null in every launch.
                    if (picturePath == null) {
                        Toast.makeText(activity, "مدرک را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }

                    save.setEnabled(false);
                    LoadingDialog.getInstance(activity).show();

                    final Doc doc;
                    if (isNew) {
                        doc = new Doc();
                        doc.setUserId(ParseUser.getCurrentUser());
                    } else {
                        doc = (Doc) object;
                    }
                    doc.setTitle(title.getText().toString());
                    // An empty description is not written, so editing it to blank keeps the stored
                    // text.
                    if (field1.getText().length() != 0) {
                        doc.setDescription(field1.getText().toString());
                    }
                    try {
                        final Bitmap bitmap = FileUtils.decodeScaleBitmap(new File(picturePath));
                        fileResizeImage = FileUtils.getNewFile(activity);
                        FileUtils.writeBitmap(fileResizeImage, bitmap);
                        doc.setPic(new ParseFile(fileResizeImage));
                        // The scaled file is deleted in both callback branches and in the catch
                        // below, so it never outlives the attempt.
                        doc.saveInBackground((SaveCallback) e -> {
                            if (e == null) {
                                LoadingDialog.getInstance(activity).dismiss();
                                setResult(RESULT_OK);
                                FileUtils.deleteFile(fileResizeImage);
                                finish();
                            } else {
                                LoadingDialog.getInstance(activity).dismiss();
                                Toast.makeText(activity, "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();
                                FileUtils.deleteFile(fileResizeImage);
                                finish();
                            }
                        });

                    } catch (Exception e) {
                        LoadingDialog.getInstance(activity).dismiss();
                        FileUtils.deleteFile(fileResizeImage);
                        e.printStackTrace();
                    }
                    break;

                case account:
                    if (title.getText().toString().equals("")) {
                        Toast.makeText(activity, "عنوان را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Passes when at least one of these holds: a 19-character card number, a
                    // non-empty account number, or a 24-character sheba. Example: card length 10,
                    // account empty, sheba length 24 passes; only the sheba is saved below.
                    if ((field1.getText().length() != 19) &&
                            (field2.getText().toString().equals("")) &&
                            (field3.getText().length() != 24)) {
                        Toast.makeText(activity, "حداقل یکی از سه ورودی اول را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (selected == null) {
                        Toast.makeText(activity, "یک بانک را وارد کنید", Toast.LENGTH_LONG).show();
                        return;
                    }

                    save.setEnabled(false);
                    LoadingDialog.getInstance(activity).show();

                    final BankAccount account;
                    if (isNew) {
                        account = new BankAccount();
                        account.setUserId(ParseUser.getCurrentUser());
                    } else {
                        account = (BankAccount) object;
                    }
                    account.setTitle(title.getText().toString());

                    // Each account field is written only when it meets the same rule as the check
                    // above. Invalid or empty input leaves an edited record's stored value
                    // unchanged.
                    if (field1.getText().toString().length() == 19) {
                        account.setCardNumber(field1.getText().toString());
                    }

                    if (!field2.getText().toString().equals(""))
                        account.setAccountNumber(field2.getText().toString());

                    if (field3.getText().length() == 24)
                        account.setSheba(field3.getText().toString());

                    // The bank is stored by name, which setExistingValues later matches against
                    // bankNames.
                    account.setBank(selected.getBankName());
                    account.saveEventually((SaveCallback) e -> {
                        if (e == null) {
                            LoadingDialog.getInstance(activity).dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                    break;
            }

        });
    }

    /**
     * Parses banks.json from the assets through BankJsonResponse. It then builds the name and logo
     * lists in bank order, so a spinner position maps straight back to banks.
     */
    private void setBankList() {

        String loadJSONFromAsset = loadJSONFromAsset();
        BankJsonResponse response= new BankJsonResponse();
        banks=response.parseJson(loadJSONFromAsset);

        bankNames=new ArrayList<>();
        bankImages=new ArrayList<>();
        for(Bank bank:banks){
            bankNames.add(bank.getBankName());
            bankImages.add(bank.getBankLogo());
        }
        BanksAdapter adapter = new BanksAdapter(
                activity, bankNames,bankImages);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same index as the adapter lists because all three lists were built in one loop
                // over banks.
                selected = banks.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Returns the spinner to the first bank when nothing is selected.
                spinner.setSelection(0);
            }
        });


    }

    /**
     * Builds a one-element filter array; setFilters replaces any filters already on the field.
     */
    private InputFilter[] maxLength(int length) {
        return new InputFilter[]{new InputFilter.LengthFilter(length)};
    }

    /**
     * Binds every view from dialog_new_card_profile; it must run after setContentView and before
     * parseView.
     */
    private void initView() {
        root = findViewById(R.id.root);
        title = findViewById(R.id.edt_title);
        field1 = findViewById(R.id.edt_field1);
        field2 = findViewById(R.id.edt_field2);
        field3 = findViewById(R.id.edt_field3);
        label1 = findViewById(R.id.txt_field1_label);
        label2 = findViewById(R.id.txt_field2_label);
        label3 = findViewById(R.id.txt_field3_label);
        bankLabel= findViewById(R.id.txt_bank_label);
        field4Label = findViewById(R.id.txt_field4_label);
        field4Image = findViewById(R.id.img_field4);
        bankFrame = findViewById(R.id.frame_bank);
        save = findViewById(R.id.btn_save);
        field3Layout = findViewById(R.id.field3linear);
        spinner = findViewById(R.id.input_bank);
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE; the gallery pick is gated on it.
     */
    public boolean isPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 1 is the only one onRequestPermissionsResult handles.
     */
    public void runPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful gallery pick that carries data; a cancelled pick keeps the
        // earlier image and path.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The preview comes from the content Uri, while the upload later reads the file path
            // resolved below, so the two come from different sources.
            ViewUtil.loadImage(selectedImage, field4Image, activity);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The file path comes from the MediaStore DATA column. If the query returns no cursor,
            // no row or no such column, picturePath keeps its previous value.
            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0)
                    picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On any denied result it shows a toast explaining the permission is needed; a grant does
        // nothing further.
        switch (requestCode) {
            case 1:
                for (int r : grantResults) {
                    if (r == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(activity, "برای استفاده از این برنامه این دسترسی لازم است", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Reads the whole banks.json asset into one buffer and decodes it as UTF-8; returns null when
     * opening or reading throws an IOException.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("banks.json");
            // available() on an asset stream sizes the buffer, and a single read fills it.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }
}
