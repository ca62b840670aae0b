/*
 * Holds the warning screen's layout and view ids in nested classes, so SDK code refers to them as
 * Res.layout.warning_fragment and the Res.id entries.
 */
package com.obbedex.services.util;

import com.cbdpx.fx.R;

/**
 * The SDK's resources in this app.
 */
public class Res {

    public static class layout {
        public static final int warning_fragment = R.layout.warning_fragment;
    }

    public static class id {
        public static final int warning_content = R.id.warning_content;
        public static final int warning_enter = R.id.warning_enter;
        public static final int warning_close = R.id.warning_close;
    }
}
