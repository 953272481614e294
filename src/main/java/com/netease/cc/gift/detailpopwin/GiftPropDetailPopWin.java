package com.netease.cc.gift.detailpopwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftExpireInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.gift.detailpopwin.propclick.PropClickActionFactory;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import cc.netease.com.componentgift.R;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.gift2.GiftShelfController;
import app.gift2.GiftUtils;

import app.imageload.EmptyImageListener;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import app.util6.ResHelper;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.log3.TrackingIds;

import gift.action.GiftTask;

import report.event.EventReporter;

import webbrowser.WebBrowserUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance is reused across gifts, so every bind resets the layout and button state that the
 * previous gift may have changed.
 */
public class GiftPropDetailPopWin extends PopupWindow implements ThemeChangeListener {

	private final static String TAG = "GiftPropDetailPopWin";
	private Button buyButton = null;
	private RelativeLayout closeArea = null;
	private TextView actionText = null;
	/**
	 * Action text size in pixels as inflated. Every bind restores it, because the branch for sale
	 * id 1130 changes the size.
	 */
	private float actionTextSize;
	/**
	 * Config for the bound gift, or null when the manager has none for its sale id. Its linkUrl
	 * may carry an appended prop parameter.
	 */
	private GamePropConfigModel propConfig;
    /**
     * Sale id of the bound gift, which trackSaleEvent reads after an action click; show sets it to
     * zero before binding.
     */
    private int saleId = 0;
	/**
	 * Filled once by collectDividers with four divider views, so that onThemeChanged can recolor
	 * them.
	 */
	private List<View> dividerViews = new ArrayList<>();
	private View backgroundView;

	private ImageView iconView;
	private TextView nameText;
	/**
	 * Top margin of the name as inflated; setTips puts it back before each bind.
	 */
	private int nameTopMargin;
	private TextView descText;
	private TextView infoText;
	private TextView countText;
	private RelativeLayout expireRow1;
	private RelativeLayout expireRow2;
	private RelativeLayout expireRow3;
	private TextView expireCount1;
	private TextView expireCount2;
	private TextView expireCount3;
	private TextView expireTime1;
	private TextView expireTime2;
	private TextView expireTime3;

