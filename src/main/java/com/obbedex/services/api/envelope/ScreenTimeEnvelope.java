/*
 * Holds the minutes left and the notice from a successful upload answer. The token starts as null
 * and holds whatever setUserToken last received.
 */
package com.obbedex.services.api.envelope;

import org.json.JSONObject;

/**
 * The screen-time service's answer to an upload; the user token is set on the app side.
 */
public class ScreenTimeEnvelope {

    private final ScreenTimeInfo screenTimeInfo;
    private String userToken;

    public ScreenTimeEnvelope(JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        // Missing fields read as 0 minutes and an empty notice. A missing data object throws here,
        // and ApiClient turns that into a failure with code 0.
        screenTimeInfo = new ScreenTimeInfo(data.optLong("remainTime"), data.optString("notice"));
    }

    public ScreenTimeInfo getScreenTimeInfo() {
        return screenTimeInfo;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public static class ScreenTimeInfo {

        private final long remainTime;
        private final String notice;

        ScreenTimeInfo(long remainTime, String notice) {
            this.remainTime = remainTime;
            this.notice = notice;
        }

        /** In minutes. */
        public long getRemainTime() {
            return remainTime;
        }

        public String getNotice() {
            return notice;
        }
    }
}
