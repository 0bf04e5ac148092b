// Stand-in for the Easemob (Hyphenate) IM SDK's operation callback (com.hyphenate.EMCallBack).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();
    void onError(int code, String error);
}
