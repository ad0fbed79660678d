package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's JobParameters: the job handed to a JobService. The app
 * calls none of its members.
 */
public interface JobParameters {
}
