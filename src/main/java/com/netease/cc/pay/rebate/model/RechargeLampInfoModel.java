/*
 * Holds the lines for a rotating recharge ticker, where screen_type selects recharge records (1)
 * or banner texts (2). getLampSize, getLampClickUrl and setLampContent each read only the list
 * that matches the current screen_type and take an index into it.
 */
package com.netease.cc.pay.rebate.model;

import android.text.Html;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.pay.R;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.List;

import app.util6.ResHelper;

/**
 * 充值跑马灯信息
 */
public class RechargeLampInfoModel extends JsonModel {


    //1充值跑马灯，2 banner位
    public int screen_type;
    //充值记录跑马灯信息
    @SerializedName("marquee_list")
    public List<RechargeInfoModel> mRechargeInfoModelList;
    //banner位置信息
    @SerializedName("desc_list")
    public List<BannerInfoModel> mBannerInfoModels;

    public class RechargeInfoModel extends JsonModel {
        public String quan_name;
        public int gold_num;
        //昵称
        public String nickname;
    }

    public class BannerInfoModel extends JsonModel {
        public String desc;
        //点击跳转
        public String click_url;
    }

    /**
     * Only banner entries carry a link; record mode, a missing list, or an index at or past the
     * end each give an empty string.
     */
    public String getLampClickUrl(int index) {
        String clickUrl = "";
        if (screen_type == 2 && mBannerInfoModels != null && index < mBannerInfoModels.size()) {
            BannerInfoModel bannerInfoModel = mBannerInfoModels.get(index);
            clickUrl = bannerInfoModel.click_url;
        }
        return clickUrl;
    }

    /**
     * Any other screen_type, or a missing list, counts as zero entries.
     */
    public int getLampSize() {
        if (screen_type == 1 && mRechargeInfoModelList != null) {
            return mRechargeInfoModelList.size();
        } else if (screen_type == 2 && mBannerInfoModels != null) {
            return mBannerInfoModels.size();
        }
        return 0;
    }
    public void setLampContent(TextView tv, int index) {
        if (null != tv ) {
            if (screen_type == 1) {
                if (mRechargeInfoModelList != null && index < mRechargeInfoModelList.size()) {
                    RechargeInfoModel model = mRechargeInfoModelList.get(index);
                    // The nickname passes through StringUtils.truncate with limit 6 before going
                    // into the template with the coupon name and gold count.
                    tv.setText(ResHelper.getString4(R.string.text_recharge_rebate_lamp_content1,
                            StringUtils.truncate(model.nickname, 6), model.quan_name, model.gold_num));
                }
            } else if (screen_type == 2) {
                if (mBannerInfoModels != null && index < mBannerInfoModels.size()) {
                    BannerInfoModel model = mBannerInfoModels.get(index) ;
                    // Banner text is parsed as HTML, so markup in desc is rendered.
                    tv.setText(Html.fromHtml(model.desc));
                }
            }else{
                // An unknown screen_type clears the view, while an out-of-range index in the two
                // known modes leaves the old text in place.
                tv.setText("");
            }
        }

    }
}
