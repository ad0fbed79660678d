package ir.nordetro.civilservices.helpers;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.nordetro.civilservices.App;

/**
 * Static shortcuts that send screens, events, timings and exceptions to the app's analytics
 * tracker (App.getDefaultTracker).
 */
public class Analytics {

    private static Tracker getTracker() {
        return App.getInstance().getDefaultTracker();
    }

    public static void screen(String name) {
        Tracker tracker = getTracker();
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void event(String category, String action) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    public static void event(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * millis is how long the named variable took, e.g. a request's round trip.
     */
    public static void timing(String category, String variable, long millis, String label) {
        getTracker().send(new HitBuilders.TimingBuilder(category, variable, millis).setLabel(label).build());
    }

    public static void exception(String description) {
        getTracker().send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(false).build());
    }
}
