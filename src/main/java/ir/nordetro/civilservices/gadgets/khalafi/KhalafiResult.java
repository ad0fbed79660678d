/*
 * Displays the penalties for one vehicle plate from a JSON array string that must be set before
 * the view is created. onCreateView starts an AsyncTask that parses the array into UserPenalties,
 * splits the plate, and fills the shared data matrix and totals off the main thread. onPostExecute
 * then writes the plate, count and total to the header, attaches the list adapter and caches the
 * plate through KhalafiGadget. Each row opens a detail dialog whose pay button hands the bill and
 * payment ids to BillGadget, while a row's pay link passes them to Utility.goToUrl.
 */
package ir.nordetro.civilservices.gadgets.khalafi;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.gadgets.bill.BillGadget;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.services.GadgetService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class KhalafiResult extends BaseFragment {

    /**
     * One row per penalty with 11 columns: 0 type, 1 title, 2 code, 3 amount, 4 location, 5 city,
     * 6 created date, 7 plaque, 8 barcode, 9 bill id, 10 payment id; the background task writes it
     * and the adapter and dialog read it.
     */
    private String[][] data;
    private String plaquePart1;
    private String plaquePart2;
    private TextView plaqueTextView1;
    private TextView plaqueTextView2;
    private String elementsSize;
    private String sumPrice;
    private String html;
    private TextView countTextView;
    private TextView totalTextView;
    private View view;
    private Activity tmpActivity;
    private String cardNumber;
    private ListView listView;

    /**
     * Maps a penalty type string, compared exactly against column 0, to the drawable shown in the
     * detail dialog; types without a key keep the layout's default icon.
     */
    private static final Map<String, Integer> icons = new HashMap<>();

    static {
        icons.put("\u0627\u0644\u0635\u0627\u0642\u064a", R.drawable.gadget_khalafi_ic_attachment);
        icons.put("\u062f\u0648\u0631\u0628\u064a\u0646", R.drawable.gadget_khalafi_ic_camera);
        icons.put("\u062f\u0648\u0628\u0631\u06af\u064a", R.drawable.gadget_khalafi_ic_tow_paper);
        icons.put("\u062a\u0633\u0644\u064a\u0645\u064a", R.drawable.gadget_khalafi_ic_surrender);
    }

    /**
     * Must be called before the view is created, since onCreateView logs it and onPostExecute
     * caches it as the plate's barcode.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Despite the name, the text is parsed as a JSON array of penalty objects; it must be set
     * before onCreateView, which starts parsing immediately.
     */
    public void setHTMLData(String html) {
        this.html = html;
    }

    public View getActionBarView() {
        Window window = getActivity().getWindow();
        View v = window.getDecorView();
        // The action bar container id is resolved by name at runtime from the android package
        // rather than through a compiled R constant.
        int resId = getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.gadget_khalafi_result, container, false);
        setActionBarColor(getResources().getColor(R.color.gadget_khalafi_header_bg));
        setAppbarSahdowEnable(false);
        tmpActivity = getActivity();

        plaqueTextView1 = view.findViewById(R.id.plaque1_textView);
        plaqueTextView2 = view.findViewById(R.id.plaque2_textView);
        totalTextView = view.findViewById(R.id.total_textView);
        countTextView = view.findViewById(R.id.count_textView);
        listView = view.findViewById(R.id.listView);
        TextView title = view.findViewById(R.id.title);

        // Parsing runs in the background; the header and list are filled only when onPostExecute
        // runs on the main thread.
        HtmlParser htmlParser = new HtmlParser();
        htmlParser.execute();

        Analytics.event("Gadget: Khalafi", "Show result", cardNumber);

        Utility.setFont(1, title, totalTextView, countTextView);
        Utility.setFont(3, plaqueTextView1, plaqueTextView2);

        // Waits 1500 ms on the current thread's looper before asking for an in-app review.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRate();
            }
        }, 1500);

        return view;

    }

    private void setRate() {
        // Uses the activity captured in onCreateView; a failed review request is ignored and
        // nothing else is shown.
        ReviewManager manager = ReviewManagerFactory.create(tmpActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(tmpActivity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Nothing to do once the flow has finished.
                });
            }
        });
    }


    /**
     * Replaces each ASCII digit with a non-ASCII digit glyph, one digit at a time; other
     * characters pass through.
     */
    private String enToFa(String str) {
        return str.replace("0", "۰").replace("1", "١").replace("2", "۲").replace("3", "۳").replace("4", "۴").replace("5", "۵").replace("6", "۶").replace("7", "۷").replace("8", "۸").replace("9", "۹");
    }

    /**
     * Exceptions anywhere in doInBackground, including an empty array (get(0) fails) or a null
     * list from userPenalties, are caught and printed, leaving the fields as they were.
     */
    private class HtmlParser extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Jsoup.parse(html);

                JSONArray jsonArray = new JSONArray(html);
                ArrayList<UserPenalties> userPenalties = userPenalties(html);
                // Plates whose first barcode starts with "M" are split at the underscore: "12_345"
                // gives plaquePart1 "12" and plaquePart2 "345".
                if (userPenalties.get(0).getBarcode().startsWith("M")) {
                    plaquePart2 = enToFa(userPenalties.get(0).getPlaque().substring(userPenalties.get(0).getPlaque().indexOf("_") + 1));
                    plaquePart1 = enToFa(userPenalties.get(0).getPlaque().substring(0, userPenalties.get(0).getPlaque().indexOf("_")));
                } else {
                    // Other plates are split by position: "12345678" gives plaquePart2 "123456"
                    // and plaquePart1 "78". A 7-character plate makes substring(6, 8) throw, so
                    // the fallback gives "12345" and "67".
                    try {
                        plaquePart1 = enToFa(userPenalties.get(0).getPlaque().substring(6, 8));
                        plaquePart2 = enToFa(userPenalties.get(0).getPlaque().substring(0, 6));
                    } catch (Exception exception) {
                        plaquePart1 = enToFa(userPenalties.get(0).getPlaque().substring(5, 7));
                        plaquePart2 = enToFa(userPenalties.get(0).getPlaque().substring(0, 5));
                    }
                }
                // Both the array and the penalty list come from the same text, so their lengths
                // match and each loop index is valid for both.
                data = new String[jsonArray.length()][11];
                // Accumulated as a long so that many int amounts cannot overflow the total.
                long sum = 0;
                for (int i = 0; i < userPenalties.size(); i++) {

                    JSONObject result = jsonArray.getJSONObject(i);

                    data[i][0] = userPenalties.get(i).getType();
                    data[i][1] = userPenalties.get(i).getDescription();
                    data[i][2] = userPenalties.get(i).getCode() + "";
                    data[i][3] = userPenalties.get(i).getAmount() + "";
                    data[i][4] = userPenalties.get(i).getLocation();
                    data[i][5] = userPenalties.get(i).getCity();
                    data[i][6] = userPenalties.get(i).getCreatedDate();
                    data[i][7] = userPenalties.get(i).getPlaque();
                    data[i][8] = userPenalties.get(i).getBarcode();
                    data[i][9] = userPenalties.get(i).getBillId();
                    data[i][10] = userPenalties.get(i).getPaymentId();
                    sum = sum + userPenalties.get(i).getAmount();
                    // Overwrites the raw description with the title that TakhalofHelper derives
                    // from the numeric code, using the description as its second argument.
                    data[i][1] = TakhalofHelper.getTitle(Integer.parseInt(data[i][2]), data[i][1]);
                }
                elementsSize = String.valueOf(jsonArray.length());
                sumPrice = Utility.putComma(String.valueOf(sum));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            plaquePart2 = convertArabicCharactersToPersian(plaquePart2);
            Utility.toPersianNumeracy(plaquePart1);
            Utility.toPersianNumeracy(plaquePart2);
            Utility.toPersianNumeracy(elementsSize);
            Utility.toPersianNumeracy(sumPrice);

            // The plate's second part goes to the first text view and the first part to the
            // second; the cached Plaque below uses the same swapped order.
            plaqueTextView1.setText(Utility.toPersianNumeracy(plaquePart2));
            plaqueTextView2.setText(Utility.toPersianNumeracy(plaquePart1));
            totalTextView.setText("مجموع: " + parsePrice(sumPrice));
            countTextView.setText(Utility.toPersianNumeracy(elementsSize) + " مورد");

            // Rows come from the matrix filled in doInBackground.
            listView.setAdapter(new ListAdapter(data));

            Plaque plaque = new Plaque();
            plaque.setPart1(plaquePart2);
            plaque.setPart2(plaquePart1);
            plaque.setBarcode(cardNumber);
            // Caches the plate parts with the card number as barcode through KhalafiGadget.
            KhalafiGadget.cachePlaque(plaque);

        }
    }

    private class ListAdapter extends BaseAdapter {

        private String[][] data;

        public ListAdapter(String[][] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not reuse convertView.
            convertView = getActivity().getLayoutInflater().inflate(R.layout.gadget_khalafi_list_item, parent, false);
            TextView price = convertView.findViewById(R.id.price);
            TextView description = convertView.findViewById(R.id.description);
            TextView date = convertView.findViewById(R.id.date);
            TextView paythis = convertView.findViewById(R.id.paythis);

            String str = Utility.toPersianNumeracy(data[position][6]);
            String str1 = parsePrice(data[position][3]);
            paythis.setVisibility(View.VISIBLE);
            paythis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's payment id (column 10) and bill id (column 9) to
                    // Utility.goToUrl along with the payment URL.
                    Utility.goToUrl("https://sadad.shaparak.ir/BillPayment", data[position][10], data[position][9]);
                }
            });

            price.setText(str1);
            // Each underscore in the date becomes an opening bold tag and one closing tag is
            // appended, so "1400/01/02_10:30" renders the time part in bold.
            date.setText(Html.fromHtml("<html>" + str.replace("_", "<b>") + "</b></html>"));
            description.setText(data[position][1]);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the already formatted date and price so the dialog shows them exactly
                    // as in the row.
                    joiziat(v, position, str, str1);
                }
            });
            Utility.setFont(1, description, date);
            Utility.setFont(3, price);
            return convertView;
        }
    }

    /**
     * Any missing key or wrongly typed value aborts the whole parse and returns null rather than a
     * partial list.
     */
    public static ArrayList<UserPenalties> userPenalties(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            ArrayList<UserPenalties> userPenalties = new ArrayList<>();
            int sumPrice = 0;
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject result2 = jsonArray.getJSONObject(j);

                UserPenalties userPenalties1 = new UserPenalties();

                userPenalties1.setId(result2.getInt("id"));
                userPenalties1.setType(result2.getString("type"));
                userPenalties1.setDescription(result2.getString("description"));
                userPenalties1.setCode(result2.getInt("code"));
                userPenalties1.setAmount(result2.getInt("amount"));
                userPenalties1.setLocation(result2.getString("location"));
                userPenalties1.setSerial(result2.getString("serial"));
                userPenalties1.setBarcode(result2.getString("barcode"));
                userPenalties1.setPlaque(result2.getString("plaque"));
                userPenalties1.setCreatedDate(result2.getString("created_at"));
                userPenalties1.setUpdatedDate(result2.getString("updated_at"));
                userPenalties1.setCity(result2.getString("city"));
                userPenalties1.setBillId(result2.getString("bill_id"));
                userPenalties1.setPaymentId(result2.getString("payment_id"));

                // Each entry stores the running total up to and including itself: amounts 100 and
                // 200 store 100 and 300.
                sumPrice = sumPrice + result2.getInt("amount");
                userPenalties1.setSumPrice(sumPrice);

                userPenalties.add(userPenalties1);
            }
            return userPenalties;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Strips commas, parses the number and divides by 10 before formatting with commas and Persian
     * digits and adding the toman label; "150,000" becomes 15000. Unparseable or null input falls
     * back to 0.
     */
    public String parsePrice(String input) {
        double price = 0;
        try {
            price = Double.parseDouble(input.replace(",", "")) / 10;
        } catch (Exception e) {
        }
        return Utility.toPersianNumeracy(Utility.putComma(price)) + " تومان";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown each time the fragment resumes, not only on first display.
        Toast.makeText(getContext(), "پس از پرداخت جریمه، بعد از دوهفته جریمه پرداخت شده از لیست جرایم شما در سایت راهور حذف میشود", Toast.LENGTH_LONG).show();
    }

    private void joiziat(View v, int position, String str, String str1) {
        Analytics.event("Gadget: Khalafi", "preview");
        final Dialog dialog = new Dialog(getActivity(), R.style.Large_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gadget_khalafi_dialog);

        AppCompatImageView icon = dialog.findViewById(R.id.icon);
        TextView typeTextView = dialog.findViewById(R.id.type_textView);
        TextView date = dialog.findViewById(R.id.date);
        TextView descriptionTextView = dialog.findViewById(R.id.description_textView);
        TextView priceTextView = dialog.findViewById(R.id.price_textView);
        TextView placeTextView = dialog.findViewById(R.id.place_textView);
        TextView cityTextView = dialog.findViewById(R.id.city_textView);
        Button btnPay = dialog.findViewById(R.id.btn_pay);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        Utility.setFont(1,
                typeTextView, date, descriptionTextView, priceTextView, placeTextView, cityTextView, btnPay, btnCancel);

        // A missing payment or bill id only greys out the pay button; it stays clickable and the
        // click shows a message instead.
        if (data[position][10].isEmpty() || data[position][9].isEmpty()) {
            btnPay.setBackgroundResource(R.drawable.btn_disable);
        }
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("Gadget: Khalafi", "pay");
                if (data[position][10].isEmpty() || data[position][9].isEmpty()) {
                    Toast.makeText(getContext(), R.string.gadget_khalafi_no_payment_id, Toast.LENGTH_LONG).show();
                } else {
                    BillGadget billGadget = new BillGadget();
                    billGadget.setGadget(GadgetService.get("bill"));
                    // The dialog closes and the ids are passed on only if the bill gadget is
                    // published; otherwise the click does nothing and the dialog stays open.
                    if (billGadget.isPublished()) {
                        dialog.cancel();
                        // Argument order is bill id (column 9), then payment id (column 10).
                        billGadget.setData(data[position][9], data[position][10]);
                        billGadget.show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // The lookup uses the raw type before character conversion, so keys must match the
        // server's spelling.
        if (icons.containsKey(data[position][0])) {
            icon.setImageResource(icons.get(data[position][0]));
        }
        typeTextView.setText(convertArabicCharactersToPersian(data[position][0]));
        date.setText(Html.fromHtml("<html>" + str.replace("_", "<b>") + "</b></html>"));
        descriptionTextView.setText("نوع تخلف: " + data[position][1]);
        priceTextView.setText(Html.fromHtml("<html>مبلغ جریمه: <b>" + str1 + "</b>"));
        placeTextView.setText("محل تخلف: " + convertArabicCharactersToPersian(data[position][4]));
        cityTextView.setText("شهر: " + convertArabicCharactersToPersian(data[position][5]));

        dialog.show();
    }

    /**
     * Replaces every U+064A character with U+06CC and passes null through unchanged.
     */
    private String convertArabicCharactersToPersian(String str) {
        if (str != null)
            return str.replace('\u064a', '\u06cc');
        return str;
    }


}
