/*
 * Requests top-bar banner notices for the current channel and cover-skin banners matched to the
 * device's screen density. A singleton keeps the Context from its first creation in a static
 * field. Both methods send through TCPClient.getInstance with that context rather than the
 * application context.
 */
package app.tcp.request;

import android.content.Context;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.roomdata.ChannelDataController;

import app.log4.Logger2;
import app.ui.common.DensityUtil;

import org.json.JSONException;

public class ShoutBannerTcp {

	private static final String TAG = "ShoutBannerTcp";
	private static Context context;
	private static ShoutBannerTcp instance;

	private ShoutBannerTcp(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Only the first call's context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static ShoutBannerTcp getInstance(Context context) {
		if (instance == null) {
			instance = new ShoutBannerTcp(context);
		}
		return instance;
	}

	/**
	 * 主动拉取顶部栏广告通告信息
	 */
	public void fetchShoutBannerByCategory() {
		JsonData data = JsonData.obtain();
		try {
			data.mJsonData.put("topcid", ChannelDataController.getInstance().getTopChannelId());
			data.mJsonData.put("subcid", ChannelDataController.getInstance().getChannelId());
			
			TCPClient.getInstance(context).send(
					41228, 22, 41228, 22,
					data, true, true);
		} catch (JSONException e) {
			Logger2.error(TAG, e.getMessage(), false);
		}
	}

	/**
	 * 主动拉取主播封面广告
	 */
	public void fetchShoutBannerBySkin() {
		JsonData data = JsonData.obtain();
		try {
			String density = DensityUtil.getDensityBucket(context);

			//ldpi、mdpi、hdpi 统一用xhdpi素材
			if("ldpi".equals(density) || "mdpi".equals(density) || "hdpi".equals(density)) {
				density = "xhdpi";
			}

			data.mJsonData.put("device", density);
			data.mJsonData.put("skin_version", 1);//皮肤版本号，固定传1
			TCPClient.getInstance(context).send(
					41228, 19, 41228, 19,
					data, true, true);
		} catch (JSONException e) {
			Logger2.error(TAG, e.getMessage(), false);
		}
	}
}
