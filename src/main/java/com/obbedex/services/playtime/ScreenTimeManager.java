/*
 * A single ScreenTimeController, exposed as controller, counts play time for one user and game on
 * the main thread and acts on the server's screen-time replies. start registers lifecycle
 * callbacks that follow one tracked activity: resume applies any pending server reply and restarts
 * a 120-second tick, and pause stops the tick and requests an upload. onLogin and
 * setChildDefendEnabled supply the user and the switch, and nothing is recorded until the
 * activity, token, game id, user id and switch are all present. Ticks add time to PlayTimeStore,
 * scheduleUpload passes the stored time to WorkService, and uploadOnlineTime's reply subtracts the
 * uploaded time and keeps the envelope that applyEnvelope turns into warnings.
 */
package com.obbedex.services.playtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.obbedex.services.activity.MultiLaunchActivity;
import com.obbedex.services.api.ApiClient;
import com.obbedex.services.api.envelope.ConsumeLimitEnvelope;
import com.obbedex.services.api.envelope.ScreenTimeEnvelope;
import com.obbedex.services.core.ServiceCore;
import com.obbedex.services.core.WorkService;
import com.obbedex.services.data.cache.PlayTimeStore;
import com.obbedex.services.external.MuMuLoginInfo;
import com.obbedex.services.heart.HeartbeatManager;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.util.IdUtil;
import com.obbedex.services.util.SdkLog;
import com.obbedex.services.view.ToastHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Tracks the online time of a logged-in user and enforces the child-defend screen time limits.
 */
public class ScreenTimeManager {

    /**
     * The one shared instance; all tracking state lives inside it.
     */
    public final static ScreenTimeControl controller = new ScreenTimeController();


    /**
     * canConsume is true with an empty or null notice when the purchase may go ahead.
     */
    public interface ConsumeLimitCallback {

        void onCheckResult(boolean canConsume, String notice);
    }


    public interface ScreenTimeControl {

        void start(String gameId, Activity activity);

        void stop();

        void reset();

        void onLogin(MuMuLoginInfo loginInfo);

        void uploadOnlineTime(long time);

        void setChildDefendEnabled(boolean enabled);

        void checkConsumeLimit(String cpItemId, int price, ConsumeLimitCallback callback);

        void showWarning(Activity activity, String content, boolean enterPortal);

    }


    private static class ScreenTimeController implements ScreenTimeControl {

        private Activity activity;
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
        private ScreenTimeEnvelope screenTimeEnvelope;

        /**
         * Main-looper handler, created fresh by each start; while it is null the timer and the
         * cancel calls do nothing.
         */
        private DelayedTask uploadTask;

        private String userToken, userId, gameId;
        private boolean childDefendEnabled;
        /**
         * Set by scheduleUpload to stop overlapping uploads; only uploadOnlineTime's replies and
         * reset clear it.
         */
        private boolean uploading = false;
        /**
         * reminderShown makes the 21:45 upload happen once; lowTimeWarned limits the low-time
         * notice to once until reset.
         */
        private boolean reminderShown = false, lowTimeWarned = false;
        private boolean foreground = false;

        /**
         * Remaining allowance from the last server reply, compared against stored minutes in
         * checkReminder; Long.MAX_VALUE until the first reply, so that comparison cannot trigger
         * before then.
         */
        private long remainingTime = Long.MAX_VALUE;
        /**
         * Start of the current tick interval, taken from elapsedRealtime, which is not affected by
         * changes to the wall clock.
         */
        private long lastTickMillis;

        @Override
        public void start(String gameId, Activity activity) {
            this.gameId = gameId;
            this.activity = activity;
            this.uploadTask = new DelayedTask();
            // Removes the previous listener so that calling start again does not leave two sets of
            // callbacks active.
            if (lifecycleCallbacks != null)
                ServiceCore.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // If the tracked activity is gone or finishing, the resumed activity becomes
                    // the tracked one, so tracking follows a replacement activity.
                    if (ScreenTimeController.this.activity == null || ScreenTimeController.this.activity.isFinishing())
                        ScreenTimeController.this.activity = activity;

                    // Other activities are ignored; a match needs the same class name and the same
                    // hashCode.
                    if (!activity.getClass().getName().equals(ScreenTimeController.this.activity.getClass().getName()) ||
                            activity.hashCode() != ScreenTimeController.this.activity.hashCode())
                        return;

                    foreground = true;
                    applyEnvelope();
                    // Restarts the tick only when none is pending, with a fresh baseline so that
                    // time spent paused is not counted.
                    if (uploadTask != null && uploadTask.idle) {
                        lastTickMillis = SystemClock.elapsedRealtime();
                        scheduleOnlineTimer();
                    }

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (ScreenTimeController.this.activity == null || ScreenTimeController.this.activity.isFinishing())
                        ScreenTimeController.this.activity = activity;

                    if (!activity.getClass().getName().equals(ScreenTimeController.this.activity.getClass().getName()) ||
                            activity.hashCode() != ScreenTimeController.this.activity.hashCode())
                        return;

                    foreground = false;
                    // Stops ticking while in the background and forces an upload of the stored
                    // time.
                    if (uploadTask != null) uploadTask.cancelPending();
                    scheduleUpload(true);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (!activity.getClass().getName().equals(ScreenTimeController.this.activity.getClass().getName()) ||
                            activity.hashCode() != ScreenTimeController.this.activity.hashCode())
                        return;

                    // Destroying the tracked activity clears the user state and stops the
                    // heartbeat.
                    reset();
                    HeartbeatManager.instance.stop(true);
                }
            };
            ServiceCore.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        @Override
        public void onLogin(MuMuLoginInfo loginInfo) {
            this.userToken = loginInfo.getUserToken();
            this.userId = loginInfo.getUid();
            // Login starts a new tick baseline.
            lastTickMillis = SystemClock.elapsedRealtime();

            /* reset envelope on when another user log in */
            if (userToken != null && screenTimeEnvelope != null && !userToken.equals(screenTimeEnvelope.getUserToken())) {
                screenTimeEnvelope = null;
            }
        }

