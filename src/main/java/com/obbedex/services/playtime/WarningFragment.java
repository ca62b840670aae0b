/*
 * Full-screen warning: newInstance stores the HTML content and a logout flag as arguments,
 * onCreateView inflates the layout once and reuses it, and both buttons close the host, first
 * logging out when the flag is set. Back presses are reported as handled, so only the buttons
 * leave the screen. Logging out marks the stored LoginInfo as not logged in, then through
 * host.closeAndRun finishes the H5 launch activity, hides the floating view, notifies logout and
 * stops the heartbeat.
 */
package com.obbedex.services.playtime;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.activity.ActivityStack;
import com.obbedex.services.activity.H5LaunchActivity;
import com.obbedex.services.core.BackPressHandler;
import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.ServiceCore;
import com.obbedex.services.data.LoginStore;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.heart.HeartbeatManager;
import com.obbedex.services.util.Res;
import com.obbedex.services.util.SdkLog;
import com.obbedex.services.view.MuMuFloatingManager;

/**
 * Shows a screen time warning and optionally logs the user out when it is dismissed.
 */
public class WarningFragment extends BaseFragment implements BackPressHandler {

    private View contentView;

    /**
     * The two argument keys are read back in bindViews.
     */
    public static Fragment newInstance(String content, boolean needLogout) {
        WarningFragment fragment = new WarningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("warning_content", content);
        bundle.putBoolean("need_logout", needLogout);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is first detached from its old parent, since Android throws
        // IllegalStateException when adding a view that already has a parent; endViewTransition
        // keeps a running removal animation from holding on to it.
        if (contentView == null) {
            contentView = inflater.inflate(Res.layout.warning_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.endViewTransition(contentView);
                parent.removeView(contentView);
            }
        }

        bindViews();
        return contentView;
    }

    private void bindViews() {
        TextView contentText = contentView.findViewById(Res.id.warning_content);
        View enter = contentView.findViewById(Res.id.warning_enter);
        View cancel = contentView.findViewById(Res.id.warning_close);

        String content = (String) getArguments().get("warning_content");
        final boolean needLogout = (Boolean) getArguments().get("need_logout");
        // The scrolling movement method lets long warning text scroll inside the TextView, and
        // Html.fromHtml renders the content's markup.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentText.setText(Html.fromHtml(content));

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons behave the same: log out only if requested, then close.
                if (needLogout) WarningFragment.this.logoutAndExit();
                host.close();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needLogout) WarningFragment.this.logoutAndExit();
                host.close();
            }
        });
    }

    private void logoutAndExit() {
        LoginInfo loginInfo = LoginStore.getInstance().getLoginInfo();
        // With no stored login there is nothing to mark as logged out, but the teardown still
        // runs.
        if (loginInfo != null) {
            loginInfo.setLogin(false);
            LoginStore.getInstance().saveLoginInfo(loginInfo);
        }

        SdkLog.info("[app <-- sdk] gameInfo");
        // The rest of the logout runs through host.closeAndRun together with closing the screen.
        host.closeAndRun(new Runnable() {
            @Override
            public void run() {
                ActivityStack.finishByName(H5LaunchActivity.class.getName());
                MuMuFloatingManager.getInstance().hide();
                ServiceCore.getInstance().getHandler().notifyLogout();
                HeartbeatManager.instance.stop(false);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so a back press is reported as handled and does not close the
        // warning.
        return true;
    }

}
