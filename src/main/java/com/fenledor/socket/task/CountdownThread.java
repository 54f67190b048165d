/*
 * Timer thread that wakes about once a second until interval ms have passed since run began,
 * passing the remaining ms to an optional TickListener, then calls FinishListener. cancel sets a
 * flag and interrupts the current sleep; a cancel seen at the top of the loop returns without
 * calling onFinish.
 */
package com.fenledor.socket.task;

public class CountdownThread extends Thread {

	TickListener tickListener;

	FinishListener finishListener;

	private boolean finished = false;

	private boolean cancelled = false;

	private long interval = 5000;

	private long startTime = 0;

	private long now = 0;

	public CountdownThread(long interval, FinishListener finishListener) {
		this.interval = interval;
		this.finishListener = finishListener;
	}

	public void setTickListener(TickListener tickListener) {
		this.tickListener = tickListener;
	}

	public static void cancelQuietly(CountdownThread thread) {
		if (thread != null) {
			thread.cancel();
		}
	}

	public void cancel() {
		cancelled = true;
		interrupt();
	}

	@Override
	public void run() {
		super.run();

		startTime = System.currentTimeMillis();
		if (tickListener != null) {
			tickListener.onTick(interval);
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		while (true) {
			if (cancelled) {
				return;
			}
			now = System.currentTimeMillis();
			// Example with interval 5000: ticks report 5000, then about 4000, 3000, 2000 and 1000,
			// and the check near 5000 ms breaks out to onFinish.
			if (now - startTime >= interval) {
				break;
			}
			if (tickListener != null) {
				tickListener.onTick(interval - (now - startTime));
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		finished = true;
		if (finishListener != null) {
			finishListener.onFinish();
		}
	}

	public interface TickListener {
		void onTick(long millisUntilFinished);
	}

	public interface FinishListener {
		public void onFinish();
	}

	public static long toSeconds(long timeInMilliseconds) {
		long temp = timeInMilliseconds / 1000;
		// Integer division truncates and negatives clamp to 0: 4999 gives 4, -1500 gives 0.
		if (temp >= 0) {
			return temp;
		} else {
			return 0;
		}
	}
}