        @Override
        public void reset() {
            // gameId, activity, the envelope and remainingTime survive; with the token cleared,
            // shouldSkipRecording stays true until the next onLogin and a later
            // setChildDefendEnabled(true).
            this.userToken = this.userId = null;
            this.childDefendEnabled = false;
            this.reminderShown = false;
            this.uploading = false;
            this.lowTimeWarned = false;
            if (uploadTask != null) uploadTask.cancelPending();
        }

        @Override
        public void uploadOnlineTime(final long time) {
            if (shouldSkipRecording())
                return;

            // The server parameter combines userId and gameId through IdUtil.
            final String param = IdUtil.combine(userId, gameId);
            ApiClient.getInstance().uploadScreenTime(userToken, param, time, new ApiCallback<ScreenTimeEnvelope>(activity) {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    uploading = false;
                    SdkLog.error("upload online time error : " + errorMessage + " " + errorCode);
                    // Error code 4010 switches child defend off, which stops all recording until
                    // setChildDefendEnabled(true).
                    if (errorCode == 4010)
                        childDefendEnabled = false;
                }

                @Override
                public void onSuccess(ScreenTimeEnvelope envelope) {
                    // The uploaded amount is subtracted rather than the store being zeroed, so
                    // ticks saved while the request was running are kept: stored 820000 after a
                    // 600000 upload leaves 220000. The result is clamped at 0, for example after
                    // applyEnvelope zeroed the store.
                    long totalTime = PlayTimeStore.getPlayTime(gameId, userId) - time;
                    if (totalTime < 0) totalTime = 0;
                    PlayTimeStore.setPlayTime(gameId, userId, totalTime);
                    remainingTime = envelope.getScreenTimeInfo().getRemainTime();

                    uploading = false;
                    // The envelope is tagged with the current token so applyEnvelope can drop it
                    // if another user has logged in since; it is applied now if in the foreground,
                    // otherwise on the next resume.
                    screenTimeEnvelope = envelope;
                    screenTimeEnvelope.setUserToken(userToken);
                    if (foreground) applyEnvelope();
                }
            });
        }

        @Override
        public void setChildDefendEnabled(boolean enabled) {
            SdkLog.debug("user child defend enable? " + enabled);
            this.childDefendEnabled = enabled;
            // Both calls return at once when recording is disabled; enabling forces an upload and
            // starts the tick.
            scheduleUpload(true);
            scheduleOnlineTimer();
        }

        @Override
        public void showWarning(Activity activity, String content, boolean enterPortal) {
            MultiLaunchActivity.showWarning(activity, content, enterPortal);
        }

        @Override
        public void checkConsumeLimit(String cpItemId, int price, final ConsumeLimitCallback callback) {
            // With child defend off the purchase is allowed at once, with an empty notice and no
            // request.
            if (!childDefendEnabled) {
                callback.onCheckResult(true, "");
                return;
            }

            ApiClient.getInstance().checkConsumeLimit(userToken, cpItemId, price, new ApiCallback<ConsumeLimitEnvelope>(activity) {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    SdkLog.error("consume limit check error : " + errorMessage + " errCode : " + errorCode);
                    if (errorCode != 0)
                        ToastHelper.show(errorMessage);
                    // A failed check still allows the purchase; a toast appears only for a
                    // non-zero error code.
                    callback.onCheckResult(true, null /* allow anyway */);
                }

                @Override
                public void onSuccess(ConsumeLimitEnvelope envelope) {
                    String notice = envelope.getData().getNotice();
                    // An empty notice means allowed; any notice text blocks the purchase and is
                    // passed on to the caller.
                    boolean canConsume = TextUtils.isEmpty(notice);
                    callback.onCheckResult(canConsume, notice);
                }
            });
        }

        @Override
        public void stop() {
            if (uploadTask != null)
                uploadTask.cancelPending();
            if (lifecycleCallbacks != null)
                ServiceCore.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // With activity null, shouldSkipRecording is true, so ticks and uploads stop; the
            // listener field keeps its reference but the listener is unregistered.
            activity = null;
        }

        @UiThread
        private void scheduleOnlineTimer() {
            // Only one tick chain runs at a time: a pending task makes this return.
            if (shouldSkipRecording() || uploadTask == null || !uploadTask.idle)
                return;

            SdkLog.debug("record online time start......");
            uploadTask.postTask(new Runnable() {
                @Override
                public void run() {
                    // Guards against a missing baseline by counting from now.
                    if (lastTickMillis <= 0) lastTickMillis = SystemClock.elapsedRealtime();
                    long duration = SystemClock.elapsedRealtime() - lastTickMillis;
                    // The task fires 120000 ms after posting, so duration is normally just over
                    // that and gets saved; if onLogin moved the baseline during the wait, for
                    // example 60000 ms before firing, the shorter duration is not saved.
                    if (duration >= 120000L) {
                        SdkLog.debug("record online time end ");
                        saveOnlineTime(duration);
                        checkReminder();
                    }
                    lastTickMillis = SystemClock.elapsedRealtime();
                    // The wrapper in DelayedTask has already marked the handler idle, so this
                    // rescheduling passes the idle check.
                    scheduleOnlineTimer();
                }
            }, 120000L);
        }

        private void saveOnlineTime(long time) {
            if (shouldSkipRecording())
                return;

            // Adds the elapsed milliseconds to the stored total for this game and user.
            time = PlayTimeStore.getPlayTime(gameId, userId) + time;
            PlayTimeStore.setPlayTime(gameId, userId, time);
        }

        private void checkReminder() {
            if (shouldSkipRecording())
                return;

            // Uses the device's local time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Between 21:45 and 21:59 one forced upload is made; from 22:00 to 23:59 every tick
            // forces one.
            if (hours == 21 && minute >= 45 && !reminderShown) {
                scheduleUpload(true);
                reminderShown = true;
            } else if (hours > 21) {
                scheduleUpload(true);
            } else {
                // Outside those hours a stored time of at least 600000 ms requests an upload,
                // forced from 1800000 ms; below that an upload is forced once the stored minutes
                // reach remainingTime, for example 480000 ms is 8 minutes against a remainingTime
                // of 8.
                long time = PlayTimeStore.getPlayTime(gameId, userId);
                if (time >= 600000L) {
                    scheduleUpload(time >= 1800000L);
                } else if (time / 60000L >= remainingTime) {
                    scheduleUpload(true);
                }
            }
        }

        private void scheduleUpload(boolean force) {
            // While an upload is in flight further requests are dropped rather than queued.
            if (shouldSkipRecording() || uploading)
                return;

            uploading = true;
            long time = PlayTimeStore.getPlayTime(gameId, userId);
            // Sends the full stored total; uploadOnlineTime's success later subtracts that same
            // amount.
            WorkService.startUpload(activity, time, force);
        }

        private void applyEnvelope() {
            if (screenTimeEnvelope != null) {
                // A reply from a different user's session is thrown away without acting on it.
                if (userToken == null || !userToken.equals(screenTimeEnvelope.getUserToken())) {
                    screenTimeEnvelope = null;
                } else {
                    // With no time left the store is zeroed and the user state reset, which stops
                    // recording, and then a warning with enterPortal true is shown; with 15 or
                    // less left a 10000 ms notice appears once.
                    if (screenTimeEnvelope.getScreenTimeInfo().getRemainTime() <= 0) {
                        PlayTimeStore.setPlayTime(gameId, userId, 0L);
                        this.reset();
                        showWarning(activity, screenTimeEnvelope.getScreenTimeInfo().getNotice(), true);
                    } else if (screenTimeEnvelope.getScreenTimeInfo().getRemainTime() <= 15 && !lowTimeWarned) {
                        ScreenTimeNotice.show(activity, screenTimeEnvelope.getScreenTimeInfo().getNotice(), 10000L);
                        lowTimeWarned = true;
                    }
                    // The envelope is cleared after use, so each server reply is acted on only
                    // once.
                    screenTimeEnvelope = null;
                }
            }
        }

        private boolean shouldSkipRecording() {
            // Any missing piece of the activity, token, game id, user id or the switch disables
            // recording.
            return activity == null || activity.isFinishing() ||
                    TextUtils.isEmpty(userToken) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(userId) ||
                    !childDefendEnabled;
        }


        /**
         * Main-looper Handler holding at most one pending runnable; idle is false from postTask
         * until that runnable runs or is cancelled.
         */
        private static class DelayedTask extends Handler {

            private Runnable pendingTask;
            private boolean idle = true;

            private DelayedTask() {
                super(Looper.getMainLooper());
            }

            @UiThread
            public void postTask(final Runnable task, long delayMs) {
                idle = false;
                // Posting replaces any earlier pending task.
                if (pendingTask != null) removeCallbacks(pendingTask);
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        // Marks the handler idle before the task runs, so the task can post the
                        // next tick.
                        cancelPending();
                        task.run();
                    }
                };
                postDelayed(pendingTask, delayMs);
            }

            @UiThread
            public void cancelPending() {
                // Callbacks are removed only when something is pending; idle becomes true either
                // way.
                if (!idle)
                    removeCallbacks(pendingTask);
                idle = true;
            }

        }

    }

}
