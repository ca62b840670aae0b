/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry): the role facts handed to submitUserInfo, which this stand-in does not read. */
package com.jsgame.master.entity.user;

public class JSMasterPlatformSubUserInfo {
}
