/*
 * Wraps a successful consume-check answer and keeps only data.notice. A missing notice becomes an
 * empty string, while a missing data object throws, which ApiClient reports as a failure with code
 * 0.
 */
package com.obbedex.services.api.envelope;

import org.json.JSONObject;

/**
 * The screen-time service's answer to a consume check: a notice when the payment is refused.
 */
public class ConsumeLimitEnvelope {

    private final Data data;

    public ConsumeLimitEnvelope(JSONObject answer) {
        data = new Data(answer.optJSONObject("data").optString("notice"));
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private final String notice;

        Data(String notice) {
            this.notice = notice;
        }

        public String getNotice() {
            return notice;
        }
    }
}
