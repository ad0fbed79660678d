package ir.nordetro.civilservices;

import com.eldedex.android.utildroid.UtildroidApplication;

/**
 * The application: usage counters come from UtildroidApplication.
 */
public class App extends UtildroidApplication {

    public static App getInstance() {
        return (App) UtildroidApplication.getInstance();
    }
}
