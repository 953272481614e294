package app.services;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.build2.AccompanyBaseListener;

/**
 * 直播会话信息服务。
 */
public interface LiveSessionService extends AccompanyBaseListener {
    /**
     * 获取当前登录用户的昵称
     *
     * @return 用户昵称
     */
    @NonNull
    String getNickname();

    /**
     * 判断当前用户是否已登录
     *
     * @return true 表示已登录
     */
    boolean isLoggedIn();

    /**
     * 刷新用户基本信息
     */
    void refreshUserInfo();

    /**
     * 获取倒计时 LiveData
     *
     * @return 倒计时 LiveData，可观察变化
     */
    @NonNull
    LiveData<Long> getCountdown();
}
