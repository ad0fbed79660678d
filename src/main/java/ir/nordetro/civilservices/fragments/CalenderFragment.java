/*
 * Shows a Persian calendar with today's date in three calendar systems, lets the user add timed
 * reminder entries to a chosen day, lists them, and deletes one after a confirmation overlay.
 * onCreateView wires everything together: it loads saved local events from a JSON file in the
 * app's external files directory, fills the date header and the day's lists, and registers all
 * listeners. Day clicks set tmpDate, which the add button and the remove buttons then read.
 * Pressing a remove button parks the day, the clicked view and the row's Uid in xtmpDate,
 * vforClean and itemID until the accept button uses and clears them. After each add or delete, the
 * whole local event list is written back to the same file as JSON.
 */
package ir.nordetro.civilservices.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.mirrajabi.persiancalendar.PersianCalendarView;
import ir.mirrajabi.persiancalendar.core.PersianCalendarHandler;
import ir.mirrajabi.persiancalendar.core.interfaces.OnDayClickedListener;
import ir.mirrajabi.persiancalendar.core.interfaces.OnMonthChangedListener;
import ir.mirrajabi.persiancalendar.core.models.CalendarEvent;
import ir.mirrajabi.persiancalendar.core.models.PersianDate;
import ir.nordetro.civilservices.AllCarMakerAdapter;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.DateHigri;
import ir.nordetro.civilservices.helpers.Utility;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class CalenderFragment extends BaseFragment{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes that onActivityResult compares against to tell the two image picks apart.
     */
    public static final int PICK_IMAGE = 1;
    public static final int PICK_IMAGE2 = 2;
    private String mParam1;
    /*View*/
    private TextView todayarb1,todayarb2,todayarb3,todayeng1,todayeng2,todayeng3,todaypers1,todaypers2,todaypers3,pdday;
    private TextView back;
    private TextView accept;
    private TextView monthyear;
    private EditText evtime;
    private ImageView daydown;
    private ImageView monthdown;
    private ImageView yeardown;
    private ImageView dayup;
    private ImageView monthup;
    private ImageView yearup;
    private CoordinatorLayout addrelationDialog;
    private CoordinatorLayout addEventDialog;
        private ImageView Settingsbtn;
    private ImageView Searchbtn;
    private ImageView loveImage;
    private ImageView selectImage2;
    private ImageView selectImage;
    private TextView lovename;
    private TextView lovecount;

    private TextView memorize;
    LinearLayout  options_layout;

    private ImageView nextmonth,prevmonth,addcalEventBtn;
    private TextView  monthnum,daynum,yearnum,formaleventstext,caldialoghead,addcalEvent;
    private AppCompatSpinner periodSpinner,hourSpinner,minutesSpinner;
    /**
     * love_image_path2 receives the string form of the URI picked under PICK_IMAGE2.
     */
    String love_image_path="",love_image_path2="";

    private ImageView trashmemoriz,trashmemorizImage;
    /**
     * Returned by getTAG.
     */
    public static final String TAG = "ir.mirrajabi.persiancalendar.core.fragments.CalendarFragment";

    private String selectedperiod,selectedhour,selectedminute;


    /**
     * Currently selected day. It starts as today in onCreateView and is replaced on every day
     * click; the add button and every remove handler read it at click time, not at creation time.
     */
    private PersianDate tmpDate;

    /**
     * Snapshot of tmpDate taken when a remove button is pressed, so accept works on the day of
     * that row; reset to null after accept.
     */
    PersianDate xtmpDate;

    /**
     * Path of the JSON event store, assigned in onCreateView before the first read; the add and
     * accept handlers write to it.
     */
    private String calenderevents = "";

    /**
     * Uid of the row awaiting confirmed removal. Accept removes local events on xtmpDate whose
     * title contains this text, so an empty value would match every title.
     */
    String itemID = "";

    /**
     * Remove button that was clicked; accept hides its grandparent layout, which is the whole
     * event row.
     */
    View vforClean = null;

    /**
     * Event and date handler taken from the PersianCalendarView; it holds local events in memory
     * until they are serialized.
     */
    private PersianCalendarHandler calendar;

    /**
     * Standard fragment factory that passes both strings through the arguments bundle so they
     * survive re-creation; onCreate reads back only the first.
     */
    public static CalenderFragment newInstance(String param1, String param2) {
        CalenderFragment fragment = new CalenderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public CalenderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Posts a notification with the given title and text, using the launcher icon.
     */
    private void NoitifEvent(String tit,String msg){

        NotificationManager notificationManager = (NotificationManager)getContext().getSystemService(getContext().NOTIFICATION_SERVICE);

        Notification notification  = new Notification.Builder(getContext().getApplicationContext())
                .setContentTitle(tit)
                .setContentText(msg).setSmallIcon(R.mipmap.ic_launcher)
                .build();

        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 0 means each new post replaces the previous notification rather than adding
        // another.
        notificationManager.notify(0, notification);
    }
    /**
     * Inflates the layout, binds views, restores saved events, fills today's header and lists, and
     * registers every listener. Listeners may refer to fields such as addrelationDialog that are
     * bound further down, because they only run after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calender, container, false);

        monthyear=(TextView) view.findViewById(R.id.upmonthyear);

        todayeng1=(TextView) view.findViewById(R.id.todayeng1);
        todayeng2=(TextView) view.findViewById(R.id.todayeng2);
        todayeng3=(TextView) view.findViewById(R.id.todayeng3);

        todayarb1=(TextView) view.findViewById(R.id.todayarb1);
        todayarb2=(TextView) view.findViewById(R.id.todayarb2);
        todayarb3=(TextView) view.findViewById(R.id.todayarb3);

        todaypers1=(TextView) view.findViewById(R.id.todaypers1);
        todaypers2=(TextView) view.findViewById(R.id.todaypers2);
        todaypers3=(TextView) view.findViewById(R.id.todaypers3);
        back=(TextView) view.findViewById(R.id.back);
        accept=(TextView) view.findViewById(R.id.accept);
        pdday=(TextView) view.findViewById(R.id.pdday);
        periodSpinner=(AppCompatSpinner) view.findViewById(R.id.periodsprin);
        hourSpinner=(AppCompatSpinner) view.findViewById(R.id.cthour);
        minutesSpinner=(AppCompatSpinner) view.findViewById(R.id.ctminute);



        formaleventstext=(TextView) view.findViewById(R.id.formaleventstext);


        lovecount=(TextView) view.findViewById(R.id.lovecount);

        addcalEventBtn= (ImageView) view.findViewById(R.id.addeventbtn);

        addcalEvent= (TextView) view.findViewById(R.id.insertlovecounter2);

        memorize=(TextView) view.findViewById(R.id.memorize);

        caldialoghead=(TextView) view.findViewById(R.id.caldialoghead);

        // Cancels a pending removal by hiding the confirmation overlay; xtmpDate, itemID and
        // vforClean keep their values until the next remove press overwrites them.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrelationDialog.setVisibility(View.GONE);
            }
        });

        // Confirms removal. It finds the day's local events whose JSON title contains itemID,
        // drops them from the handler's full list, hides the row and both overlays, clears the
        // pending state, and rewrites the store file.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CalendarEvent> events = calendar.getLocalEvents();

                for(int i=0;i<calendar.getLocalEventsForDay(xtmpDate).size();i++){
                    if(calendar.getLocalEventsForDay(xtmpDate).get(i).getTitle().contains(itemID)) {
                        try{
                            // The match is removed from the per-day list and then the same object
                            // from the full list; setLocalEvents then stores the full list in the
                            // handler.
                            CalendarEvent rmv=calendar.getLocalEventsForDay(xtmpDate).remove(i);

                            events = calendar.getLocalEvents();
                            events.remove(rmv);

                            calendar.setLocalEvents(events);
                        }catch (Exception e){}

                    }
                }
                // vforClean is the remove button inside the inflated row; its grandparent is the
                // row container, so hiding it removes the row without rebuilding the list.
                LinearLayout vParent = (LinearLayout) vforClean.getParent().getParent();
                vParent.setVisibility(View.GONE);

                addEventDialog.setVisibility(View.GONE);
                addrelationDialog.setVisibility(View.GONE);

                // Pending-removal state is cleared so that a later accept cannot act on a stale
                // day or view.
                xtmpDate=null;
                itemID="";
                vforClean=null;
                // The complete local event list is serialized, not only the day's list, so the
                // file always mirrors the handler's state.
                String  events_resp = new Gson().toJson(events);
        try {
                // PrintWriter on a file name creates the file or truncates it, so each save
                // replaces the whole file.
                PrintWriter writer = new PrintWriter(calenderevents, "UTF-8");
                writer.print(events_resp);
                writer.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            }
        });


        // Each text view shows one element, indexes 0 to 2, of the array returned by
        // DateHigri.writeIslamicDate, passed through Utility.decimalToArabic.
        todayarb1.setText(Utility.decimalToArabic(DateHigri.writeIslamicDate()[0]));
        todayarb2.setText(Utility.decimalToArabic(DateHigri.writeIslamicDate()[1]));
        todayarb3.setText(Utility.decimalToArabic(DateHigri.writeIslamicDate()[2]));

        addrelationDialog=(CoordinatorLayout) view.findViewById(R.id.addrelationdialog);
        addEventDialog=(CoordinatorLayout) view.findViewById(R.id.addactiondialog);

        nextmonth=(ImageView) view.findViewById(R.id.nextMonth);
        prevmonth=(ImageView) view.findViewById(R.id.prevmonth);

        // Builds the store path as <external files dir>/db/calenderevents; it must be set before
        // the Gson read below.
        calenderevents=getActivity().getExternalFilesDir("db")+"/calenderevents";


        // Returning true consumes every touch on the confirmation overlay, so taps cannot reach
        // the calendar or the rows beneath it while it is shown.
        addrelationDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume touches so they don't reach the views behind the dialog
                return true;
            }
        });


        /*Period Spinner*/
        final List<String> period_spinner = new ArrayList<String>();
        // Five period labels; the chosen label is stored verbatim under the eventperiod key of
        // each new event.
        period_spinner.add("یادآوری روزانه");
        period_spinner.add("یادآوری هفتگی");
        period_spinner.add("یادآوری ماهانه");
        period_spinner.add("یادآوری سالانه");
        period_spinner.add("یکباره");

        // Empty until the spinner reports a selection; the add handler refuses to save while it is
        // still empty.
        selectedperiod="";

        periodSpinner.setAdapter(new AllCarMakerAdapter(getContext(), period_spinner));
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                selectedperiod=period_spinner.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg) {

            }
        });

