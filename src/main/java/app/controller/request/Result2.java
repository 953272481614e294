/*
 * Builds an outcome from a code and a message. These can be passed directly, taken from an error
 * constant, or taken from an EpayResponse's operationResp and detailMsg. Every constructor funnels
 * into the three-argument one, so the success flag is always derived the same way.
 */
package app.controller.request;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;

import epay.net.EpayResponse;

public class Result2 {
	
	public String code;
	public String message;
	public boolean success;
	
	public FragmentActivity activity;
	public Object extra;

	public Result2(String code, String message) {
		this(code, message, null);
	}

	public Result2(String code, String message, FragmentActivity activity) {
		this.code = code;
		this.message = message;
		// Success comes from an exact string match, so a null code or any other value such as
		// "000001" gives false.
		this.success = "000000".equals(code);
		this.activity = activity;
	}

	public Result2(ErrorConstant.CUSTOM_CODE error) {
		this(error.getCode(), error.getMsg());
	}
	
	public Result2(ErrorConstant.CUSTOM_CODE error, FragmentActivity activity) {
		this(error.getCode(), error.getMsg(), activity);
	}
	
	public Result2(EpayResponse response, FragmentActivity activity) {
		this(response.operationResp, response.detailMsg, activity);
	}
	
}
