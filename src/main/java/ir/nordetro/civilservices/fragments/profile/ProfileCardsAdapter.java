/*
 * Shows a list of saved profile records (bank accounts, documents, cars, insurance entries or
 * national codes) as cards in a RecyclerView, where one adapter instance holds records of a single
 * kind chosen by its TypeOfCardProfiles value. Each bind dispatches on that type to a per-kind
 * method, which builds a label-to-value map for setFields, sets the header image and wires delete,
 * edit, star and share actions on the card. Deletes and favorite changes go through the Parse
 * eventual-save and eventual-delete calls, then show LoadingDialog and fire the IOnClickItem
 * callback after a one-second Handler delay. Deletes are confirmed first through
 * showDialogForDelete, and edits are handed to NewProfileCardDialogActivity.
 */
package ir.nordetro.civilservices.fragments.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.makeIBAN.Bank;
import ir.nordetro.civilservices.gadgets.makeIBAN.BankJsonResponse;
import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parsModels.Car;
import ir.nordetro.civilservices.parsModels.Doc;
import ir.nordetro.civilservices.parsModels.Insurance;
import ir.nordetro.civilservices.parsModels.NationalCode;
import ir.nordetro.civilservices.util.LoadingDialog;
import ir.nordetro.civilservices.util.ScreenDimens;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.util.ViewUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Card adapter whose actions all run on the main thread, since every listener and Handler here is
 * created during binding on that thread.
 */
