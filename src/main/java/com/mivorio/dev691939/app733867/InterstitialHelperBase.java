/*
 * Lets an interstitial ad run a follow-up action once, after it is shown, closed or failed.
 * Subclasses report the ad state and availability, and each outcome triggers a banner refresh. A
 * nested receiver records the current audio item when playback pauses after having played.
 */
package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	
	private Runnable pendingAction = null;
	
	boolean isReady = true;
	
	static Context appContext = null;
	static boolean audioWasPlaying = false;
	static AudioServiceReceiver audioReceiver;
	static AudioItem currentAudioItem = null;
	
	protected abstract int getAdState();
	
	/**
	 * Stores r, then runs it immediately if the ad is still loading, unavailable or failed.
	 * Because runPendingAction clears the action, r runs at most once. Returns whether an ad was
	 * available.
	 */
	public final boolean showWhenReady(Runnable r) {
		pendingAction = r;
		if (getAdState() == AdState.LOADING) {
			runPendingAction();
			AdBanner.refresh();
		}
		boolean showing = isAvailable();
		if (!showing || (getAdState() == AdState.FAILED)) {
			runPendingAction();
			AdBanner.refresh();
		}
		return showing;
	}
	
	protected abstract boolean isLoaded();
	
	protected abstract boolean isAvailable();
	
	protected abstract boolean showAd(Activity activity);
	
	protected abstract void loadAd();
	
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}
	
	protected final void onAdShown() {
		
		if (getAdState() == AdState.CLOSED || getAdState() == AdState.SHOWN) {
			runPendingAction();
		}
		
		AdBanner.refresh();
		
	}
	
	protected final void onAdFailed() {
		
		if (getAdState() == AdState.FAILED) {
			runPendingAction();
		}
		
		AdBanner.refresh();
		
	}
	
	protected void onAdDismissed() {}
	
	/**
	 * On a Paused event it saves the parcelable item only if audio was marked as playing, then
	 * clears that mark.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction())) {
				String state = intent.getStringExtra("");
				
				switch (PlaybackState.Event.valueOf(state)) {
				case Paused:
					
					if (audioWasPlaying) {
						currentAudioItem = intent.getParcelableExtra("");
						audioWasPlaying = false;
					}
				break;
				default:
					break;
				}
			}
		}
	}
	
}
