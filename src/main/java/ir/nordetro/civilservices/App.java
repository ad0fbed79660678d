package ir.nordetro.civilservices;

import com.eldedex.android.utildroid.UtildroidApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import ir.zenvadex.Zenvadex;

/**
 * The application: usage counters come from UtildroidApplication.
 */
public class App extends UtildroidApplication {

    private Tracker tracker;

    public static App getInstance() {
        return (App) UtildroidApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the sign-in and billing SDK: settings from the zenvadex_* resources and meta-data
        Zenvadex.initialize(this);
    }

    /**
     * The app's analytics tracker, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }
}
