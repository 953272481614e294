package com.netease.cc.util.ccscheme.processor.common.pincode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * What PinCodeManager asks its owner: where a pin code may be handled, whether the user is logged
 * in, and where the pin code data goes.
 */
public interface PinCodeCallback {

    boolean isExcludeActivity(@NonNull FragmentActivity activity);

    boolean isLoggedIn();

    void onResult(@Nullable JSONObject pinCodeObj);
}
