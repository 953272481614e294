/*
 * Shows a closable list of recommended chat lines for a keyword, with the first match of the
 * keyword in each line drawn in red. Callers set the close and item listeners, then call
 * updateRecommendList. The adapter binds rows from that list and reads the shared keyword field,
 * so the keyword has to be in place before the items arrive. Taps on a row or on the close icon go
 * to the listeners and also send a click statistics event. Landscape and portrait use different
 * icons, dividers and text colours.
 */
package com.netease.cc.activity.channel.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.manager.DanmuRecommendController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.SimpleListAdapter;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;
import app.common.HtmlUtil;
import app.util6.ResHelper;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DanmuRecommendView extends RelativeLayout {

    /**
     * Receives the full text of a tapped row; while it is null, a tap still sends the statistics
     * event but does nothing else.
     */
    private DanmuRecommendController.OnRecommendItemClickListener recommendClickListener;

    private OnClickListener closeClickListener;

    /**
     * Shared by every row at bind time; updateRecommendList replaces it together with the items,
     * so rows always highlight against the keyword of their own list.
     */
    private String keyword;

    private SimpleListAdapter<String> adapter;

    public DanmuRecommendView(Context context) {
        this(context, null);
    }

    public DanmuRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_danmu_recommend_view, this);
        View root = findViewById(R.id.rl_root);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ListView listView = (ListView) findViewById(R.id.listview_danmu_rec);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close statistics event is sent only when a close listener is set, unlike the
                // row event, which is sent on every tap. Its status pair is "2" in landscape and
                // "1" otherwise.
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                    ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_18_15")
                            .addEventClassify("移动端直播间", "聊天栏", "点击")
                            .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1")
                            .addLogFrom(TrackingIds.join("N22117", "280027"))
                            .send();
                }
            }
        });

        adapter = new SimpleListAdapter<String>(new ArrayList<String>(), R.layout.layout_danmu_recommend_listitem) {
            @Override
            public void bindView(ViewHolder2 holder, ViewGroup parent, int position) {
                // The text colour is set on every bind because rows are recycled and the
                // orientation may have changed since a row was last bound.
                if (DeviceInfo.isLandscapeOrientation2(DanmuRecommendView.this.getContext())) {
                    holder.setTextColor4(R.id.tv_danmu_rec_content, ResHelper.getColor2(R.color.white));
                } else {
                    holder.setTextColor4(R.id.tv_danmu_rec_content, ResHelper.getColor2(R.color.color_333333));
                }
                TextView content = (TextView) holder.getView(R.id.tv_danmu_rec_content);
                final String text = getItem(position);
                if (StringUtils.isNotEmpty(text)) {
                    if (text.contains(keyword)) {//关键词匹配
                        try {
                            // Pattern.quote treats the keyword literally, and the keyword and
                            // the text around it are HTML-escaped before parsing. Only the first
                            // occurrence is wrapped: keyword "66" in "666 66" gives
                            // "<font…>66</font>6 66".
                            String s1 = Pattern.quote(keyword);
                            // Limit 2 splits only at the first match and keeps a trailing empty
                            // part, so parts[1] exists even when the keyword ends the text: "ab66"
                            // with keyword "66" gives ["ab", ""].
                            String[] parts = text.split(s1, 2);
                            content.setText(HtmlUtil.fromHtml(TextUtils.htmlEncode(parts[0])
                                    + StringUtils.format("<font color=#ed4858>%s</font>", TextUtils.htmlEncode(keyword))
                                    + TextUtils.htmlEncode(parts[1])));
                        } catch (Exception e) {
                            Logger.warn("关键字匹配", e);
                        }
                    } else {
                        content.setText(text);
                    }
                }
                // A new listener is set on each bind, so a recycled row reports the text of the
                // item it now shows, not the one it showed before.
                content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(text) && recommendClickListener != null) {
                            recommendClickListener.onItemClick(text);
                        }
                        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_18_14")
                                .addEventClassify("移动端直播间", "聊天栏", "点击")
                                .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1")
                                .addOtherInfoPairs("content", text)
                                .addLogFrom(TrackingIds.join("N22117", "280027"))
                                .send();
                    }
                });
            }
        };

        // The orientation is checked once here. A later rotation changes row text colours at bind
        // time but not the icon, the dividers or the root background.
        if (DeviceInfo.isLandscapeOrientation2(getContext())) {
            ivClose.setImageDrawable(ResHelper.getDrawable4(R.drawable.btn_floatwindow_close));
            listView.setDivider(new ColorDrawable(ResHelper.getColor2(R.color.color_10p_FFFFFF)));
            listView.setDividerHeight(DensityUtil.dpToPxApp(0.5f));
        } else {
            root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ivClose.setImageDrawable(ResHelper.getDrawable4(R.drawable.img_close_normal));
            listView.setDivider(new ColorDrawable(ResHelper.getColor2(R.color.color_cccccc)));
            listView.setDividerHeight(DensityUtil.dpToPxApp(0.5f));
        }
        listView.setAdapter(adapter);
    }

    public void updateRecommendList(String keyword, List<String> list) {
        // The keyword is stored before setItems so that rows bound from the new items already use
        // it for highlighting.
        this.keyword = keyword;
        adapter.setItems(list);
    }

    public void setOnCloseClickListener(View.OnClickListener l) {
        this.closeClickListener = l;
    }

    public void setOnRecommendItemClickListener(DanmuRecommendController.OnRecommendItemClickListener l) {
        this.recommendClickListener = l;
    }

}
