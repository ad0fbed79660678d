/*
 * Each row shows one city's weather, with a spinner for choosing a day. Binding a row sets the
 * city name and sends an asynchronous request to the weather API, using that name as the query.
 * The XML reply is parsed on the OkHttp thread into a list of Day objects. The spinner and its
 * selection listener are then set up on the UI thread, and choosing a day fills the row's
 * temperature, status, symbol and min/max views.
 */
package ir.nordetro.civilservices.fragments.weather;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.ViewHolder> {

    /**
     * Used to inflate rows, post work to the UI thread, show toasts and style text.
     */
    private Activity activity;
    private List<String> data;
    private final String baseUrl = "http://parsijoo.ir/api";

    /**
     * The list is held by reference, so row count and city names follow later changes to it.
     */
    public CitiesAdapter(List<String> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CitiesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.city_weather_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CitiesAdapter.ViewHolder viewHolder, int i) {


        // Each bind issues a fresh network request; results are not cached between binds.
        final String item = data.get(i);
        viewHolder.city.setText(item);

        request(item, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // OkHttp calls back on a background thread, so the toast is posted to the UI
                // thread.
                activity.runOnUiThread(()
                        -> Toast.makeText(activity, "مشکلی رخ داده است", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful HTTP status is ignored: the row keeps only its city name.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    InputStream inputStream = body.byteStream();
                    ArrayList<Day> days = parseXML(inputStream);

                    List<String> dayName = new ArrayList<>();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // parseXML returns null on a parse or read error, and the spinner is
                            // then left unset.
                            if (days == null) return;

                            for (Day day : days) {

                                String tt = day.getDayName();

                                dayName.add(tt);
                            }


                            // Spinner adapter over the day names, kept in the same order as days,
                            // so a spinner position indexes days directly.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    activity,
                                    android.R.layout.simple_spinner_dropdown_item,
                                    dayName) {

                                @NonNull
                                @Override
                                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    // A new TextView is built on every call, and convertView is
                                    // not reused.
                                    TextView textView = new TextView(getContext());
                                    textView.setText(Utility.toPersianNumeracy(getItem(position)));
                                    textView.setLayoutParams(new AbsListView.LayoutParams(
                                            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                                    textView.setTextColor(activity.getResources().getColor(R.color.gadget_charge_input_text));
                                    textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                                    Utility.setFont(1, new View[]{textView});
                                    return textView;
                                }

                                @NonNull
                                @Override
                                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    // The drop-down rows reuse getView and only add 16 dp of
                                    // horizontal padding.
                                    TextView textView = (TextView) getView(position, convertView, parent);
                                    textView.setPadding(com.eldedex.android.utildroid.Utility.dp(16), 0,
                                            com.eldedex.android.utildroid.Utility.dp(16), 0);
                                    return textView;
                                }

                                @Nullable
                                @Override
                                public String getItem(int position) {
                                    // Null items become an empty string, so the Persian-numeral
                                    // conversion in getView never receives null.
                                    return super.getItem(position) != null ? super.getItem(position) : "";
                                }
                            };


                            viewHolder.dayPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The position matches the days index because dayName was
                                    // filled in the same order.
                                    Day selectedDay = days.get(position);

                                    // current temperature and status are only shown for today
                                    if (!selectedDay.isToday) {
                                        viewHolder.currentLabel.setVisibility(View.INVISIBLE);
                                        viewHolder.current.setVisibility(View.INVISIBLE);
                                        viewHolder.status.setVisibility(View.INVISIBLE);
                                    } else {
                                        viewHolder.currentLabel.setVisibility(View.VISIBLE);
                                        viewHolder.current.setVisibility(View.VISIBLE);
                                        viewHolder.status.setVisibility(View.VISIBLE);
                                        viewHolder.current.setText(selectedDay.getTemp());
                                        viewHolder.status.setText(selectedDay.getStatus());
                                    }

                                    // The icon URL is a fixed path plus the day's symbol value and
                                    // .png, loaded asynchronously by Picasso.
                                    String symbolUrl =
                                            "http://cdn.parsijoo.ir/static/home/source/cdn/images/services/weather/"
                                                    + selectedDay.getSymbol() + ".png";
                                    Picasso.get().load(symbolUrl).into(viewHolder.symbol);

                                    viewHolder.max.setText(selectedDay.getMax());
                                    viewHolder.min.setText(selectedDay.getMin());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            viewHolder.dayPicker.setAdapter(adapter);
                            // The initial selection triggers onItemSelected, so the first parsed
                            // day fills the row without any user action.
                            viewHolder.dayPicker.setSelection(0);

                        }
                    });
                }

            }
        });
    }


    /**
     * The city name goes in as the q parameter, and HttpUrl percent-encodes it. Each call builds
     * its own OkHttpClient and enqueues the request, so the result arrives through the callback.
     */
    private void request(String q, Callback callback) {

        HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        urlBuilder.addQueryParameter("serviceType", "weather-API");
        urlBuilder.addQueryParameter("q", q);
        String url = urlBuilder.build().toString();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(callback);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Reads the whole response stream as UTF-8 XML with namespace processing off. Any parser or IO
     * failure yields null instead of an exception.
     */
    private ArrayList<Day> parseXML(InputStream inputStream) {
        final String ns = XmlPullParser.FEATURE_PROCESS_NAMESPACES;

        try {
            Log.d("eqweqwwqeewq", inputStream.available() + "");
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setFeature(ns, false);

            myparser.setInput(inputStream, "utf-8");

            return processParsing(myparser);

        } catch (XmlPullParserException | IOException e) {
            return null;
        }
    }

    /**
     * Walks pull events up to END_DOCUMENT. Each day start tag appends a new Day, and the child
     * tags that follow fill the newest Day through nextText. Tags before the first day, or with
     * unknown names, are skipped. Example: day(day-name A, temp 20) then day(day-name B) gives two
     * Days, with only the first holding a temp.
     */
    private ArrayList<Day> processParsing(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<Day> days = new ArrayList<>();
        Day day = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if ("day".equals(name)) {
                        day = new Day();
                        days.add(day);
                    } else if (day != null) {
                        if ("day-name".equals(name)) {
                            day.setDayName(parser.nextText());
                            // The day whose name equals this literal is flagged as today, which
                            // decides whether the current-temperature views are shown.
                            if (day.getDayName().equals("امروز")) {
                                day.setToday(true);
                            }
                        } else if ("status".equals(name)) {
                            day.setStatus(parser.nextText());
                        } else if ("symbol".equals(name)) {
                            day.setSymbol(parser.nextText());
                        } else if ("temp".equals(name)) {
                            day.setTemp(parser.nextText());
                        } else if ("city-name".equals(name)) {
                            day.setCityName(parser.nextText());
                        } else if ("max-temp".equals(name)) {
                            day.setMax(parser.nextText());
                        } else if ("min-temp".equals(name)) {
                            day.setMin(parser.nextText());
                        }
                    }

                    break;
            }
            // nextText has already moved to the matching end tag, so next() continues from the
            // following event.
            eventType = parser.next();
        }

        return days;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView city;
        private TextView current;
        private TextView status;
        private TextView min;
        private TextView max;
        private ImageView symbol;
        private Spinner dayPicker;
        private TextView currentLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fonts are applied to the whole inflated row before the individual views are looked
            // up.
            TypeFaceUtil.setTypeFace(itemView, activity);

            city = itemView.findViewById(R.id.txt_city);
            current = itemView.findViewById(R.id.txt_current);
            status = itemView.findViewById(R.id.txt_status);
            min = itemView.findViewById(R.id.txt_min);
            max = itemView.findViewById(R.id.txt_max);
            symbol = itemView.findViewById(R.id.img_symbol);
            dayPicker = itemView.findViewById(R.id.input_day);
            currentLabel = itemView.findViewById(R.id.txt_current_label);
        }
    }
}
