/*
 * Base for interstitial ad helpers, where subclasses report a state and whether an ad can show,
 * and this class decides when the caller's deferred action runs. showOrRun stores the action, then
 * runs it at once for the IMMEDIATE state, when no ad can show, or for AFTER_REQUEST. Otherwise
 * onAdShown or onAdDismissed runs it, depending on the state. The class also holds static audio
 * fields that a nested receiver updates.
 */
package com.mivorio.dev706873.app797976;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	/**
	 * Cleared after it runs, so each stored action runs at most once even when several paths reach
	 * runPendingAction.
	 */
	private Runnable pendingAction;
	boolean enabled = true;

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract int getState();

	protected abstract boolean isAvailable();

	protected abstract boolean isLoaded();

	protected abstract boolean canShow();

	protected abstract boolean showAd(final Activity activity);

	protected abstract void loadAd();

	protected void onAdClosed() {
	}

	public final boolean showOrRun(final Runnable action) {
		pendingAction = action;
		if (getState() == AdState.IMMEDIATE) {
			runPendingAction();
			AdManager.resumeAds();
		}

		final boolean ret = canShow();
		if (!ret || getState() == AdState.AFTER_REQUEST) {
			runPendingAction();
			AdManager.resumeAds();
		}

		// Reports canShow, whether or not the action has already run.
		return ret;
	}

	protected final void onAdShown() {
		if (getState() == AdState.ON_SHOWN) {
			runPendingAction();
		}

		AdManager.resumeAds();
	}

	protected final void onAdDismissed() {
		if (getState() == AdState.ON_DISMISSED) {
			runPendingAction();
		}

		AdManager.resumeAds();
	}

	static Context appContext;
	static AudioItem pendingAudio;
	static boolean audioPending;
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			if (!"".equals(intent.getAction())) {
				return;
			}

			String state = intent.getStringExtra("");
			// Enum.valueOf throws for a null or unknown state name.
			switch(AudioStates.PlaybackState.valueOf(state)) {
				case Paused:
					// A paused state stores the extra only while audioPending is set, then clears
					// the flag and falls through to the shared break.
					if (!audioPending) {
						break;
					}

					pendingAudio = intent.getParcelableExtra("");
					audioPending = false;
				case Playing:
				case Preparing:
				case Stopped:
					break;
			}
		}
	}
	static AudioServiceReceiver audioReceiver;
}
