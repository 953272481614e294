/*
 * Models a reservation item with title, link, subtitle, icon and id, identified by id alone, and
 * provides helpers to collect ids and to build a colored follow notice.
 */
package com.netease.cc.live.model;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReservationCShowItem extends JsonModel {

    public String title;
    public String url;
    @SerializedName("sub_title")
    public String subTitle;
    public String icon;
    public String id;

    public static List<String> getIds(List<ReservationCShowItem> list) {
        List<String> idList = new ArrayList<>();
        // Null items are skipped, but an item whose id is null still adds a null entry; the list
        // itself must not be null.
        for (ReservationCShowItem item : list) {
            if (item == null) {
                continue;
            }
            idList.add(item.id);
        }
        return idList;
    }

    /**
     * Builds gray "关注的 ", then the name in a darker gray, then gray " 被报道"; name must not be null
     * because its length is read.
     */
    public static CharSequence getFollowIntroInfo(String name) {

        SpannableStringBuilder introInfo = new SpannableStringBuilder("关注的 ");
        introInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, introInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString namePart = new SpannableString(name);
        namePart.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        introInfo.append(namePart);

        SpannableString dynamicInfoPart = new SpannableString(" 被报道");
        dynamicInfoPart.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, dynamicInfoPart.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        introInfo.append(dynamicInfoPart);
        return introInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Objects of other types fall back to the parent's equality; otherwise items match by id
        // only.
        if (o == null || !(o instanceof ReservationCShowItem)) {
            return super.equals(o);
        }

        ReservationCShowItem item = (ReservationCShowItem) o;
        return Objects.equals(this.id, item.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone to match equals, so items with equal ids land in the same bucket of
        // a set or map.
        return Objects.hashCode(id);
    }
}
