/*
 * Base for interstitial ad helpers that run a caller's follow-up action at a point set by the
 * subclass's getState: before the ad, after it, or only after a load or show failure. Subclasses
 * supply loading, readiness and display. This class holds the pending action, clears it once it
 * runs, and reports each finish to AdHelper. Static fields shared by all instances track a local
 * audio broadcast receiver and the last paused audio item.
 */
package com.mivorio.dev866057.app989979;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
    static LocalBroadcastManager localBroadcastManager;
    private Runnable pendingAction;
    static AudioItem lastAudioItem = null;
    static Context appContext = null;
    boolean enabled = true;
    static boolean awaitingAudioItem = false;
    static AudioServiceReceiver audioReceiver = null;

    protected abstract boolean canShow();

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    protected abstract boolean showFor(Activity activity);

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * Stores the action. BEFORE_SHOW runs it before canShow is asked; AFTER_SHOW, or any state
     * when canShow returns false, runs it afterwards. Otherwise it waits for handleLoadFailure or
     * handleShowFailure. Because runPendingAction clears the field, a second run attempt in one
     * call does nothing.
     */
    public final boolean showWithCallback(Runnable runnable) {
        this.pendingAction = runnable;
        if (getState() == InterstitialState.BEFORE_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        boolean canShow = canShow();
        if (!canShow || getState() == InterstitialState.AFTER_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        return canShow;
    }

    protected void onDismissed() {
    }

    /**
     * Runs the action only in the failure-dependent states, but always reports the finish, even
     * when no action was pending.
     */
    protected final void handleLoadFailure() {
        if (getState() == InterstitialState.ON_LOAD_FAILURE || getState() == InterstitialState.ON_ANY_FAILURE) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    protected final void handleShowFailure() {
        if (getState() == InterstitialState.ON_ANY_FAILURE) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * Failures are logged and the field is cleared either way, so a later call does nothing.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    // Only a Paused state is acted on, and only while awaitingAudioItem is set:
                    // the parcelable extra becomes lastAudioItem and the flag drops, so later
                    // pauses leave it unchanged.
                    switch (PlaybackTypes.PlaybackState.valueOf(intent.getStringExtra(""))) {
                        case Paused:
                            if (InterstitialHelperBase.awaitingAudioItem) {
                                InterstitialHelperBase.lastAudioItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.awaitingAudioItem = false;
                                return;
                            }
                            return;
                    }
                }
            }
        }
    }
}
