package ir.nordetro.civilservices;

import com.eldedex.android.utildroid.UtildroidApplication;
import com.squareup.picasso.Picasso;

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
        // Picasso's instance: no manifest merger brings in the library's provider that makes it.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadyMade) {
            // made by an earlier App of the same process (a test host makes one per test)
        }
    }
}
