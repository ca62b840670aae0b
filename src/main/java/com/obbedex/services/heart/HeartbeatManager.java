/*
 * Exposes one shared instance through a public field. stop writes a debug line with the destroyed
 * flag and does nothing else.
 */
package com.obbedex.services.heart;

import com.obbedex.services.util.SdkLog;

/**
 * The SDK's heartbeat to its server. Nothing in this app starts one, so stopping only logs.
 */
public class HeartbeatManager {

    public static final HeartbeatManager instance = new HeartbeatManager();

    public void stop(boolean destroyed) {
        SdkLog.debug("heartbeat stop, destroyed: " + destroyed);
    }
}
