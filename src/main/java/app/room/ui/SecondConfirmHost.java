/*
 * Contract for a confirmation UI that takes data, reports a non-null SecondConfirmType plus its
 * visible, loading and attached state, and shows, dismisses or refreshes itself.
 */
package app.room.ui;

import androidx.annotation.NonNull;

import com.netease.cc.services.global.constants.SecondConfirmType;

public interface SecondConfirmHost {
    void setData(Object data);

    @NonNull
    SecondConfirmType getConfirmType();

    boolean isVisible();

    void show();

    void dismiss();

    void refresh();

    boolean isLoading();

    boolean isAttached();
}
