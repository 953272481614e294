/*
 * Result handler for QR login checks that leaves handleResult inert and, on success, forwards the
 * message of a 200 or 201 RQRCodeCheckLogin to QRStatusDispatcher keyed by a String baseData.
 */
package com.netease.loginapi;

import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.library.vo.export.RQRCodeCheckLogin;
import com.netease.loginapi.util.Commons;

public class QRCodeCheckHandler extends BaseResultHandler {

	@Override
	public boolean handleResult(Object result, URSAPIBuilder api, int apiCode, Object baseData) {
		return false;
	}

	@Override
	public void onSuccess(Object result, AsyncCommsBuilder api, int apiCode, Object baseData) {
		try {
			// The base handling runs first; exceptions from it or from dispatch are caught and reported here.
			super.onSuccess(result, api, apiCode, baseData);
			if(result instanceof RQRCodeCheckLogin){
				// Example: code 201 with baseData "abc" dispatches; code 200 with non-String
				// baseData does nothing.
				final int[] successCode = {200, 201};
				RQRCodeCheckLogin modal = (RQRCodeCheckLogin)result;
				if(Commons.inArray(modal.getCode(), successCode) && baseData instanceof String){
					QRStatusDispatcher.dispatch((String)baseData, modal.getMessage());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
