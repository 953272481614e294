/*
 * Groups loosely typed option values in public fields with no logic: two texts, a URL, a type
 * code, four flags, a Bundle and arbitrary data.
 */
package app.controller.request;

import android.os.Bundle;

public class Options {

	public Bundle args;
	
	public String title;
	public String subtitle;
	
	public String url;
	
	public int type;
	
	public boolean enabled;
	public boolean visible;
	public boolean cancelable;
	public boolean finished;
	
	public Object data;
	
}
