/*
 * Runs background tasks on a shared pool sized to the processor count, and exposes a separate
 * single-thread executor that runs its tasks one at a time in submission order.
 */
package com.xiaomi.analytics.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
	private static final String TAG = "TaskRunner";
	private static int corePoolSize = Runtime.getRuntime().availableProcessors();
	
	/**
	 * The queue is unbounded, so tasks beyond the core count wait instead of starting extra
	 * threads.
	 */
	private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
			corePoolSize, corePoolSize, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	static {
		// Lets idle core threads exit after the one-second keep-alive.
		threadPool.allowCoreThreadTimeOut(true);
	}
	
	public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
	
	public static void execute(Runnable runnable) {
		try {
			threadPool.execute(runnable);
		} catch (Exception e) {
			Log.e(LogUtils.getTag(TAG), "execute e", e);
		}
	}
}
