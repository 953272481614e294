package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result listener (the QQ SDK is not served): the callbacks the
 * app's share and login code implement.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
