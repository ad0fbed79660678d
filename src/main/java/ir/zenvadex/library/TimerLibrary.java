/*
 * Reports elapsed time to a listener every interval milliseconds, counting on from an offset given
 * to startAt. Each tick computes the offset plus the uptime since the start. stop folds the run's
 * elapsed time into the offset and cancels the pending tick.
 */
package ir.zenvadex.library;

import android.os.Handler;
import android.os.SystemClock;

public class TimerLibrary {
	private long startTime = 0L;
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	boolean isRunning = false;
	TimerListener timerListener;
	private final Handler customHandler;

	/**
	 * new Handler() binds to the calling thread's Looper, so construct this on a thread that has
	 * one; ticks and listener callbacks run there.
	 */
	public TimerLibrary(final int interval, TimerListener timerListener) {
		this.interval = interval;
		this.timerListener = timerListener;
		customHandler = new Handler();
	}

	private Runnable updateTimerThread = new Runnable() {

		@Override
		public void run() {
			// Guard so that a tick which still runs after stop does not reschedule itself.
			if (isRunning) {
				// Example: startAt(5000), then a tick 1000 ms later reports 6000. uptimeMillis
				// pauses during deep sleep, so that time is not counted.
				timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

				updatedTime = timeSwapBuff + timeInMilliseconds;
				timerListener.onTimerChange(updatedTime);

				customHandler.postDelayed(this, interval);
			}
		}
	};
	final int interval;

	public long getUpdatedTime() {
		return updatedTime;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void reset() {
		this.timeInMilliseconds = 0L;
		this.timeSwapBuff = 0L;
		this.updatedTime = 0L;
	}

	public void start() {
		startAt(0L);
	}

	public void startAt(long startAt) {
		// Replaces rather than adds to the offset; to resume after stop, pass getUpdatedTime().
		timeSwapBuff = startAt;
		startTime = SystemClock.uptimeMillis();
		isRunning = true;
		timerListener.onTimerStart();
		timerListener.onTimerChange(startAt);
		customHandler.postDelayed(updateTimerThread, interval);
	}

	public void stop() {
		timeSwapBuff += timeInMilliseconds;
		customHandler.removeCallbacks(updateTimerThread);
		timerListener.onTimerStop(updatedTime);
		isRunning = false;
	}

	public interface TimerListener {
		void onTimerChange(long secs);

		void onTimerStart();

		void onTimerStop(long secs);
	}
}