//Hour Spinner

        final List<String> hours_spinner = new ArrayList<String>();
        // Builds the labels 01 to 24 as two-digit strings: for i=5, "00"+5 is "005" and the last
        // two characters give "05"; for i=24, "0024" gives "24".
        for(int i=1;i<25;i++){
            String h="00"+i;
            hours_spinner.add(h.substring(h.length()-2,h.length()));
        }

        selectedhour="";

        hourSpinner.setAdapter(new AllCarMakerAdapter(getContext(), hours_spinner));
        hourSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                selectedhour=hours_spinner.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg) {

            }
        });

//Minutes Spinner

        final List<String> minutes_spinner = new ArrayList<String>();
        // Builds the same kind of two-digit labels for minutes, 01 to 59.
        for(int i=1;i<60;i++){
            String m="00"+i;
            minutes_spinner.add(m.substring(m.length()-2,m.length()));
        }

        selectedminute="";

        minutesSpinner.setAdapter(new AllCarMakerAdapter(getContext(), minutes_spinner));
        minutesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                selectedminute=minutes_spinner.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg) {

            }
        });


        final PersianCalendarView persianCalendarView = (PersianCalendarView)view.findViewById(R.id.persian_calendar);

        // All later event queries and month or number formatting go through this handler.
        calendar=persianCalendarView.getCalendar();

        PersianDate today = calendar.getToday();

        Gson gson = new Gson();
        try {
           // Restores the saved events into the handler. An empty file makes Gson return null, in
           // which case the handler keeps its current events.
           List<CalendarEvent> events_list = gson.fromJson(new FileReader(calenderevents), new TypeToken<List<CalendarEvent>>(){}.getType() );
            if(events_list != null)
                calendar.setLocalEvents(events_list);

        } catch (FileNotFoundException e) {
            // With no file yet, as on first launch, the calendar simply starts with no local
            // events.
            e.printStackTrace();
        }



            // Produces the full month name, two-digit day and four-digit year joined by hyphens,
            // so after the split index 0 is the month, 1 the day and 2 the year.
            String format = new SimpleDateFormat("MMMM-dd-yyyy").format(new Date());
            String[] format_day=format.split("-");


            todaypers1.setText(calendar.formatNumber(today.getDayOfMonth()));
            todaypers2.setText(calendar.getMonthName(today));
            todaypers3.setText(calendar.formatNumber(today.getYear()));


            todayeng1.setText(format_day[1]);
            todayeng2.setText(format_day[0]);
            todayeng3.setText(format_day[2]);

            pdday.setText(calendar.getWeekDayName(today));


            // Today is the initial selection, so the add button works before any day is clicked.
            tmpDate=today;

            String formal_events_day="";

            // Official (non-local) events are told apart from user entries by the absence of the
            // "Memory" key text in the title; their titles are joined one per line.
            for(int i=0;i<calendar.getAllEventsForDay(today).size();i++){
                if(!calendar.getAllEventsForDay(today).get(i).getTitle().contains("Memory")){
                    formal_events_day=formal_events_day+calendar.getAllEventsForDay(today).get(i).getTitle()+"\n";

                }

            }


            options_layout=(LinearLayout) view.findViewById(R.id.eventplace);


            calendar=persianCalendarView.getCalendar();
            // Builds one row per local event on today, using the same steps as the day-click and
            // add handlers.
            for(int i=0;i<calendar.getLocalEventsForDay(today).size() ;i++){

                final View vot=inflater.inflate(R.layout.manevents, null, false);

                final TextView evtime=(TextView) vot.findViewById(R.id.evTitle);
                final TextView eventplace=(TextView) vot.findViewById(R.id.evDescription);
                final ImageView evIcon=(ImageView) vot.findViewById(R.id.evIcon);
                final TextView removeBtn= (TextView) vot.findViewById(R.id.evremoveBtn);

                // Parks the row's day, button and Uid, then shows the confirmation overlay;
                // nothing is removed until accept is pressed.
                removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xtmpDate=tmpDate;
                        vforClean=v;
                        itemID=removeBtn.getText().toString();
                    addrelationDialog.setVisibility(View.VISIBLE);

                    }
                });
                try {
                CalendarEvent calend;


                    calend = calendar.getLocalEventsForDay(today).get(i);

                    if(calend!=null){

                        // Every user entry's title is a JSON object with the keys Memory, evtime,
                        // Uid and eventperiod; a title that is not valid JSON throws JSONException
                        // and the row is added with its fields blank.
                        JSONObject rcv_data = new JSONObject(calend.getTitle());
                        evtime.setText(Utility.decimalToArabic(rcv_data.getString("evtime")));
                        eventplace.setText(rcv_data.getString("Memory"));

                        // The button's text holds the event's Uid, which the click handler copies
                        // into itemID.
                        removeBtn.setText(rcv_data.getString("Uid"));


                        final Date timex = new Date();
                        final Calendar caltimex = GregorianCalendar.getInstance();
                        caltimex.setTime(timex);
                        int phoneTime=caltimex.get(Calendar.HOUR_OF_DAY);
                        // Only the hour part of evtime is compared. For "09:30" typedTime is 9, so
                        // the row is green while the phone's hour is 9 or lower and red from 10
                        // on.
                        int typedTime=Integer.valueOf(rcv_data.getString("evtime").substring(0,2));

                        if(phoneTime<=typedTime){
                            evtime.setTextColor(0xFF47D886);
                            evIcon.setImageResource(R.drawable.calendereventcirclegreen);
                        }else{
                            evtime.setTextColor(0xFFFF4C74);
                            evIcon.setImageResource(R.drawable.calendereventcirclered);
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The row is added even when parsing failed.
                options_layout.addView(vot);
            }

        view.refreshDrawableState();

        formaleventstext.setText(formal_events_day);

        // Keeps the month-and-year header in step when the calendar view changes month.
        calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onChanged(PersianDate persianDate) {
                monthyear.setText(calendar.getMonthName(persianDate)+" "+calendar.formatNumber(persianDate.getYear()));
            }
        });

            // Opens the add dialog with the selected day written in its header as day, month name
            // and year.
            addcalEventBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String formdate=calendar.formatNumber(tmpDate.getDayOfMonth())+"  "+calendar.getMonthName(tmpDate)+"  "+calendar.formatNumber(tmpDate.getYear());
                    caldialoghead.setText(formdate);
                    addEventDialog.setVisibility(View.VISIBLE);
                    calendar.getAllEventsForDay(tmpDate);

                }
            });

        addcalEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the spinner choices into the hh:mm text stored as evtime, such as "07" and
                // "45" giving "07:45".
                String evtdate=selectedhour+":"+selectedminute;

                // Saves only when memo text and a period have been entered; otherwise a toast is
                // shown and nothing changes.
                if(!memorize.getText().toString().equals("")&&
                        !evtdate.equals("")&&
                        !selectedperiod.equals("")){

                Analytics.event("event","click insert Calender Event","click insert Calender Event");


                    JSONObject object = new JSONObject();
                    try {
                        object.put("Memory", memorize.getText().toString());
                        object.put("evtime",evtdate);
                        // A fresh ten-letter random code identifies the entry so that accept can
                        // find it by text match.
                        object.put("Uid", generatRCode());
                        object.put("eventperiod", selectedperiod);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The event is attached to tmpDate, the currently selected day, with its JSON
                    // object as the title.
                    calendar.addLocalEvent(new CalendarEvent(tmpDate,object.toString(), false));
                    // Highlighting of official events is switched on here, while onCreateView
                    // leaves it off, and update redraws the calendar.
                    calendar.setHighlightOfficialEvents(true);
                    persianCalendarView.update();
                    persianCalendarView.setSaveEnabled(true);


                    addEventDialog.setVisibility(View.GONE);

                    // Persists the full list straight away so the new entry survives the fragment
                    // being destroyed.
                    List<CalendarEvent> events = calendar.getLocalEvents();
                    String  events_resp = new Gson().toJson(events);

                    try {
                        PrintWriter writer = new PrintWriter(calenderevents, "UTF-8");
                        writer.print(events_resp);
                        writer.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    calendar=persianCalendarView.getCalendar();
                    // Clears the rows and rebuilds the selected day's list so the new entry
                    // appears in place.
                    options_layout.removeAllViews();

                    for(int i=0;i<calendar.getLocalEventsForDay(tmpDate).size() ;i++){


                        final View vot=inflater.inflate(R.layout.manevents, null, false);

                        final TextView evtime=(TextView) vot.findViewById(R.id.evTitle);
                        final TextView eventplace=(TextView) vot.findViewById(R.id.evDescription);
                        final ImageView evIcon=(ImageView) vot.findViewById(R.id.evIcon);
                        final TextView removeBtn= (TextView) vot.findViewById(R.id.evremoveBtn);

                        Utility.setFont(1, new View[]{evtime, eventplace});


                        // Holds the loop index for the moment; it is replaced by the Uid once the
                        // title parses.
                        removeBtn.setText(""+i);

                        removeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                xtmpDate=tmpDate;
                                vforClean=v;
                                itemID=removeBtn.getText().toString();
                                addrelationDialog.setVisibility(View.VISIBLE);
                            }
                        });
                        try {
                            CalendarEvent calend;

                            calend = calendar.getLocalEventsForDay(tmpDate).get(i);

                            if(calend!=null){

                                JSONObject rcv_data = new JSONObject(calend.getTitle());

                                evtime.setText(Utility.decimalToArabic(rcv_data.getString("evtime")));
                                eventplace.setText(rcv_data.getString("Memory"));
                                removeBtn.setText(rcv_data.getString("Uid"));

                                final Date timex = new Date();
                                final Calendar caltimex = GregorianCalendar.getInstance();
                                caltimex.setTime(timex);
                                int phoneTime=caltimex.get(Calendar.HOUR_OF_DAY);
                                int typedTime=Integer.valueOf(rcv_data.getString("evtime").substring(0,2));

                                if(phoneTime<=typedTime){
                                    evtime.setTextColor(0xFF47D886);
                                    evIcon.setImageResource(R.drawable.calendereventcirclegreen);
                                }else{
                                    evtime.setTextColor(0xFFFF4C74);
                                    evIcon.setImageResource(R.drawable.calendereventcirclered);
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        options_layout.addView(vot);
                    }
                    // Confirms success, then hides the add dialog.
                    Toast.makeText(getContext(), "با موفقت ثبت شد", Toast.LENGTH_SHORT).show();

                    addEventDialog.setVisibility(View.GONE);
                }else{
                    // Shown when a required field is missing.
                    Toast.makeText(getContext(), "همه اطلاعات باید تکمیل شود", Toast.LENGTH_SHORT).show();
                }


            }
        });

            // Sets the header for the starting month; later changes come from the month listener.
            monthyear.setText(calendar.getMonthName(today)+" "+calendar.formatNumber(today.getYear()));
            nextmonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both arrows move the view by one month and log the same analytics event.
                    persianCalendarView.goToNextMonth();

                    Analytics.event("event","change calender month","change calender month");
                }
            });
            prevmonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    persianCalendarView.goToPreviousMonth();
                    Analytics.event("event","change calender month","change calender month");
                }
            });

            // Makes the clicked day the selection, rebuilds its local event rows, and refreshes
            // the list of official event titles for it.
            persianCalendarView.setOnDayClickedListener(new OnDayClickedListener() {
                @Override
                public void onClick(PersianDate persianDate) {
                    tmpDate=persianDate;
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    calendar=persianCalendarView.getCalendar();
                    options_layout.removeAllViews();
                    for(int i=0;i<calendar.getLocalEventsForDay(persianDate).size() ;i++){


                        final View vot=inflater.inflate(R.layout.manevents, null, false);

                        final TextView evtime=(TextView) vot.findViewById(R.id.evTitle);
                        final TextView eventplace=(TextView) vot.findViewById(R.id.evDescription);

                        final ImageView evIcon=(ImageView) vot.findViewById(R.id.evIcon);
                        final TextView removeBtn= (TextView) vot.findViewById(R.id.evremoveBtn);

                        Utility.setFont(1, new View[]{evtime, eventplace});

                        removeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                xtmpDate=tmpDate;
                                vforClean=v;
                                itemID=removeBtn.getText().toString();
                                addrelationDialog.setVisibility(View.VISIBLE);
                            }
                        });
                        try {
                            CalendarEvent calend;

                            calend = calendar.getLocalEventsForDay(persianDate).get(i);

                            if(calend!=null){

                                JSONObject rcv_data = new JSONObject(calend.getTitle());

                                evtime.setText(Utility.decimalToArabic(rcv_data.getString("evtime")));
                                eventplace.setText(rcv_data.getString("Memory"));
                                removeBtn.setText(rcv_data.getString("Uid"));


                                final Date timex = new Date();
                                final Calendar caltimex = GregorianCalendar.getInstance();
                                caltimex.setTime(timex);
                                int phoneTime=caltimex.get(Calendar.HOUR_OF_DAY);
                                int typedTime=Integer.valueOf(rcv_data.getString("evtime").substring(0,2));

                                if(phoneTime<=typedTime){
                                    evtime.setTextColor(0xFF47D886);
                                    evIcon.setImageResource(R.drawable.calendereventcirclegreen);
                                }else{
                                    evtime.setTextColor(0xFFFF4C74);
                                    evIcon.setImageResource(R.drawable.calendereventcirclered);
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        options_layout.addView(vot);
                    }

                    // Built from tmpDate, which equals persianDate at this point because it was
                    // assigned at the top of the handler.
                    String formal_events_day="";

                    for(int i=0;i<calendar.getAllEventsForDay(tmpDate).size();i++){
                        if(!calendar.getAllEventsForDay(tmpDate).get(i).getTitle().contains("Memory")){
                            formal_events_day=formal_events_day+calendar.getAllEventsForDay(tmpDate).get(i).getTitle()+"\n";

                        }

                    }

                    formaleventstext.setText(formal_events_day);
                }
            });

        // Official-event highlighting starts off, then the view redraws with the restored events.
        calendar.setHighlightOfficialEvents(false);
        persianCalendarView.update();


        return view;
    }

    /**
     * Returns ten lowercase letters. nextFloat lies in [0,1), so nextFloat*26 truncates to 0 to 25
     * and gives 'a' to 'z'; for 0.5 the index is 13, which gives 'n'. Codes are not checked for
     * uniqueness.
     */
    public String generatRCode() {
        Random r = new Random();

        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) { //10 character long
            sb.append((char) ('a' + (int) (r.nextFloat() * 26)));
        }
        return sb.toString();
    }


    /**
     * Reads a raw resource fully into a string through readStream.
     */
    private String readRawResource(final int res) {
        return readStream(getActivity().getResources().openRawResource(res));
    }

    private String readStream(final InputStream is) {
        // The \A delimiter matches only at the very start of input, so a single next() returns the
        // whole stream; an empty stream returns "". The scanner is not closed.
        @SuppressWarnings("resource")
        final java.util.Scanner scanner = new java.util.Scanner(is).useDelimiter("\\A");

        return scanner.hasNext() ? scanner.next() : "";
    }



    /**
     * Lets the host close an overlay on back: the confirmation overlay first, then the add dialog.
     * It returns true when one was closed and false when the host should handle back itself.
     */
    public boolean onBackPressed() {
        if (addrelationDialog.getVisibility() == View.VISIBLE){
            addrelationDialog.setVisibility(View.GONE);
            return true;
        }

        if (addEventDialog.getVisibility() == View.VISIBLE){
            addEventDialog.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * Handles results of the image picks. For PICK_IMAGE2 a non-null returned URI is kept as a
     * string in love_image_path2.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {


        if(requestCode == PICK_IMAGE) {
            if (data != null) {

                Uri selectedImage = data.getData();
            }


        } else   if(requestCode == PICK_IMAGE2) {

            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    love_image_path2=selectedImage.toString();
                }
            }

        }



    }

    /**
     * Looks up the MediaStore DATA column for a content URI and returns the value from the first
     * row.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing,
            // and the finally block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns TAG.
     */
    @Override
    public String getTAG() {
        return TAG;
    }
}
