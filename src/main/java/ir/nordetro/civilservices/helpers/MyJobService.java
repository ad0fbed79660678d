/*
 * Firebase JobDispatcher service whose jobs only log a debug line. Returning false from onStartJob
 * marks each job finished at once, and false from onStopJob asks for no reschedule.
 */
package ir.nordetro.civilservices.helpers;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
