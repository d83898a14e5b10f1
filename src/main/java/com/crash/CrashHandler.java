package com.crash;

import com.media.save.mSaveCallBack;

/**
 * Uncaught exception handler that first saves a running recording, then hands the exception to
 * the handler that was the default when this one was made.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final mSaveCallBack mSave;
	private final Thread.UncaughtExceptionHandler mPrevious;

	public CrashHandler(mSaveCallBack save) {
		mSave = save;
		mPrevious = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			if (mSave != null) mSave.saveVideo();
		} catch (Throwable ignored) {
		}
		if (mPrevious != null) mPrevious.uncaughtException(thread, throwable);
	}

	/** Puts the previous default handler back if this one is still the default. */
	public void unregister() {
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(mPrevious);
		}
	}
}
