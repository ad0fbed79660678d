package com.parse;

/**
 * Test access to Parse's saveEventually/deleteEventually queue. Parse makes the queue once per
 * process, when it starts; under Robolectric that is the first test's App, which had no network
 * permission, so that queue never runs: a test that has granted it makes Parse start a new one.
 */
public final class EventuallyQueue {

    private EventuallyQueue() {
    }

    /** Forgets the queue; Parse makes a new one for the next saveEventually or deleteEventually. */
    public static void restart() {
        Parse.eventuallyQueue = null;
    }

    /** The commands the queue has not yet run. */
    public static int pending() {
        return Parse.getEventuallyQueue().pendingCount();
    }
}
