/*
 * Pairs a quick-entrance View with its RoomAppModel. Both fields are public and reassignable, and
 * they are marked non-null.
 */
package app.room.keys;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.roomdata.R;
import com.netease.cc.roomdata.channel.RoomAppModel;

/**
 * 快速入口资源封装类
 */
public class QuickEntranceHolder {
    /**
     * View id resolved from the roomdata resource class.
     */
    public static final int BTN_QUICK_ENTRANCE = R.id.btn_quick_entrance;

    @NonNull
    public View view;
    @NonNull
    public RoomAppModel roomApp;

    public QuickEntranceHolder(@NonNull View view, @NonNull RoomAppModel appModel) {
        this.view = view;
        this.roomApp = appModel;
    }
}
