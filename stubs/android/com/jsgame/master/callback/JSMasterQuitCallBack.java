/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry). */
package com.jsgame.master.callback;

public interface JSMasterQuitCallBack {

    void quit();
}
