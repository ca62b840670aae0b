/*
 * Drives the channel SDK singleton against a real game activity under Robolectric. The game
 * callbacks and a watcher registered with the channel API both append to received, so each test
 * asserts on what arrived and in what order. A failure is recorded as its code and message joined
 * by a space.
 */
package com.lib.jsmaster.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import Utils.HubActionAdapter;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.quavalin.cs.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSMasterSDKTest {

    /** What the game's callbacks and the channel received, in order. */
    private final List<Object> received = new ArrayList<>();
    private final JSMasterSDK sdk = JSMasterSDK.getInstance();
    private ActivityController<MainActivity> game;

    /**
     * It is registered in setUp and removed in tearDown, so only the current test's pays are
     * recorded.
     */
    private final HubAction channelWatcher = new HubActionAdapter() {
        @Override
        public void onPay(int code, String message, PayInfo payInfo) {
            received.add(payInfo);
        }
    };

    private <T> JSMasterCallBack<T> gameCallBack() {
        return new JSMasterCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                received.add(result);
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                received.add(errorInfo.getCode() + " " + errorInfo.getMessage());
            }
        };
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the SDK is
        // bound to it just as MainActivity does.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // The SDK is one instance shared across tests, so its startTime field is reset to 0 before
        // each test.
        ReflectionHelpers.setField(JSMasterBaseSDK.class, sdk, "startTime", 0L);
        Api.getInstance().register(channelWatcher);
    }

    @After
    public void tearDown() {
        Api.getInstance().unregister(channelWatcher);
        // game is null when a test has destroyed it itself.
        if (game != null) game.destroy();
    }

    private Button floatButton() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // FloatView adds its button with addContentView, which puts it last among the content's
        // children.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof Button ? (Button) last : null;
    }

    @Test
    public void loginAnswersTheVerifiedUserAndShowsTheFloatView() {
        // isLogin is static and may still be true from an earlier test.
        JSMasterApplication.isLogin = false;
        // Login answers synchronously here, so the first entry is already the user.
        sdk.login(game.get(), gameCallBack());
        JSMasterGotUserInfo user = (JSMasterGotUserInfo) received.get(0);
        assertNotNull(user.getToken());
        assertTrue(JSMasterApplication.isLogin);
        assertEquals("切换账号", floatButton().getText().toString());
    }

    @Test
    public void failedVerificationAnswersLoginFailure() {
        sdk.login(game.get(), gameCallBack());
        received.clear();
        // Reaches the channel callback the SDK registered and feeds it code 0 with an empty uid
        // and token. The test expects a login failure.
        HubAction channelAction = ReflectionHelpers.getField(sdk, "mAction");
        channelAction.onLogin(0, "", new UserInfo("", ""));
        assertEquals("-100103 登录失败", received.get(0));
    }

    @Test
    public void payHandsTheChannelTheOrderOnceWithinTheInterval() {
        sdk.login(game.get(), gameCallBack());
        received.clear();
        JSMasterCpPayInfo cpPayInfo = new JSMasterCpPayInfo("gem6", "60 gems", "6", "role=7");
        sdk.doPayBySDK(game.get(), cpPayInfo, this.<Bundle>gameCallBack());
        // The second identical pay falls within the SDK's interval, so only one PayInfo may reach
        // the channel.
        sdk.doPayBySDK(game.get(), cpPayInfo, this.<Bundle>gameCallBack());
        assertEquals(1, received.size());
        PayInfo payInfo = (PayInfo) received.get(0);
        assertEquals("gem6", payInfo.getGoodsId());
        // The item price 6 becomes 6 as the goods price and 600 as the order and actual prices, a
        // factor of 100.
        assertEquals(6, payInfo.getGoodsPrice());
        assertEquals(600, payInfo.getOrderPrice());
        assertEquals(600, payInfo.getActualPrice());
        assertEquals("CNY", payInfo.getCurrency());
        assertEquals("https://pay.example/notify/mumu", payInfo.getNotifyUrl());
        assertEquals("role=7", payInfo.getReserved());
        assertNotNull(payInfo.getGameOrderId());
    }

    @Test
    public void refusedOrderAnswersOrderFailure() {
        sdk.login(game.get(), gameCallBack());
        received.clear();
        // With a price of 0, the first thing recorded is the order failure rather than a PayInfo.
        sdk.doPayBySDK(game.get(), new JSMasterCpPayInfo("gem0", "free", "0", ""), this.<Bundle>gameCallBack());
        assertEquals("-100204 生成订单失败", received.get(0));
    }

    @Test
    public void logoutAndFloatViewClickReachTheSwitchAccountListener() {
        sdk.setFloatViewSwitchAccountListener(game.get(), gameCallBack());
        // Logout reaches the switch-account listener as failure -1000103. After a login, clicking
        // the float button gives the same failure through SwitchAccountClickListener.
        sdk.logout(game.get(), null);
        assertEquals("-1000103 用户失效", received.get(0));

        sdk.login(game.get(), gameCallBack());
        received.clear();
        floatButton().performClick();
        assertEquals("-1000103 用户失效", received.get(0));
    }

    @Test
    public void quitReachesTheQuitCallBack() {
        // The lambda is the quit callback and must run synchronously, exactly once.
        sdk.quit(game.get(), () -> received.add("quit"));
        assertEquals("[quit]", received.toString());
    }

    @Test
    public void onDestroyUnregistersTheChannelCallback() {
        sdk.setFloatViewSwitchAccountListener(game.get(), gameCallBack());
        game.destroy();
        game = null;
        // After destroy, a logout must reach neither the switch-account listener nor the watcher.
        // game is nulled so that tearDown skips the destroy.
        sdk.logout(null, null);
        assertTrue(received.isEmpty());
    }

    @Test
    public void pluginFacts() {
        assertEquals("mumu", sdk.getChannelName());
        assertEquals("1.0.7", sdk.getPlatformVersion());
        assertTrue(sdk.hadPlatformQuitUI());
        assertArrayEquals(new String[0], sdk.getConfigKeys());
    }
}
