package com.lib.jsmaster.sdk;

import com.netease.yofun.external.BaseApplication;

public class JSMasterApplication extends BaseApplication {

}
