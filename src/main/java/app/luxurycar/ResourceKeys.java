/*
 * Constant labels, type keys and resource names shared by the luxury car code.
 */
package app.luxurycar;

/**
 * 存放一些常量和基础变量
 */

public final class ResourceKeys {

    /**
     * The constructor is private because the class only holds constants.
     */
    private ResourceKeys() {

    }

	/**
	 * Display labels are kept as escaped strings; compare them by value rather than retyping the
	 * text.
	 */
	public static final String paintLabel = "\u55b7\u6f06";
	public static final String stickerLabel = "\u8d34\u7eb8";
	public static final String avatarLabel = "\u5934\u50cf";
	public static final String soundLabel = "\u97f3\u6548";
	public static final String signLabel = "\u7b7e\u540d";

	public static final String defaultType = "default";
	public static final String colorType = "color";
	public static final String textureType = "texture";
	public static final String avatarType = "avatar";
	public static final String soundType = "sound";
	public static final String signType = "sign";
	public static final String videoType = "video";
	public static final String enterType = "enter";

    public static final String allAnimationsName = "All Animations";
    public static final String carGlbName = "car_glb";
    /**
     * The controller treats any event type that begins with luxuryCarName as a car resource;
     * luxuryCarResName has the same value as the resource directory name in LuxuryCarPaths.
     */
    public static final String luxuryCarName = "luxurycar";
    public static final String luxuryCarResName = "luxurycar_res";


}
