/*
 * Shows a dialog with two linked spinners: the user picks a province, then one of its cities from
 * the bundled city database, and the picked city is added to the saved weather city list. onCreate
 * inflates the layout, opens WeatherDatabaseHelper, looks up the views, applies the font to the
 * view tree and then fills the spinners, in that order, because parseSpinners needs both the views
 * and the helper. Choosing a province loads its cities into the second spinner. Choosing a city
 * updates the list stored under weatherCities and passes the whole list to the IOnClickItem
 * callback.
 */
package ir.nordetro.civilservices.fragments.weather;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.eldedex.android.utildroid.Utility;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.interfaces.IOnClickItem;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class NewCityDialog extends Dialog {

    private Activity activity;
    private WeatherDatabaseHelper weatherDatabaseHelper;
    private Spinner provincesSpinner, citiesSpinner;
    private CardView root;
    /**
     * Name of the last real city picked, set only by the city spinner's listener.
     */
    private String cityName;
    /**
     * Backs the first spinner and lines up index for index with its labels; index 0 is a
     * placeholder with id 0, so any real selection has a position above 0.
     */
    private List<Province> provinces;

    /**
     * Receives the full stored city list after each real city pick; WeatherFragment implements it
     * by rebuilding its list and dismissing this dialog.
     */
    private IOnClickItem onClickItem;


    /**
     * The activity is kept because the adapters, toasts, font loading and database helper all need
     * it after construction.
     */
    public NewCityDialog(Activity activity, IOnClickItem onClickItem) {
        super(activity);
        this.activity = activity;
        this.onClickItem = onClickItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_weather);
        // The transparent background means the window draws nothing of its own around the layout;
        // width fills the screen while height is fixed at 400 dp.
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utility.dp(400));


        // Its constructor copies the bundled database from assets if it is not yet on disk, so
        // that copy happens when the dialog is first created.
        weatherDatabaseHelper = new WeatherDatabaseHelper(activity);
        initViews();
        // Must run after initViews, because root is only assigned there.
        setTypeFace(root);
        parseSpinners();
    }

    /**
     * Builds the province adapter from the database rows with a placeholder at position 0, then
     * sets the listener that rebuilds the city spinner for each province. Example: with 31
     * provinces in the table the spinner holds 32 entries, and position 5 maps to
     * provinces.get(5), the fifth real province.
     */
    private void parseSpinners() {
        List<Province> provinceList = weatherDatabaseHelper.selectAllProvinces();
        Province p = new Province();
        p.setId(0);
        p.setName("انتخاب کنید");
        provinces = new ArrayList<>();
        provinces.add(0, p);
        provinces.addAll(provinceList);
        List<String> listProvinces = new ArrayList<>();
        for (Province province : provinces) {
            listProvinces.add(province.getName());
        }

        // Each row is a new right-aligned 30 dp TextView with digits passed through
        // toPersianNumeracy and a bold font; the drop-down rows reuse getView and only add 16 dp
        // of side padding.
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, listProvinces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(getContext());
                view.setText(ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(getItem(position)));
                view.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utility.dp(30)
                ));
                view.setTextColor(activity.getResources().getColor(R.color.gadget_charge_input_text));
                view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ir.nordetro.civilservices.helpers.Utility.setFont(Typeface.BOLD, view);

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) getView(position, convertView, parent);
                textView.setPadding(Utility.dp(16), 0, Utility.dp(16), 0);
                return textView;
            }

            @Override
            public String getItem(int position) {
                // A null label is shown as an empty string.
                return super.getItem(position) != null ? super.getItem(position) : "";
            }
        };

        provincesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so no cities are loaded and the city spinner
                // stays as it was, which is disabled until a real province is first chosen.
                if (position != 0) {
                    citiesSpinner.setEnabled(true);
                    // The positions match provinces because the labels were built from that list
                    // in the same order.
                    int province_id = provinces.get(position).getId();
                    List<City> cityList = weatherDatabaseHelper.selectCitiesByProvince(province_id);
                    // The same placeholder pattern as the provinces, so city position 0 never
                    // counts as a choice.
                    City city = new City();
                    city.setId(0);
                    city.setName("انتخاب کنید");
                    city.setProvince_id(province_id);
                    // Final so the city listener below can index into it; every real province pick
                    // builds a new list, adapter and listener.
                    final List<City> cities = new ArrayList<>();
                    cities.add(0, city);
                    cities.addAll(cityList);
                    List<String> listCities = new ArrayList<>();
                    for (City c : cities) {
                        listCities.add(c.getName());
                    }

                    ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, listCities) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView view = new TextView(getContext());
                            view.setText(ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(getItem(position)));
                            view.setLayoutParams(new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, Utility.dp(30)
                            ));
                            view.setTextColor(activity.getResources().getColor(R.color.gadget_charge_input_text));
                            view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            ir.nordetro.civilservices.helpers.Utility.setFont(Typeface.BOLD, view);

                            return view;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            TextView textView = (TextView) getView(position, convertView, parent);
                            textView.setPadding(Utility.dp(16), 0, Utility.dp(16), 0);
                            return textView;
                        }

                        @Override
                        public String getItem(int position) {
                            return super.getItem(position) != null ? super.getItem(position) : "";
                        }
                    };
                    citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Ignores the placeholder, including the initial selection reported
                            // after a new adapter is set.
                            if (i != 0) {
                                cityName = cities.get(i).getName();
                                // This one-entry default matches the one in WeatherFragment, so
                                // both read the same list when nothing has been saved yet.
                                List<String> defaultList = new ArrayList<>();
                                defaultList.add("تهران");
                                List<String> list = DataLoader.getPreferencesList("weatherCities" , defaultList);

                                // A city already in the list is not added again, but the callback
                                // below still runs with the unchanged list.
                                if (!list.contains(cityName)){
                                    list.add(cityName);
                                    DataLoader.setPreferencesList("weatherCities" , list);
                                    // A size of 1 after adding means the stored list was empty, so
                                    // the new city also becomes the value under
                                    // default_city_weather and a toast announces it.
                                    if (list.size() == 1){
                                        DataLoader.setPreferences("default_city_weather" , cityName);
                                        Toast.makeText(activity, "شهر "+cityName+" بعنوان آب و هوای پیش فرض در صفحه اصلی برنامه قرار گرفت", Toast.LENGTH_LONG).show();
                                    }

                                }
                                // Runs for every real pick; the fragment replaces its list with
                                // this one.
                                onClickItem.onClickPosition(list);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // The adapter is set after the listener, so the new list's initial selection
                    // reaches the listener just attached.
                    citiesSpinner.setAdapter(cityAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Cities stay unavailable while the province spinner has no selection.
                citiesSpinner.setEnabled(false);
            }
        });

        provincesSpinner.setAdapter(provinceAdapter);
        // Starts on the placeholder, so no cities load until the user picks a real province.
        provincesSpinner.setSelection(0);
    }

    private void initViews() {
        root = (CardView) findViewById(R.id.root);
        provincesSpinner = (Spinner) findViewById(R.id.input_province);
        citiesSpinner = (Spinner) findViewById(R.id.input_city);
        // Disabled until a real province is selected in the listener.
        citiesSpinner.setEnabled(false);

    }

    /**
     * Walks the view tree recursively and gives every TextView, at any depth, the bundled font;
     * other views are skipped. Each TextView found loads the font from assets again.
     */
    public void setTypeFace(ViewGroup container) {

        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextView)
                ((TextView) view).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSansMobile.ttf"));
            else if (view instanceof ViewGroup)
                setTypeFace((ViewGroup) view);
        }
    }

}
