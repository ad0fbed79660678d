package ir.nordetro.civilservices;

import com.eldedex.android.utildroid.UtildroidApplication;

import ir.zenvadex.Zenvadex;

/**
 * The application: usage counters come from UtildroidApplication.
 */
public class App extends UtildroidApplication {

    public static App getInstance() {
        return (App) UtildroidApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the sign-in and billing SDK: settings from the zenvadex_* resources and meta-data
        Zenvadex.initialize(this);
    }
}
