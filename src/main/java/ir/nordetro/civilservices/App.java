package ir.nordetro.civilservices;

import android.content.pm.PackageManager;

import com.eldedex.android.utildroid.UtildroidApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.parse.Parse;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parsModels.Car;
import ir.nordetro.civilservices.parsModels.Comment;
import ir.nordetro.civilservices.parsModels.Doc;
import ir.nordetro.civilservices.parsModels.Feature;
import ir.nordetro.civilservices.parsModels.Insurance;
import ir.nordetro.civilservices.parsModels.NationalCode;
import ir.nordetro.civilservices.parsModels.Package;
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
        // Picasso's instance: no manifest merger brings in the library's provider that makes it.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadyMade) {
            // made by an earlier App of the same process (a test host makes one per test)
        }
        // Firebase, from google_app_id: no manifest merger brings in the library's provider that
        // starts it (an earlier App of the same process, as in a test host, started it already).
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        initParse();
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

    /** Parse, with the SDK's Parse keys, on the server that the manifest's meta-data zenvadex_baas_url names. */
    private void initParse() {
        ParseObject.registerSubclass(BankAccount.class);
        ParseObject.registerSubclass(Car.class);
        ParseObject.registerSubclass(Comment.class);
        ParseObject.registerSubclass(Doc.class);
        ParseObject.registerSubclass(Feature.class);
        ParseObject.registerSubclass(Insurance.class);
        ParseObject.registerSubclass(NationalCode.class);
        ParseObject.registerSubclass(Package.class);
        String server;
        try {
            server = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("zenvadex_baas_url");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.zenvadex_parse_application_id))
                .clientKey(getString(R.string.zenvadex_parse_client_key))
                .server(server)
                .build());
    }
}
