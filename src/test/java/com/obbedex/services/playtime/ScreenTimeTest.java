/*
 * Drives the screen-time controller through a game activity against the replacement server, doing
 * by hand what Robolectric leaves undone. It runs the started upload service, waits out the API
 * client's worker thread and idles the main looper, then checks the recorded time, the warning
 * screen, notices, toasts and consume answers.
 */
package com.obbedex.services.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import Utils.HubActionAdapter;

import com.cbdpx.fx.R;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.obbedex.services.activity.MultiLaunchActivity;
import com.obbedex.services.api.ApiClient;
import com.obbedex.services.core.WorkService;
import com.obbedex.services.data.LoginStore;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.data.cache.PlayTimeStore;
import com.obbedex.services.external.MuMuLoginInfo;
import com.quavalin.cs.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import screentime.ScreenTimeServer;

/**
 * Runs the controller the way the SDK's login and pay flows do, against the service replacement
 * (daily limit 60 minutes, single payment limit 100, "adult" not under child defend).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTimeTest {

    private static final String GAME = "game1";
    /**
     * The server is started once on the port of the service URL and shared by the tests. The
     * consume test stops it and clears this field, so the next setUp starts a new one.
     */
    private static ScreenTimeServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenTimeManager.ScreenTimeControl controller = ScreenTimeManager.controller;
    private final List<String> results = new ArrayList<>();
    private ActivityController<MainActivity> game;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            int port = Uri.parse(app.getString(R.string.screen_time_service_url)).getPort();
            server = new ScreenTimeServer(port, 60, 100, Collections.singletonList("adult"));
        }
        game = Robolectric.buildActivity(MainActivity.class).create();
        // The controller gets the activity after create and before start and resume, so it is in
        // place before the activity first resumes.
        controller.start(GAME, game.get());
        game.start().resume().visible();
    }

    @After
    public void tearDown() {
        // The controller is static and shared, so it is stopped and reset after every test.
        controller.stop();
        controller.reset();
        game.destroy();
    }

    private void login(String token, long playTime) {
        // Seeds the recorded milliseconds for uid- plus the token before the login, so the first
        // upload carries them.
        PlayTimeStore.setPlayTime(GAME, "uid-" + token, playTime);
        controller.onLogin(new MuMuLoginInfo("uid-" + token, token));
        controller.setChildDefendEnabled(true);
    }

    /** Does the host's part for the started upload service, then waits for the service's answer. */
    private void runUpload() throws Exception {
        // Robolectric only records a started service, so the test builds WorkService from the
        // recorded intent and runs its start command.
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(WorkService.class, upload).create().startCommand(0, 1);
        awaitAnswers();
    }

    private static void awaitAnswers() throws Exception {
        ExecutorService calls = ReflectionHelpers.getField(ApiClient.getInstance(), "executor");
        // The executor runs tasks in order on one thread, so once this empty task finishes every
        // earlier request has finished too. Idling the main looper then runs the callbacks those
        // requests posted.
        calls.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void checkConsume(int price) throws Exception {
        controller.checkConsumeLimit("gem", price, (canConsume, notice) -> results.add(canConsume + ":" + notice));
        awaitAnswers();
    }

    private String notice() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // ScreenTimeNotice adds its text view last to the content, so a notice, if there is one,
        // is the last child.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    @Test
    public void loginUploadsAtOnceAndRecordsOnlineTimeEveryTwoMinutesUntilStopped() {
        login("kid-timer", 0L);
        assertEquals(WorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(120000L, PlayTimeStore.getPlayTime(GAME, "uid-kid-timer"));

        // Nothing is recorded while paused. Ten paused minutes plus two resumed ones leave 240000
        // ms, that is 2 + 2 minutes rather than 14.
        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        game.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(240000L, PlayTimeStore.getPlayTime(GAME, "uid-kid-timer"));

        // After stop, two more minutes add nothing. No upload ran in this test, so the stored time
        // was never cleared.
        controller.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(240000L, PlayTimeStore.getPlayTime(GAME, "uid-kid-timer"));
    }

    @Test
    public void usedUpTimeShowsTheWarningWhoseButtonLogsOut() throws Exception {
        // The stored login flag starts as true so the test can see the warning's button clear it.
        LoginStore.getInstance().saveLoginInfo(new LoginInfo("uid-kid-out", "kid-out", true));
        // 60 × 60000 ms is the server's full 60-minute daily limit.
        login("kid-out", 60 * 60000L);
        runUpload();
        assertEquals(0L, PlayTimeStore.getPlayTime(GAME, "uid-kid-out"));

        Intent warning = shadowOf(game.get()).getNextStartedActivity();
        // The warning activity was only recorded as started, so the test builds it from that
        // intent.
        MultiLaunchActivity screen = Robolectric.buildActivity(MultiLaunchActivity.class, warning).setup().get();
        assertEquals("今日游戏时间已用完", ((TextView) screen.findViewById(R.id.warning_content)).getText().toString());
        // The warning fragment keeps the back key, so the screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        HubAction gameAction = new HubActionAdapter() {
            @Override
            public void onLogout() {
                results.add("logout");
            }
        };
        // It is registered only around the click, so no other test sees the logout.
        Api.getInstance().register(gameAction);
        screen.findViewById(R.id.warning_enter).performClick();
        Api.getInstance().unregister(gameAction);
        assertTrue(screen.isFinishing());
        assertFalse(LoginStore.getInstance().getLoginInfo().isLogin());
        assertEquals("[logout]", results.toString());
    }

    @Test
    public void lowTimeNoticeShowsForTenSecondsOnce() throws Exception {
        // Using 50 of the 60 minutes leaves 10, which the notice shows and which disappears after
        // ten seconds.
        login("kid-low", 50 * 60000L);
        runUpload();
        assertEquals("今日游戏时间还剩 10 分钟", notice());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(notice());

        // One more minute is recorded and uploaded. The test expects it to be cleared and no
        // second notice to appear.
        PlayTimeStore.setPlayTime(GAME, "uid-kid-low", 60000L);
        controller.setChildDefendEnabled(true);
        runUpload();
        assertEquals(0L, PlayTimeStore.getPlayTime(GAME, "uid-kid-low"));
        assertNull(notice());
    }

    @Test
    public void userNotUnderChildDefendTurnsRecordingOff() throws Exception {
        // For a user outside child defend, recording stops, so two minutes later nothing is
        // stored. A check of 500 is answered as allowed synchronously, before any wait.
        login("adult", 0L);
        runUpload();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(0L, PlayTimeStore.getPlayTime(GAME, "uid-adult"));
        controller.checkConsumeLimit("gem", 500, (canConsume, notice) -> results.add(canConsume + ":" + notice));
        assertEquals("[true:]", results.toString());
    }

    @Test
    public void consumeLimitFollowsTheServiceAndAllowsWhenItFails() throws Exception {
        login("kid-pay", 0L);
        // 500 exceeds the server's single payment limit of 100 and is refused with the server's
        // notice. 50 passes with an empty notice.
        checkConsume(500);
        checkConsume(50);
        assertEquals("[false:单笔充值超过 100 的限额, true:]", results.toString());

        // For a user outside child defend, the test expects a toast reading not under child defend
        // and an allowing answer with a null notice.
        controller.onLogin(new MuMuLoginInfo("uid-adult", "adult"));
        checkConsume(50);
        assertEquals("not under child defend", ShadowToast.getTextOfLatestToast());

        // With the server stopped no answer comes, so the check allows again with a null notice
        // and no toast.
        server.stop();
        server = null;
        ShadowToast.reset();
        checkConsume(50);
        assertEquals("[false:单笔充值超过 100 的限额, true:, true:null, true:null]", results.toString());
        assertNull(ShadowToast.getLatestToast());
    }
}
