/*
 * Shared string keys for business event reporting: one app id and several click event names. The
 * fields are public and non-final, so any code can reassign them.
 */
package stats.keys;

/**
 * 业务埋点的key
 */
public class StatKeys {
	public static String appId = "238537";

	public static String clkNew263 = "clk_new_2_6_3";
	public static String clkNew264 = "clk_new_2_6_4";
	public static String clkNew265 = "clk_new_2_6_5";
	public static String clkNew266 = "clk_new_2_6_6";

	public static String clkNew268 =  "clk_new_2_6_8";
	public static String clkNew269 = "clk_new_2_6_9";

	public static String clkNew191 = "clk_new_1_9_1";
	public static String clkNew192 = "clk_new_1_9_2";
	public static String clkNew193 = "clk_new_1_9_3";
	public static String clkNew194 = "clk_new_1_9_4";
}
