/*
 * Turns URS login error codes into display text and hands one special code to the URS SDK. A
 * private map from stringified codes to resolved messages is filled once when the class loads.
 * getMsg prefers that map over the message it is given, and when nothing usable remains it builds
 * a generic text carrying the code. handleEmail412_201Code is a separate check that passes code
 * 412201 to URSdk and reports whether it did.
 */
package com.netease.cc.live.model;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.netease.cc.roomdata.R;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;

import app.ui.common.AppContext2;

import java.util.HashMap;
import java.util.Map;

import app.util6.ResHelper;
import app.util6.LoginConfig;

public class UrsErrorCode {

	/**
	 * Keys are String.valueOf(code), e.g. "503". Values are resolved text, not resource ids, so
	 * they are fixed at class load.
	 */
	private static Map<String, String> mCodeMsgMap = new HashMap<>();

	static {
		addCodeMsg(503, R.string.server_code_result_maintain);
		addCodeMsg(412, R.string.server_code_result_code_412);
		addCodeMsg(415, R.string.server_code_result_code_415);
		addCodeMsg(416, R.string.server_code_result_code_416);
		addCodeMsg(420, R.string.server_code_result_code_420);
		addCodeMsg(422, R.string.server_code_result_code_422);
		addCodeMsg(423, R.string.server_code_result_code_423);
		addCodeMsg(427, R.string.server_code_result_code_427);
		addCodeMsg(460, R.string.server_code_result_code_460);
	}

	private static void addCodeMsg(int code, @StringRes int msgRes) {
		mCodeMsgMap.put(String.valueOf(code), ResHelper.getString4(msgRes));
	}

	/**
	 * A mapped code overrides msg even when msg is non-empty, so 503 always yields the maintenance
	 * text. An unmapped code keeps msg; if that is null or "", e.g. code 999 with msg null, the
	 * result is the system-error string formatted with 999.
	 */
	public static String getMsg(int code, String msg){
		String codeKey = String.valueOf(code);
		if (mCodeMsgMap.containsKey(codeKey)) {
			msg = mCodeMsgMap.get(codeKey);
		}
		if (TextUtils.isEmpty(msg)){
			msg = ResHelper.getString4(R.string.login_error_code_system_error_with_code, code);
		}
		return msg;
	}

	/** 412201 错误码交给 URSdk 自动处理
	 * @return 已交给 URSdk 处理时返回 true
	 */
	public static boolean handleEmail412_201Code(URSAPI ursapi, int type, int code, String msg, Object jo, Object userName){
		if (code == Codes.ERROR_CODE_412_201) {
			// Builds a customized URSdk on each call and passes it the current top activity. Any
			// other code returns false so the caller keeps handling it.
			URSdk.customize(LoginConfig.getProduct2(), null)
					.build().processAllError(AppContext2.getTopActivity(), ursapi, type, code, msg, jo);
			return true;
		}
		return false;
	}

	public interface Codes {
		int ERROR_CODE_INVALID_PARAMS = 401;                //详情：客户端请求参数有问题
		int ERROR_CODE_DEVICEID_INIT_MAX_TIMES = 402;       //详情：设备初始化超过最大次数
		int ERROR_CODE_PRODUCT_INVALID = 403;               //详情：产品非法
		int ERROR_CODE_SIGNATURE_ERROR = 444;               //详情：验签出错
		int ERROR_CODE_USER_NOT_EXIST = 420;                //详情：用户不存在
		int ERROR_CODE_USER_HAS_LOCK = 422;                 //详情：用户已经被锁定不允许登录
		int ERROR_CODE_VIP_OR_188_HAS_LOCK = 423;            //详情：vip或188用户被锁定不允许登录
		int ERROR_CODE_APP_ID_INVALID = 427;                //详情：appId非法
		int ERROR_CODE_MAX_TIMES_412 = 412;
		int ERROR_CODE_MAX_TIMES_414 = 414;
		int ERROR_CODE_MAX_TIMES_415 = 415;
		int ERROR_CODE_MAX_TIMES_416 = 416;
		int ERROR_CODE_MAX_TIMES_417 = 417;
		int ERROR_CODE_MAX_TIMES_418 = 418;
		int ERROR_CODE_MAX_TIMES_419 = 419;
		int ERROR_CODE_PASSWORD_NOT_RIGHT_460 = 460;        //详情：登录账号或密码错误
		int ERROR_CODE_PASSWORD_NOT_RIGHT_4131 = 4131;      //详情：登陆账号或密码错误
		int ERROR_CODE_SDK_VERSION_ERROR = 499;             //详情：SDK版本相关错误
		int ERROR_CODE_SERVER_ERROR = 500;                  //详情：服务器内部错误
		int ERROR_CODE_SERVER_MAINTENANCE = 503;            //详情：服务器处于维护状态
		int ERROR_CODE_REFERER_LIMITED = 433;               //详情：关联关系受限
		int ERROR_CODE_ACCOUNT_CANCELLATION = 4301;
		int ERROR_CODE_ACCOUNT_CANCELLED = 4302;
		int ERROR_CODE_UNBIND_PHONE_AND_LOCK = 4401;        // 详情：解绑手机并锁定
		//短信验证码

		int ERROR_CODE_SMS_CODE_INVALID = 413;              //短信验证码不正确
		int ERROR_CODE_GET_SMS_CODE_MAX_TIMES = 411;        //请求短信验证码超过最大发送次数


		/**
		 * A six-digit value compared in handleEmail412_201Code. A plain 412 doesn't match it and
		 * is instead one of getMsg's mapped codes.
		 */
		int ERROR_CODE_412_201 = 412201;

		}
}
