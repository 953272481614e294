/*
 * Reads a verification request's fields from JSON. optString turns absent keys into empty strings,
 * while a null JSON leaves every field null. isValid uses TextUtils.isEmpty, which treats null and
 * empty alike, so it needs both verifyMode and uuid.
 */
package app.verify;

import android.text.TextUtils;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class VerifyMessage extends BaseMsg {
	public String verifyMode;
	public String uuid;
	public String faceVerifyType;
	public String targetQuickPayId;//认证目标的快捷支付ID
	public String targetMaskMobile;//认证目标的掩码手机号

	public VerifyMessage(JSONObject json) {
		super(json);
		if (json != null) {
			verifyMode = json.optString("verifyMode");
			uuid = json.optString("uuid");
			faceVerifyType = json.optString("faceVerifyType");
			targetQuickPayId = json.optString("targetQuickPayId");
			targetMaskMobile = json.optString("targetMaskMobile");
		}
	}


	public boolean isValid() {
		return !TextUtils.isEmpty(verifyMode)
				&& !TextUtils.isEmpty(uuid);
	}
}