public class ProfileCardsAdapter extends RecyclerView.Adapter<ProfileCardsAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; positions in it are the adapter positions, and removals
     * made by the delete action change what getItemCount reports.
     */
    private List<ParseObject> data;
    private Activity activity;
    /**
     * Selects which set method binds a card, so every element of data must be the Parse subclass
     * that matches it, or the cast in that method throws ClassCastException.
     */
    private TypeOfCardProfiles type;
    /**
     * Invoked one second after a delete or a favorite change, while the loading dialog is showing.
     */
    private IOnClickItem onClickItem;
    /**
     * Passed through unchanged to the edit dialog.
     */
    private ProfileCardsFragment profileCardsFragment;

    /**
     * The Object argument is cast to a raw List here, so a non-List fails immediately, while a
     * List of the wrong element class only fails later when a card is bound.
     */
    public ProfileCardsAdapter(Object data, Activity activity, TypeOfCardProfiles type, ProfileCardsFragment fragment, IOnClickItem onClickItem) {
        this.data = (List) data;
        this.activity = activity;
        this.type = type;
        profileCardsFragment = fragment;
        this.onClickItem = onClickItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Every kind shares the card_profile layout; the per-kind differences are applied at bind
        // time.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.card_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null type would throw NullPointerException here, since switching on an enum
        // dereferences it.
        switch (type) {
            case national:
                setNational(viewHolder, i);
                break;
            case insurance:
                setInsurance(viewHolder, i);
                break;
            case car:
                setCar(viewHolder, i);
                break;
            case doc:
                setDoc(viewHolder, i);
                break;
            case account:
                setAccount(viewHolder, i);
                break;
        }
    }

    /**
     * Binds a bank account card: four labelled fields, a bank logo looked up by bank name in the
     * banks.json asset, and an email share text.
     */
    private void setAccount(@NonNull ViewHolder viewHolder, int i) {
        BankAccount data = (BankAccount) this.data.get(i);
        // The order in which labels appear follows HashMap iteration, not the order of the put
        // calls below.
        Map<String, String> fields = new HashMap<>();
        fields.put("بانک", data.getBank());
        fields.put("شماره کارت", data.getCardNumber());
        fields.put("شماره حساب", data.getAccountNumber());
        fields.put("شماره شبا", data.getSheba());

        setFields(viewHolder, data.getTitle(), fields);

        // Only the full star is set here; the empty star comes from the layout or from a previous
        // tap.
        if (data.isFavorite()) {
            viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
        }

        // The position i is captured when the card is bound, so the delete removes whatever
        // element sits at that index when the user confirms.
        viewHolder.delete.setOnClickListener(v -> {
            showDialogForDelete(() -> {
                        // The element is removed from the list before notifyItemRemoved, because
                        // RecyclerView expects the data set to have changed already when it is
                        // notified.
                        this.data.remove(i);
                        notifyItemRemoved(i);
                        // deleteEventually queues the server delete through Parse, so the card
                        // disappears locally even when no network is available.
                        data.deleteEventually();
                        LoadingDialog.getInstance(activity).show();
                        new Handler().postDelayed(() -> {
                            onClickItem.onClick();
                            LoadingDialog.getInstance(activity).dismiss();
                        }, 1000);
                    }
            );

        });
        viewHolder.edit.setOnClickListener(view -> {
            showEditDialog(data);
        });
        // The star keeps at most one favorite in the list: marking this card clears and saves the
        // flag on every other element.
        viewHolder.star.setOnClickListener(view -> {
            if (data.isFavorite()) {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_empty);
                data.setFavorite(false);
                data.saveEventually();
            } else {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
                data.setFavorite(true);
                data.saveEventually();
                // One loading dialog show and one delayed onClick are posted for each other
                // element; for example, with three accounts, tapping the star on position 1 clears
                // positions 0 and 2 and posts two callbacks about one second later.
                for (int j = 0; j <= this.data.size() - 1; j++) {
                    if (j != i) {
                        BankAccount temp = (BankAccount) this.data.get(j);
                        temp.setFavorite(false);
                        temp.saveEventually();
                        LoadingDialog.getInstance(activity).show();
                        new Handler().postDelayed(() -> {
                            onClickItem.onClick();
                            LoadingDialog.getInstance(activity).dismiss();
                        }, 1000);
                    }
                }
            }
        });
        String json;
        // The asset is read and parsed again on every bind of an account card; on an IOException
        // json is null and that null is what parseJson receives.
        json = loadJSONFromAsset();
        BankJsonResponse bankJsonResponse = new BankJsonResponse();
        List<Bank> banks = bankJsonResponse.parseJson(json);
        // Names and logos are kept as parallel lists, so index k of one matches index k of the
        // other.
        List<String> bankNamesList = new ArrayList<>();
        List<String> bankImagesList = new ArrayList<>();
        for (Bank obj : banks) {
            bankNamesList.add(obj.getBankName());
            bankImagesList.add(obj.getBankLogo());
        }
        // Stays 0 when no name matches, so the first bank's logo is shown; when several names
        // match, the last matching index wins.
        int bankId = 0;
        for (int k = 0; k <= bankNamesList.size() - 1; k++) {
            if (bankNamesList.get(k).equals(data.getBank())) {
                bankId = k;
            }
        }
        // The logo string from the asset is turned into a drawable id through ViewUtil.getImageId.
        viewHolder.top.setImageResource(ViewUtil.getImageId(activity, bankImagesList.get(bankId)));
        // The share text includes only the account, card and IBAN-style numbers that are non-null,
        // and always ends with the bank name.
        viewHolder.share.setOnClickListener(view -> {
            String str = "حساب بانکی " + data.getTitle();
            if (data.getAccountNumber() != null) {
                str += " به شماره حساب " + data.getAccountNumber();
            }
            if (data.getCardNumber() != null) {
                str += " به شماره کارت " + data.getCardNumber();
            }
            if (data.getSheba() != null) {
                str += " به شماره شبای " + data.getSheba();
            }
            str += " در بانک " + data.getBank();
            Intent email = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that accept email-style content.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, "حساب بانکی");
            email.putExtra(Intent.EXTRA_TEXT, str);
            activity.startActivity(Intent.createChooser(email, "Email:"));
        });
    }

    /**
     * Binds a document card: one description field, a picture loaded from its Parse file into the
     * header, and a tap-to-enlarge dialog; documents have no share action.
     */
    private void setDoc(@NonNull ViewHolder viewHolder, int i) {
        Doc data = (Doc) this.data.get(i);
        Map<String, String> fields = new HashMap<>();
        fields.put("توضیحات", data.getDescription());

        setFields(viewHolder, data.getTitle(), fields);

        if (data.isFavorite()) {
            viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
        }
        // Uses the same delete sequence as the account card: local removal, notify, eventual
        // delete, then the delayed callback.
        viewHolder.delete.setOnClickListener(v -> showDialogForDelete(() -> {
                    this.data.remove(i);
                    notifyItemRemoved(i);
                    data.deleteEventually();
                    LoadingDialog.getInstance(activity).show();
                    new Handler().postDelayed(() -> {
                        onClickItem.onClick();
                        LoadingDialog.getInstance(activity).dismiss();
                    }, 1000);
                }
        ));
        viewHolder.edit.setOnClickListener(view -> {
            showEditDialog(data);
        });
        // Applies the single-favorite rule among documents, with one delayed callback per other
        // element.
        viewHolder.star.setOnClickListener(view -> {
            if (data.isFavorite()) {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_empty);
                data.setFavorite(false);
                data.saveEventually();
            } else {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
                data.setFavorite(true);
                data.saveEventually();
                for (int j = 0; j <= this.data.size() - 1; j++) {
                    if (j != i) {
                        Doc temp = (Doc) this.data.get(j);
                        temp.setFavorite(false);
                        temp.saveEventually();
                        LoadingDialog.getInstance(activity).show();
                        new Handler().postDelayed(() -> {
                            onClickItem.onClick();
                            LoadingDialog.getInstance(activity).dismiss();
                        }, 1000);
                    }
                }
            }
        });
        // Without a picture, the header keeps whatever image the layout or a previous bind left in
        // it.
        if (data.getPic() != null) {
            Picasso.get().load(data.getPic().getUrl()).into(viewHolder.top);
        }
        // Hiding the button also means no share listener is needed for documents.
        viewHolder.share.setVisibility(View.GONE);
        // Opens a title-less dialog that shows the document picture; tapping the picture closes
        // it.
        viewHolder.top.setOnClickListener(view -> {
            Dialog builder = new Dialog(activity);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ImageView imageView = new ImageView(activity);
            // The content view is set before the layout params are read, because setContentView is
            // what attaches the ImageView and gives it params; reading them earlier would return
            // null.
            builder.setContentView(imageView);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The size comes from ScreenDimens percent helpers, with 100 for width and 60 for
            // height.
            layoutParams.width = ScreenDimens.getInstance(activity).getPercentWidth(100);
            layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(60);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The picture is checked again, so a document without one opens an empty dialog
            // instead of failing on getUrl.
            if (data.getPic() != null) {
                Picasso.get().load(data.getPic().getUrl()).into(imageView);
            }
            imageView.setOnClickListener((View v) -> builder.dismiss());

            builder.show();
        });
    }

    /**
     * Binds a car card: plate and postal barcode fields, a fixed car drawable as header, and an
     * email share.
     */
    private void setCar(@NonNull ViewHolder viewHolder, int i) {
        Car data = (Car) this.data.get(i);
        Map<String, String> fields = new HashMap<>();
        fields.put("پلاک", data.getPlate());
        fields.put("بارکد پستی", data.getBarcode());

        setFields(viewHolder, data.getTitle(), fields);

        if (data.isFavorite()) {
            viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
        }
        // Same confirm-then-remove sequence as the other kinds, with position i taken from bind
        // time.
        viewHolder.delete.setOnClickListener(v -> showDialogForDelete(() -> {
                    this.data.remove(i);
                    notifyItemRemoved(i);
                    data.deleteEventually();
                    LoadingDialog.getInstance(activity).show();
                    new Handler().postDelayed(() -> {
                        onClickItem.onClick();
                        LoadingDialog.getInstance(activity).dismiss();
                    }, 1000);
                }
        ));
        viewHolder.edit.setOnClickListener(view -> {
            showEditDialog(data);
        });
        // Keeps a single favorite among cars in this list.
        viewHolder.star.setOnClickListener(view -> {
            if (data.isFavorite()) {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_empty);
                data.setFavorite(false);
                data.saveEventually();
            } else {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
                data.setFavorite(true);
                data.saveEventually();
                for (int j = 0; j <= this.data.size() - 1; j++) {
                    if (j != i) {
                        Car temp = (Car) this.data.get(j);
                        temp.setFavorite(false);
                        temp.saveEventually();
                        LoadingDialog.getInstance(activity).show();
                        new Handler().postDelayed(() -> {
                            onClickItem.onClick();
                            LoadingDialog.getInstance(activity).dismiss();
                        }, 1000);
                    }
                }
            }
        });
        viewHolder.top.setImageResource(R.drawable.ic_photo_car);
        viewHolder.share.setOnClickListener(view -> {
            // Values are concatenated without null checks, so a null plate or barcode appears as
            // the text null.
            String str = "خودرو " + data.getTitle() + " به شماره پلاک " + data.getPlate() + " به بارکد پستی " + data.getBarcode();

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, "خودرو");
            email.putExtra(Intent.EXTRA_TEXT, str);
            activity.startActivity(Intent.createChooser(email, "Email:"));
        });
    }

    /**
     * Binds an insurance card: insurance number and mobile phone fields, a fixed insurance
     * drawable, and an email share.
     */
    private void setInsurance(@NonNull ViewHolder viewHolder, int i) {
        Insurance data = (Insurance) this.data.get(i);
        Map<String, String> fields = new HashMap<>();
        fields.put("شماره بیمه", data.getNumber());
        fields.put("شماره تلفن همراه", data.getPhoneNumber());

        setFields(viewHolder, data.getTitle(), fields);

        if (data.isFavorite()) {
            viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
        }
        // Same deletion flow: list removal, notifyItemRemoved, deleteEventually, then the
        // one-second delayed callback.
        viewHolder.delete.setOnClickListener(v -> showDialogForDelete(() -> {
                    this.data.remove(i);
                    notifyItemRemoved(i);
                    data.deleteEventually();
                    LoadingDialog.getInstance(activity).show();
                    new Handler().postDelayed(() -> {
                        onClickItem.onClick();
                        LoadingDialog.getInstance(activity).dismiss();
                    }, 1000);
                }
        ));
        viewHolder.edit.setOnClickListener(view -> {
            showEditDialog(data);
        });
        // Keeps a single favorite among insurance records in this list.
        viewHolder.star.setOnClickListener(view -> {
            if (data.isFavorite()) {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_empty);
                data.setFavorite(false);
                data.saveEventually();
            } else {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
                data.setFavorite(true);
                data.saveEventually();
                for (int j = 0; j <= this.data.size() - 1; j++) {
                    if (j != i) {
                        Insurance temp = (Insurance) this.data.get(j);
                        temp.setFavorite(false);
                        temp.saveEventually();
                        LoadingDialog.getInstance(activity).show();
                        new Handler().postDelayed(() -> {
                            onClickItem.onClick();
                            LoadingDialog.getInstance(activity).dismiss();
                        }, 1000);
                    }
                }
            }
        });
        viewHolder.top.setImageResource(R.drawable.ic_photo_ins);
        viewHolder.share.setOnClickListener(view -> {
            // The share text uses the title and number only; the phone number is left out.
            String str = "شماره بیمه " + data.getTitle() + " به شماره " + data.getNumber();

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, "شماره بیمه");
            email.putExtra(Intent.EXTRA_TEXT, str);
            activity.startActivity(Intent.createChooser(email, "Email:"));
        });
    }

    /**
     * Binds a national code card: one code field, an optional picture with a tap-to-enlarge
     * dialog, and an email share.
     */
    private void setNational(@NonNull ViewHolder viewHolder, int i) {
        NationalCode data = (NationalCode) this.data.get(i);
        Map<String, String> fields = new HashMap<>();
        fields.put("کد ملی", data.getCode());

        setFields(viewHolder, data.getTitle(), fields);

        if (data.isFavorite()) {
            viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
        }

        // Same deletion flow as the other kinds.
        viewHolder.delete.setOnClickListener(v -> showDialogForDelete(() -> {
                    this.data.remove(i);
                    notifyItemRemoved(i);
                    data.deleteEventually();
                    LoadingDialog.getInstance(activity).show();
                    new Handler().postDelayed(() -> {
                        onClickItem.onClick();
                        LoadingDialog.getInstance(activity).dismiss();
                    }, 1000);
                }
        ));
        viewHolder.edit.setOnClickListener(view -> {
            showEditDialog(data);
        });
        // Keeps a single favorite among national codes in this list.
        viewHolder.star.setOnClickListener(view -> {
            if (data.isFavorite()) {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_empty);
                data.setFavorite(false);
                data.saveEventually();
            } else {
                viewHolder.star.setBackgroundResource(R.drawable.rating_star_full);
                data.setFavorite(true);
                data.saveEventually();
                for (int j = 0; j <= this.data.size() - 1; j++) {
                    if (j != i) {
                        NationalCode temp = (NationalCode) this.data.get(j);
                        temp.setFavorite(false);
                        temp.saveEventually();
                        LoadingDialog.getInstance(activity).show();
                        new Handler().postDelayed(() -> {
                            onClickItem.onClick();
                            LoadingDialog.getInstance(activity).dismiss();
                        }, 1000);
                    }
                }
            }
        });
        // Only cards with a picture get the header click listener; otherwise the placeholder
        // drawable is shown instead.
        if (data.getPic() != null) {
            Picasso.get().load(data.getPic().getUrl()).into(viewHolder.top);
            viewHolder.top.setOnClickListener(view -> {
                Dialog builder = new Dialog(activity);
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ImageView imageView = new ImageView(activity);
                // Unlike the document dialog, the params are built here before setContentView, so
                // no attached params need to be read.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = ScreenDimens.getInstance(activity).getPercentWidth(100);
                layoutParams.height = ScreenDimens.getInstance(activity).getPercentHeight(60);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The picture is loaded a second time into the dialog's own ImageView; the header
                // view is not reused.
                Picasso.get().load(data.getPic().getUrl()).into(imageView);
                imageView.setOnClickListener(v -> builder.dismiss());
                builder.setContentView(imageView);
                builder.show();
            });
        } else {
            viewHolder.top.setImageResource(R.drawable.ic_photo_card);
        }
        viewHolder.share.setOnClickListener(view -> {
            // Values are concatenated as is, so a null code appears as the text null.
            String str = "شماره ملی " + data.getTitle() + " به شماره " + data.getCode();

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, "شماره ملی");
            email.putExtra(Intent.EXTRA_TEXT, str);
            activity.startActivity(Intent.createChooser(email, "Email:"));
        });
    }

    /**
     * The title and the field views are set on every bind.
     */
    private void setFields(@NonNull ViewHolder viewHolder, String title, Map<String, String> fields) {
        // Builds the body as key and value TextView pairs inside fieldsLinearLayout, with keys at
        // 12 and values at 14 text size.
        viewHolder.title.setText(title);
        // A recycled holder gets its field views built again for this card
        viewHolder.fieldsLinearLayout.removeAllViews();
        // An explicit iterator is used so each entry can be removed after its views are added.
        Iterator<Map.Entry<String, String>> iterator = fields.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            // One params object is shared by the key and the value view, and both wrap their
            // content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView key = new TextView(activity);
            key.setLayoutParams(layoutParams);
            key.setText(item.getKey().toString());
            key.setPadding(0, 0, 0, 8);
            key.setTextColor(activity.getResources().getColor(R.color.blue_income));
            key.setTextSize(12);

            TextView value = new TextView(activity);
            value.setLayoutParams(layoutParams);
            // A null value shows the fixed placeholder text instead, so every key always has a
            // value line under it.
            if (item.getValue() != null) {
                value.setText(item.getValue().toString());
            } else {
                value.setText("مقداری وجود ندارد");
            }
            value.setPadding(0, 0, 0, 8);
            value.setTextSize(14);
            viewHolder.fieldsLinearLayout.addView(key);
            viewHolder.fieldsLinearLayout.addView(value);
            // The typeface is applied to the whole layout after each pair, which covers the views
            // created in that pass.
            TypeFaceUtil.setTypeFace(viewHolder.fieldsLinearLayout, activity);
            // Removes the entry, so the caller's map is empty when this returns; each set method
            // builds a fresh map on every bind.
            iterator.remove();
        }
    }

    @Override
    public int getItemCount() {
        // Shrinks as the delete actions remove elements from the shared list.
        return data.size();
    }

    /**
     * Inner, non-static class, so it can use the adapter's activity when applying the typeface.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout fieldsLinearLayout;
        private ImageView top;
        private ImageView star;
        private ImageView delete;
        private ImageView share;
        private ImageView edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The typeface is applied once when the holder is created; views added later by
            // setFields are handled there.
            TypeFaceUtil.setTypeFace(itemView, activity);
            title = itemView.findViewById(R.id.txt_title_value);
            fieldsLinearLayout = itemView.findViewById(R.id.linear_fields);
            top = itemView.findViewById(R.id.img_top);
            star = itemView.findViewById(R.id.star);
            delete = itemView.findViewById(R.id.delete);
            share = itemView.findViewById(R.id.share);
            edit = itemView.findViewById(R.id.edit);
        }
    }

    /**
     * Refresh hook supplied by the owner of the adapter.
     */
    public interface IOnClickItem {
        void onClick();
    }

    /**
     * Reads the banks.json asset into a string: the buffer is sized from available(), filled by
     * one read and decoded as UTF-8. On IOException the stack trace is printed and null is
     * returned.
     */
    private String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = activity.getAssets().open("banks.json");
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

    /**
     * Hands the record and the adapter's type to NewProfileCardDialogActivity.showMDialog,
     * together with the fragment that opens it.
     */
    private void showEditDialog(ParseObject data) {
        NewProfileCardDialogActivity.showMDialog(profileCardsFragment, type, false, data);
    }

    /**
     * Action run only when the user accepts the delete confirmation.
     */
    interface DialogCallback {
        void onClickPositive();
    }

    /**
     * Shows the confirmation dialog built from alert_custom_layout; the root card's width comes
     * from getPercentWidth(95).
     */
    private void showDialogForDelete(DialogCallback dialogCallback) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.alert_custom_layout);
        CardView root = dialog.findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = ScreenDimens.getInstance(activity).getPercentWidth(95);
        root.setLayoutParams(layoutParams);
        TypeFaceUtil.setTypeFace(root, activity);
        TextView txtHeader = dialog.findViewById(R.id.txt_top);
        Button btnAccept = dialog.findViewById(R.id.btn_accept);
        Button btnDeny = dialog.findViewById(R.id.btn_deny);
        txtHeader.setText("آیا مایل به حذف این مورد هستید؟");
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Accept runs the callback before dismissing, so the list removal happens while the dialog
        // is still open.
        btnAccept.setOnClickListener(v -> {
            dialogCallback.onClickPositive();
            dialog.dismiss();
        });
        // Deny only dismisses; nothing is removed or deleted.
        btnDeny.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // A cancelled dialog, for example through the back key, also skips the callback.
        dialog.setCancelable(true);

        dialog.show();
    }
}
