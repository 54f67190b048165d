/*
 * Counts down sixty one-second steps on its own thread and reports to a CountdownListener. start
 * fires onTick and onStart on the caller's thread. run then fires onTick after each interval and
 * onFinish when time runs out or cancel is called.
 */
package com.fenledor.network;

import java.util.concurrent.atomic.AtomicInteger;

public class CountdownThread extends Thread {
	
	public static interface CountdownListener {
		public void onFinish();
		public void onTick(int timeLeft);
		public void onStart();
	}
	
	int intervalMillis = 1000;
	int totalMillis = intervalMillis * 60;
	
	
	AtomicInteger elapsedMillis = new AtomicInteger(0);
	
	private boolean paused = false;
	private boolean running = true;
	
	CountdownListener listener;
	private boolean started = false;
	
	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	@Override
	public synchronized void start() {
		if(started){
			return;
		}
		started = true;
		super.start();
		
		dispatchRemaining();
		
		if (listener != null) {
			listener.onStart();
		}
		
	}
	
	/**
	 * Interrupting wakes the sleep in run, which then sees running as false and still calls
	 * onFinish.
	 */
	public void cancel() {
		running = false;
		paused = false;
		started = false;
		interrupt();
	}
	
	
	@Override
	public void run() {
		super.run();
		
		while (running) {
			// Elapsed time grows even while paused; pausing only suppresses onTick. Ticks run from
			// 59 down to 1, and the loop ends when elapsed reaches 60000.
			elapsedMillis.addAndGet(intervalMillis);
			
			try {
				Thread.sleep(intervalMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if(elapsedMillis.get() >= totalMillis){
				break;
			}
			
			if( ! running){
				break;
			}
			
			if ( ! this.paused) {
				dispatchRemaining();
			}
		}
		
		if (listener != null) {
			listener.onFinish();
		}
	}
	
	// Reports the remaining whole seconds; stops the loop once the time has run out.
	private void dispatchRemaining() {
		int timeLeftSeconds = (totalMillis - elapsedMillis.get()) / 1000;
		
		if (timeLeftSeconds < 0) {
			timeLeftSeconds = 0;
			running = false;
		}
		
		if(listener != null){
			listener.onTick(timeLeftSeconds);
		}
	}
	
	
}
