/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry). */
package com.jsgame.master.callback;

import com.jsgame.master.entity.JSMasterErrorInfo;

public interface JSMasterCallBack<T> {

    void onSuccess(T result);

    void onFailed(JSMasterErrorInfo errorInfo);
}
