/*
 * handle takes a context, JSON parameters and a callback id, ignores all of them and returns
 * false; subclasses can override it.
 */
package app.message.jsbridge;

import android.content.Context;

import org.json.JSONObject;

public class ActionHandler {

	public boolean handle(Context context, JSONObject param, String callbackId) {
		return false;
	}

}
