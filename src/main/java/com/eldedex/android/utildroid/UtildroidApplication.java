package com.eldedex.android.utildroid;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

/**
 * To support some methods of the utildroid please extend the class of the application from this class!
 */
public class UtildroidApplication extends Application {

    private static final String TAG = "UTILDROID_APPLICATION";

    private static UtildroidApplication aInstance;

    private static final String USAGE_PREFERENCES_NAME = "APPLICATION_USAGE";
    private static final String KEY_FIRST_USAGE_TIME = "FIRST_USAGE_TIME";
    private static final String KEY_USAGE_COUNT = "USAGE_COUNT";
    private static final String KEY_USAGE_DURATION = "USAGE_DURATION";

    private Long applicationLunchTime;
    private Long activityLunchTime;
    private SharedPreferences sharedPreferences;
    private MyActivityLifecycleCallbacks myActivityLifecycleCallbacks;

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        // This is set before super.onCreate, so getInstance() is non-null from here on and null
        // earlier in process start.
        aInstance = this;
        super.onCreate();
        // The counters start at zero in each process, so visibility is tracked only from here.
        myActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(myActivityLifecycleCallbacks);
    }

    public static UtildroidApplication getInstance() {
        return aInstance;
    }

    /**
     * This method will be called when application is started!
     */
    public void onStart() {

        Log.d(TAG, "application is started");

        // Called from onActivityCreated when no activity is between started and stopped. The first
        // launch leaves the stored count at 1.
        int usageCount = getSharedPreferences().getInt(KEY_USAGE_COUNT, 0);

         // its first time using the application, we need our first usage time
        if (usageCount == 0) {
            // Written only while the stored count is 0, so later launches never overwrite it.
            getSharedPreferences().edit().putLong(KEY_FIRST_USAGE_TIME, System.currentTimeMillis()).apply();
        }

        // save our new application usage
        getSharedPreferences().edit().putInt(KEY_USAGE_COUNT, usageCount + 1).apply();

        // save the application lunch time in miliseconds
        applicationLunchTime = System.currentTimeMillis();
    }

    /**
     * This method will be called when application is destroyed!
     */
    public void onDestroy() {
        Log.d(TAG, "application is destroyed");
    }

    private SharedPreferences getSharedPreferences() {

        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(USAGE_PREFERENCES_NAME, MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    /**
     * @return lunch time
     */
    public Long getApplicationLunchTime() {
        // Null until onStart has run in this process.
        return applicationLunchTime;
    }

    /**
     * @return true if this is the first usage of the application
     */
    public boolean isFirstUsage() {
        // Uses <= 1 because onStart has already raised the count to 1 on the first launch. A count
        // of 0 before onStart also counts as first usage.
        return getUsageCount() <= 1;
    }

    /**
     * @return number of times of application usage!
     */
    public int getUsageCount() {
        return getSharedPreferences().getInt(KEY_USAGE_COUNT, 0);
    }

    /**
     * @return number of milliseconds which application was in foreground!
     */
    public Long getUsageDuration(){
        return getSharedPreferences().getLong(KEY_USAGE_DURATION, 0);
    }

    /**
     * @return the time of first usage!
     */
    public Long getFirstUsageTime(){
        // Until a first usage time is stored, the default is the current time, so the value
        // differs on every call.
        return getSharedPreferences().getLong(KEY_FIRST_USAGE_TIME, System.currentTimeMillis());
    }

    private class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        private int started;
        private int stopped;
        private int resumed;
        private int paused;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!isApplicationVisible()) {
                onStart();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            if (isApplicationVisible()) {
                onDestroy();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ++resumed;
            // save the activity lunch time in milliseconds!
            activityLunchTime = System.currentTimeMillis();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ++paused;

            Log.d(TAG, "application is in foreground: " + isApplicationInForeground());

            // Relies on onActivityResumed having set activityLunchTime before any pause. Each
            // resumed-to-paused span is added to the total, so 1500 ms on top of 10000 ms gives
            // 11500.
            Long durationForActivity = System.currentTimeMillis() - activityLunchTime;

            Long lastDuration = getSharedPreferences().getLong(KEY_USAGE_DURATION, 0);

            getSharedPreferences().edit().putLong(KEY_USAGE_DURATION, lastDuration + durationForActivity).apply();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++started;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ++stopped;
            Log.d(TAG, "application is visible: " + isApplicationVisible());
        }

        public boolean isApplicationVisible() {
            // The counters only grow, so equal started and stopped counts mean no activity is
            // visible.
            return started > stopped;
        }

        public boolean isApplicationInForeground() {
            return resumed > paused;
        }
    }

}
