package app.services;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.login3.LoginCallback;
import app.room.ui.SuccessCallback;

/**
 * 登录账号服务接口。
 */
public interface AccountManager {

    /**
     * 自动登录。
     *
     * @param force 是否强制登录
     */
    void autoLogin(boolean force);

    /**
     * 重试登录。
     *
     * @return 是否触发了重试
     */
    boolean retryLogin();

    /**
     * 退出登录。
     */
    void logout();

    /**
     * 登出。
     */
    void signout();

    /**
     * 获取授权票据链接。
     *
     * @param loginUrl 登录 URL
     * @param callback 回调
     */
    void fetchAuthTicketUrl(String loginUrl, final LoginCallback callback);

    /**
     * 在指定的 TextView 中初始化邮箱或手机登录的协议文本。
     *
     * @param tv 目标 TextView
     */
    void initAgreementTextMailOrMobile(TextView tv);

    /**
     * 判断是否处于第三方登录用户状态。
     *
     * @return true 表示第三方登录用户
     */
    boolean isThirdPartyLoginUser();

    /**
     * 判断指定登录渠道是否为第三方登录。
     *
     * @param channelId 登录渠道 ID
     * @return true 表示第三方登录渠道
     */
    boolean isThirdPartyLogin(int channelId);

    /**
     * 判断是否来自 CC。
     *
     * @param url URL
     * @return true 表示来自 CC
     */
    boolean isFromCC(String url);

    /**
     * 显示登录界面（如果当前未显示）。
     */
    void showLoginActivityIfNotShown();

    /**
     * 展示房间模块的登录 Fragment。
     *
     * @param activity    宿主 FragmentActivity
     * @param fromChannel 来源频道标识
     */
    void showRoomLoginFragment(FragmentActivity activity, String fromChannel);

    /**
     * 展示房间模块的登录 Fragment。
     *
     * @param activity   宿主 FragmentActivity
     * @param introText  引流文案
     * @param targetTag  目标标签
     */
    void showRoomLoginFragment(FragmentActivity activity, String introText, String targetTag);

    /**
     * 检查 URL Scheme 是否需要授权。
     *
     * @param scheme 原始 URL
     * @return true 表示需要授权
     */
    boolean isSchemeNeedAuth(String scheme);

    /**
     * 展示房间模块的登录 Fragment。
     *
     * @param activity    宿主 FragmentActivity
     * @param callback    登录成功回调
     * @param fromChannel 来源频道标识
     */
    void showRoomLoginFragment(FragmentActivity activity, SuccessCallback callback, String fromChannel);

    /**
     * 展示房间模块的登录 Fragment。
     *
     * @param activity              宿主 FragmentActivity
     * @param callback              登录成功回调
     * @param openGuideUrl          引导 URL
     * @param checkSecurityPopup    是否检查安全弹窗
     * @param fromChannel           来源频道标识
     * @return 是否展示了登录 Fragment
     */
    boolean showRoomLoginFragment(FragmentActivity activity, SuccessCallback callback, String openGuideUrl, boolean checkSecurityPopup, String fromChannel);

    /**
     * 展示踢出频道页。
     *
     * @param fromRoom             是否从房间内跳转
     * @param kickoutChannelReason 踢出频道原因
     */
    void showKickOutChannelActivity(boolean fromRoom, int kickoutChannelReason);

    /**
     * 展示被踢下线页。
     *
     * @param beLogoutReason 踢出的原因类型
     */
    void showBeLogoutActivity(int beLogoutReason);

    /**
     * 检查指定 Activity 是否为踢出频道页。
     */
    boolean isShowingKickOutChannelActivity(Activity current);

    /**
     * 检查指定 Activity 是否为被踢下线页。
     */
    boolean isShowingBeLogoutActivity(Activity current);

    /**
     * 设置账号不可用。
     *
     * @param account         账号
     * @param isAppForeground 应用是否在前台
     */
    void makeAccountDisable(String account, boolean isAppForeground);

    /**
     * 注销用户账户。
     *
     * @param account 需要注销的账号
     */
    void cancelAccount(String account);

    /**
     * 展示账号被封禁弹窗。
     *
     * @param code    错误码
     * @param message 提示信息
     */
    void showAccountBannedDialogActivity(String code, String message);

    /**
     * 检查指定 Activity 是否为账号被封禁弹窗。
     */
    boolean isShowingAccountBannedDialogActivity(Activity current);

    /**
     * 展示进频道失败页面。
     *
     * @param errorMessage 失败提示文案
     */
    void showEnterChannelFailActivity(String errorMessage);

    /**
     * 展示登录模块的未注册弹窗。
     *
     * @param activity 当前 Activity
     * @param mobile   手机号
     */
    void showLoginUnregisteredDialog(Activity activity, String mobile);

}
