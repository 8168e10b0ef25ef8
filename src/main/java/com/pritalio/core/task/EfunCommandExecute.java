/*
 * Holds one process-wide executor and a handler on the main looper. asynExecute runs the command's
 * blocking execute on a pool thread and logs anything it throws. It then posts the callback to the
 * main thread, so the callback also runs after a failure and must check the response itself.
 */
package com.pritalio.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.PritalioLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a command's execute() off the main thread, then its callback on the main thread.
 */
public class EfunCommandExecute {

	private static EfunCommandExecute instance;

	/**
	 * A cached pool creates threads on demand and reuses idle ones, so concurrent commands do not
	 * queue behind each other.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized EfunCommandExecute getInstance() {
		if (instance == null) {
			instance = new EfunCommandExecute();
		}
		return instance;
	}

	public void asynExecute(Context context, final EfunCommand command) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					command.execute();
				} catch (Exception e) {
					PritalioLogUtil.logE(e);
				}
				// This is posted whether or not execute threw; getResponse may then still be null.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (command.getCallback() != null) {
							command.getCallback().cmdCallBack(command);
						}
					}
				});
			}
		});
	}
}