	public GiftPropDetailPopWin(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Set by show and never cleared in this class, so hasShown stays true after dismiss.
	 */
	private boolean showing = false;

	/**
	 * 判断窗口是否已经显示过
	 */
	public boolean hasShown() {
		return this.showing;
	}

	private GiftModel gift = null;

	// 当前点击的礼物
	public void show(GiftModel gift, View anchor) {
		// saleId goes to zero first; bindGift then sets it again from the gift.
		resetSaleId();
		this.gift = gift;
		this.showing = true;
		// 更新当前view的礼物信息
		bindGift(gift);
		// The window is MATCH_PARENT in both directions, so it fills the anchor's window and the
		// anchor mainly supplies the window token.
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, 0);

        String itemName = gift.NAME;
        int itemId = gift.SALE_ID;
        // The click report carries the gift's name and sale id as item_name and item_id.
        Object params = ReportInfo.create().put("item_name", itemName).put("item_id", itemId)
                .getParams();

        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_32_1").put("main_info", params)
                .addLogFrom(TrackingIds.join("N3069", "389314"))
                .send();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The buy button and the close area both just dismiss; no purchase step runs here.
			if (v == buyButton || v == closeArea) {
				// 点击购买按钮或者关闭按钮
				dismiss();
			} else if (v == actionText) {
				// 点击道具操作按钮
                GiftUtils.trackItemClick(gift, DeviceInfo.isLandscapeOrientation2(v.getContext()));
                // 非音频房禁道具功能不可用，先用特殊逻辑屏蔽
                if (gift.SALE_ID == 21645 && !ChannelDataController.getInstance().isModeSeven()) {
                    // Outside mode seven, sale id 21645 gets a toast and returns before any link,
                    // task or sale tracking.
                    Logger.info(TAG, "非音频厅点击了樱花宝箱");
                    ToastUtil.showToast(AppContext2.getContext(), "请在语音厅内使用", 0);
                    return;
                }

				// Clicks reach here only while bindGift has left actionText clickable, which needs
				// a non-null propConfig. A non-empty linkUrl takes priority over the factory task;
				// this path posts GameRoomEvent 83 and opens the link but leaves the popup open.
				if (StringUtils.isNotEmpty(propConfig.linkUrl)) {
                    EventBus.getDefault().post(new GameRoomEvent(83));
					if (propConfig.linkUrl.startsWith("cc://")) {
						// The content view was inflated from the constructor's context, so the
						// popup must be built with an Activity for these casts to succeed.
						CcSchemeParseHelper.openScheme((Activity) getContentView().getContext(), propConfig.linkUrl);
					} else {
						WebBrowserUtil.openGameProp((Activity) getContentView().getContext(), propConfig);
					}

				} else {
					// Without a link, the task comes from PropClickActionFactory, and the popup
					// closes only when a task was created and run.
					GiftTask giftTask = PropClickActionFactory.create(gift);
					if (giftTask != null) {
						giftTask.execute();
						dismiss();
					}
				}
                // Runs after either path, using the saleId from the last bind.
                trackSaleEvent();
			}
		}
	};

    /*
     * 跟在url后附加道具内容，如果是第一个参数则用`?`，否则用接`&`拼接
     */
    private String appendPropParam(String url, String propObject) {
        // Returns url unchanged when propObject is empty, propObject is not valid JSON, or url is
        // empty. Otherwise the parsed JSON is serialized again, URL-encoded and joined with & if
        // url already has a query, else with ?. For example, a url ending in ?a=1 becomes
        // ?a=1&prop= followed by the encoded JSON.
        if (StringUtils.isEmpty(propObject)) {
            return url;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(propObject);
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
        }

        if (StringUtils.isEmpty(url) || jsonObject == null) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);

        if (url.contains("?")) {
            builder.append("&prop=").append(StringUtils.urlEncode(jsonObject.toString()));
        } else {
            builder.append("?prop=").append(StringUtils.urlEncode(jsonObject.toString()));
        }

        return builder.toString();
    }

    private void resetSaleId() {
        saleId = 0;
    }

    /**
     * 商店中商品的贩卖点击事件统计
     */
    private void trackSaleEvent() {
        // Sale ids 16826 and 19156 each send their own extra report, and any other id sends
        // nothing. If the room has no shelf controller, 16826 also sends nothing.
        if (this.saleId == 16826) {
        	GiftShelfController giftShelfController = RoomController.getController(GiftShelfController.class);
			if (giftShelfController != null) {
				giftShelfController.trackRedPoint("clk_new_11_2_5");
			}
        } else if (this.saleId == 19156) {
            EventReporter.reportClick();
        }
    }

    private void collectDividers(View root) {
		dividerViews.add(root.findViewById(R.id.view_divider1));
		dividerViews.add(root.findViewById(R.id.view_divider2));
		dividerViews.add(root.findViewById(R.id.view_divider3));
		dividerViews.add(root.findViewById(R.id.view_divider4));
	}

	private void adjustNameMargin() {
		// Runs posted after layout, so getLineCount reflects the new text. A description under two
		// lines sets the name's top margin to 6dp instead of the inflated value.
		if (descText.getLineCount() < 2) {
			RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
			nameLayoutParams.topMargin = DensityUtil.dpIntToPx(6);
			nameText.setLayoutParams(nameLayoutParams);
		}
	}

	private void bindExpireInfo(TextView numText, TextView timeText, GiftExpireInfo info) {
		numText.setText(ResHelper.getString4(R.string.text_expire_count, info.giftNum));

		// expireTime is in minutes. From one day up it is shown in days rounded up, from one hour
		// up in hours rounded up, and otherwise in minutes. For example, 1500 gives about 1.04
		// days, shown as 2 days; 90 gives 1.5 hours, shown as 2 hours; 45 stays 45 minutes.
		if (info.expireTime >= 24 * 60) {
			int expireDay = (int) Math.ceil( (float) info.expireTime / 60 / 24);
			timeText.setText(ResHelper.getString4(R.string.text_expire_days, expireDay));
		}
		else if (info.expireTime >= 60) {
			int expireHour = (int) Math.ceil((float) info.expireTime / 60);
			timeText.setText(ResHelper.getString4(R.string.text_expire_hours, expireHour));
		}
		else {
			timeText.setText(ResHelper.getString4(R.string.text_expire_minutes, info.expireTime));
		}
	}

	private void bindExpireList(GiftModel gift) {
		// All rows start hidden, so a gift with no batches shows none of the previous gift's rows.
		expireRow1.setVisibility(View.GONE);
		expireRow2.setVisibility(View.GONE);
		expireRow3.setVisibility(View.GONE);
		if (gift.expireTimeArray == null || gift.expireTimeArray.size() == 0) {
			return;
		}

		// Minutes since revDataTime, truncated. The gift's list is edited in place: batches with
		// less time left than that are removed, the rest have it subtracted, and a result of 0 is
		// raised to 1. With passMinute 125, a batch at 120 is removed, 125 becomes 1 and 300
		// becomes 175.
		int passMinute = (int) ((System.currentTimeMillis() - gift.revDataTime) / 1000 / 60);
		Iterator<GiftExpireInfo> iterator = gift.expireTimeArray.iterator();
		while (iterator.hasNext()) {
			GiftExpireInfo info = iterator.next();
			if (info.expireTime < passMinute) {
				// 过期了
				iterator.remove();
			}
			else {
				info.expireTime = info.expireTime - passMinute;
				if (info.expireTime == 0) {
					info.expireTime = 1;
				}
			}
		}

		// There are only three rows, so batches after the third are not shown; each row's
		// visibility follows the size of the remaining list.
		if (gift.expireTimeArray.size() > 0) {
			expireRow1.setVisibility(View.VISIBLE);
			expireRow2.setVisibility(View.GONE);
			expireRow3.setVisibility(View.GONE);

			bindExpireInfo(expireCount1, expireTime1, gift.expireTimeArray.get(0));
		}
		if (gift.expireTimeArray.size() > 1) {
			expireRow2.setVisibility(View.VISIBLE);
			expireRow3.setVisibility(View.GONE);

			bindExpireInfo(expireCount2, expireTime2, gift.expireTimeArray.get(1));
		}
		if (gift.expireTimeArray.size() > 2) {
			expireRow3.setVisibility(View.VISIBLE);
			bindExpireInfo(expireCount3, expireTime3, gift.expireTimeArray.get(2));
		}
	}

	private void bindGift(GiftModel gift) {
		if (gift == null) {
			return;
		}

		// A non-empty _desc in the prop JSON is added in parentheses, so name Box with _desc gold
		// gives Box(gold). Invalid JSON falls back to the plain name.
		if (StringUtils.isNotEmpty(gift.propObject)) {
			try {
				JSONObject jsonObject = new JSONObject(gift.propObject);
				String desc = jsonObject.optString("_desc");

				nameText.setText(StringUtils.isNotEmpty(desc) ? String.format("%s(%s)", gift.NAME, desc) : gift.NAME);
			} catch (JSONException e) {
				nameText.setText(gift.NAME);
			}
		} else {
			nameText.setText(gift.NAME);
		}

		// Counts above 9999 show the overflow string: 10000 shows it, while 9999 shows 9999.
		if (gift.cn > 9999) {
			countText.setText(R.string.text_count_overflow);
		} else {
			countText.setText(String.valueOf(gift.cn));
		}

		
		if(iconView != null){
			// The default gift image is shown while loading, on error, and when the loaded bitmap
			// is null.
			ImgLoadUtils.displayWithDefaultsAndCallback(gift.PIC_URL, iconView, new EmptyImageListener() {
				@Override
				public void onLoadError(String imageUri, View view, Throwable error) {
					((ImageView)view).setImageResource(R.drawable.img_gift_default);
				}
		
				@Override
				public void onLoadStarted(String imageUri, View view) {
					((ImageView)view).setImageResource(R.drawable.img_gift_default);
				}
		
				@Override
				public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null) {
						((ImageView)view).setImageBitmap(loadedImage);
					} else {
						((ImageView)view).setImageResource(R.drawable.img_gift_default);
					}
				}
			});
		}

		setTips(gift.tips);
		bindExpireList(gift);

		// 按钮初始状态（默认按钮状态）
		actionText.setText(Html.fromHtml(ResHelper.getString4(R.string.text_action_default)));
        // 去掉字体加粗, 变成常规
        actionText.getPaint().setFakeBoldText(false);

        // Default state is the plain color, the inflated text size and not clickable, so clicks
        // are ignored until a config with button tips is found.
        actionText.setTextColor(ResHelper.getColor2(R.color.color_action_default));
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        actionText.setClickable(false);
        this.saleId = gift.SALE_ID;
		// The config is looked up by sale id and replaced by GamePropConfigModel.newInstance of
		// it; the linkUrl rewrite below is applied to that instance.
		propConfig = DetailInfoPopWinManager.getGamePropBySaleId(this.saleId);
		if (propConfig != null) {
			propConfig = GamePropConfigModel.newInstance(propConfig);
		}
		// An empty buttonTips keeps the default, unclickable button.
		if (propConfig != null && !"".equals(propConfig.buttonTips)) {
			// 按钮状态有所变更
			if (propConfig.linkType != 0) {
				// The prop parameter is appended only when linkType is nonzero.
				propConfig.linkUrl = appendPropParam(propConfig.linkUrl, gift.propObject);
			}

			actionText.setText(Html.fromHtml(propConfig.buttonTips));
			actionText.setTextColor(ResHelper.getColor2(R.color.color_action_highlight));
            actionText.getPaint().setFakeBoldText(true);
            actionText.setClickable(true);
            // Sale id 1130 overrides the config with a fixed label, a 14sp size and a
            // non-clickable button. The next bind restores the size from actionTextSize.
            if (gift.SALE_ID == 1130) {
                // 特定道具使用固定的按钮文案和样式，且不可点击
                actionText.setText(ResHelper.getString4(R.string.text_action_fixed));
                actionText.setTextSize(14f);
                actionText.getPaint().setFakeBoldText(false);
                actionText.setTextColor(ResHelper.getColor2(R.color.color_action_fixed));
                actionText.setClickable(false);
            }
		}
	}

	private void setTips(String tips) {
		// On every call the name is reset to its inflated margin and CENTER_VERTICAL is removed,
		// undoing what the last gift set.
		RelativeLayout.LayoutParams defaultNameParams = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
		defaultNameParams.topMargin = nameTopMargin;
		defaultNameParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		nameText.setLayoutParams(defaultNameParams);
		if (StringUtils.isNotEmpty(tips)) {
			// 有描述文案
			if (ChannelDataController.getInstance().hasStateMachineRunning()) {
				// While a state machine is running, CRLF pairs become line breaks and the tips are
				// parsed as HTML. Otherwise CRLF pairs are deleted and the text is shown as is.
				descText.setText(Html.fromHtml(tips.replace("\r\n","<br>")));
			} else {
				descText.setText(tips.replace("\r\n",""));
			}
			// 需要根据描述信息的行数来调整名字的顶部外边距
			descText.post(GiftPropDetailPopWin.this::adjustNameMargin);
		} else {
			// 没有描述文案，道具名字的位置需要垂直居中
			RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
			// Without tips, the name is centered vertically instead.
			nameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			nameText.setLayoutParams(nameLayoutParams);
		}
	}

	@Override
	public void dismiss() {
		// Delegates to PopupWindow; showing and the bound gift stay as they were.
		super.dismiss();
	}
	
	@SuppressLint("InflateParams")
	public void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View rootView = layoutInflater.inflate(R.layout.popwin_gift_prop_detail, null);

		iconView = (ImageView)rootView.findViewById(R.id.img_gift_icon);
		nameText = (TextView)rootView.findViewById(R.id.tv_gift_name);
		nameTopMargin = ((RelativeLayout.LayoutParams) nameText.getLayoutParams()).topMargin;
		descText = (TextView)rootView.findViewById(R.id.tv_gift_desc);
		// Lets a long description scroll inside its text view.
		descText.setMovementMethod(ScrollingMovementMethod.getInstance());
		buyButton = (Button)rootView.findViewById(R.id.btn_buy);
		closeArea = (RelativeLayout)rootView.findViewById(R.id.layout_close);
		backgroundView = rootView.findViewById(R.id.layout_popwin_bg);
		actionText = (TextView) rootView.findViewById(R.id.tv_action);
		actionTextSize = actionText.getTextSize();
		countText = (TextView) rootView.findViewById(R.id.tv_gift_count);

		expireRow1 = (RelativeLayout)rootView.findViewById(R.id.layout_expire1);
		expireRow2 = (RelativeLayout)rootView.findViewById(R.id.layout_expire2);
		expireRow3 = (RelativeLayout)rootView.findViewById(R.id.layout_expire3);
		expireCount1 = (TextView)rootView.findViewById(R.id.tv_expire_count1);
		expireCount2 = (TextView)rootView.findViewById(R.id.tv_expire_count2);
		expireCount3 = (TextView)rootView.findViewById(R.id.tv_expire_count3);
		expireTime1 = (TextView)rootView.findViewById(R.id.tv_expire_time1);
		expireTime2 = (TextView)rootView.findViewById(R.id.tv_expire_time2);
		expireTime3 = (TextView)rootView.findViewById(R.id.tv_expire_time3);

		infoText = (TextView)rootView.findViewById(R.id.tv_gift_info);

		buyButton.setOnClickListener(clickListener);
		closeArea.setOnClickListener(clickListener);
		actionText.setOnClickListener(clickListener);

		collectDividers(rootView);

		setContentView(rootView);
		// The mask color covers the whole screen, because the window is MATCH_PARENT in both
		// directions.
		setBackgroundDrawable(new ColorDrawable(ResHelper.getColor2(R.color.color_popwin_mask)));

		// 是否能通过点击外围区域让window消失
		setOutsideTouchable(false);
		// The window is neither focusable nor outside-touchable, so touches outside the content do
		// not dismiss it. Closing goes through the click listener or a direct dismiss call.
		setFocusable(false);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.anim_popwin);
	}

	@Override
	public void onThemeChanged(@Nullable CydeLia cydeLia) {
		// A null theme leaves the current colors. The description, count, expiry counts and action
		// text are never recolored here.
		if (cydeLia != null) {
			CydeLiaHelper.setFillColorKeepStroke(backgroundView, cydeLia.bottom.popWinBgColor);
			CydeLiaHelper.setTextAndHintColor(nameText, cydeLia.common.mainTxtColor);
			CydeLiaHelper.setTextAndHintColor(infoText, cydeLia.common.mainTxtColor);
			CydeLiaHelper.setTextAndHintColor(expireTime1, cydeLia.common.mainTxtColor);
			CydeLiaHelper.setTextAndHintColor(expireTime2, cydeLia.common.mainTxtColor);
			CydeLiaHelper.setTextAndHintColor(expireTime3, cydeLia.common.mainTxtColor);
			CydeLiaHelper.retintBackground(buyButton, cydeLia.bottom.iconColor);

			for (View dividerView : dividerViews) {
				CydeLiaHelper.setViewBackgroundColor(dividerView, cydeLia.common.dividerLineColor);
			}
		}
	}
}
