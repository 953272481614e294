/*
 * Holds one program reservation as parsed by Gson from JSON, along with helpers that turn its
 * timestamps, counters and flags into display text and state. Time checks compare beginTimeInSec
 * and endTimeInSec with the server-supplied currentTimeInSec, not the device clock, so
 * updateLiving can force a state by moving that stamp. An item can head a group: reservationSet
 * holds the other reservations of the same broadcast, and getAllReserveNum, isAllSubscribed and
 * getReservationSet fold the head and its children together. Equality is keyed on showId and then
 * subscribeId, and hashCode is kept in step with it.
 */
package com.netease.cc.services.global.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.R;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util6.ResHelper;

public class LiveProgramReservation implements Serializable {

    /**
     * 预约数据来源的标示
     */
    public static final String SOURCE_APP     = "app";
    /**
     * Only SOURCE_HOT_ACT is tested in this class, by isHotActItem; the other source values are
     * not read by any method here.
     */
    public static final String SOURCE_HOT_ACT = "game_hot_act";
    public static final String SOURCE_ACT     = "act";
    public static final String SOURCE_ENT     = "miccard";

    /** 娱乐直播的预约所用的游戏类型。*/
    public static final String ENT_GAME_TYPE = "-1000";

    /** 热门活动的名称。*/
    @SerializedName("act_name")
    public String actName;
    /** 热门活动的按钮文案。*/
    @SerializedName("button_content")
    public String btnText;
    /** 热门活动跳转。*/
    @SerializedName("act_link")
    public String actJumpLink;

    /**
     * 同一场直播下的其他预约。
     */
    public ArrayList<LiveProgramReservation> reservationSet = new ArrayList<>();


    /** 直播id，唯一标示字段。*/
    @SerializedName("show_id")
    public String showId;
    /** 当前时间戳，秒级。*/
    @SerializedName("current_time")
    public long currentTimeInSec;
    /** 该直播是否预约。*/
    @SerializedName("subscribed")
    public int subscribed;
    /** 直播的预约人数。*/
    @SerializedName("subscribe_nums")
    public int subscribeNums;
    /** 预约id，唯一id字段。*/
    @SerializedName("subscribe_id")
    public String subscribeId;



    @SerializedName("forecast_url")
    public String forecastUrl;
    public boolean isMatch = false;
    public boolean highLightItem = false; // default.



    /**
     * 其他通用属性。
     */
    /** 开始时间，秒级。*/
    @SerializedName("begin_time")
    public long beginTimeInSec;
    /** 直播预告描述。*/
    public String comment;
    /** 直播封面。*/
    @SerializedName("cover")
    public String coverImg;
    /**  直播跳转的网页链接。*/
    @SerializedName("detail_url")
    public String targetUrl;
    /** 结束时间，秒级。*/
    @SerializedName("end_time")
    public long endTimeInSec;
    /** 是否正在直播。*/
    @SerializedName("living")
    public boolean isLiving;
    /** 正在直播的跳转链接。*/
    @SerializedName("running_url")
    public String livingUrl;
    /** 直播节目名称。*/
    @SerializedName("name")
    public String liveProgramName;
    /**
     * Read through isGameRoundShow, where only the exact value 1 counts as set; entRoundShow and
     * roundShow follow the same rule.
     */
    @SerializedName("game_round_show")
    public int gameRoundShow; // 0: 没有， 1：显示圆角
    @SerializedName("miccard_round_show")
    public int entRoundShow; // 0: 没有， 1：显示圆角
    @SerializedName("share_enabled")
    public boolean isShareEnabled;

    /**
     * 预约的优先级，大于0时为热门推荐。
     */
    public int priority;

    /**
     * 主播的uid。
     */
    @SerializedName("anchor_uid")
    public int anchorUid;

    /**
     * 主播的频道id。
     */
    @SerializedName("channelid")
    public int channelId;

    /**
     * 是否显示圆角（1为显示）。
     */
    @SerializedName("round_show")
    public int roundShow;

    /**
     * 活动的来源。
     */
    @SerializedName("source")
    public String source = SOURCE_APP; // default.

    /**
     * 当前直播所属的游戏类型。
     */
    @SerializedName("gametype")
    public String gameType;
    @SerializedName("gamename")
    public String gameName;
    @SerializedName("gameicon2")
    public String gameIcon;

    public String icon;

    /**
     *  判断是否是预约的热门活动
     */
    public boolean isHotActItem(){
        // Calling equalsIgnoreCase on the constant means a null source returns false instead of
        // throwing.
        return SOURCE_HOT_ACT.equalsIgnoreCase(this.source);
    }

    /**
     * Appends a fixed prefix, the given name and a fixed suffix, giving the prefix and suffix one
     * color and the name another; name must be non-null because its length is read. Each span is
     * set before the piece is appended, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing onto
     * neighbouring text.
     */
    public static CharSequence getFollowJoinInfo(String name) {
        SpannableStringBuilder info = new SpannableStringBuilder();
        String followStr = "关注的 ";
        SpannableString comment = new SpannableString(followStr);
        comment.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, followStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.append(comment);
        comment = new SpannableString(name);
        comment.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.append(comment);
        followStr = " 参加";
        comment = new SpannableString(followStr);
        comment.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, followStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.append(comment);
        return info;
    }

    /**
     * 获取一组预约的id集合。
     */
    public static List<String> getIds(List<LiveProgramReservation> data){
        // Keeps the input order and adds null or duplicate showIds as they are, so the result
        // always has the same size as data.
        List<String> ids = new ArrayList<>();
        for(LiveProgramReservation program : data){
            ids.add(program.showId);
        }
        return ids;
    }

    /**
     * 判断某一个预约数据是否已经过时。
     */
    public boolean isOutOfDate(){
        // Compares against the server stamp, not the device clock; an item whose end equals
        // currentTimeInSec is not out of date and still counts as living.
        return endTimeInSec < currentTimeInSec;
    }


    /**
     * 直播是否正在进行。
     */
    public boolean isLiving(){
        // Computed from the time window and independent of the isLiving field parsed from
        // "living". Both bounds are inclusive: with begin 100 and end 200, a current value of 200
        // is living and 201 is out of date.
        return beginTimeInSec <= currentTimeInSec && currentTimeInSec <= endTimeInSec;
    }


    /**
     * Adjusts the local count without a server round trip; neither this nor
     * decrementalSubscribeNums is clamped, so decrementing 0 gives -1.
     */
    public void incrementalSubcribeNums(){
        ++subscribeNums;
    }

    public void decrementalSubscribeNums(){
        --subscribeNums;
    }

    /**
     * 是否有被预约。
     */
    public boolean hasSubscribed(){
        // Only the exact value 1 counts; setSubscribed writes only 1 or 0.
        return subscribed == 1;
    }

    /**
     * 判断是否在同一天。
     */
    private boolean isToday(Date date){
        Date today = new Date();
        return DateUtils2.isSameDay(today, date);
    }

    /**
     * 当前id是否可以匹配对应的游戏类型。
     */
    public boolean matchGameType(String gameType){
        // A null or empty argument never matches, even when this.gameType is empty too.
        return StringUtils.isNotEmpty(gameType) && gameType.equals(this.gameType);
    }

    /**
     * 更新预约标示。
     */
    public void setSubscribed(boolean isSub){
        this.subscribed = isSub ? 1 : 0;
    }

    /**
     * 根据id获取id的去重之后的唯一标示。
     */
    public String getUniqueId(){
        // Keeps the text before the first hyphen, e.g. "12-3" becomes "12", and returns the whole
        // id when there is no hyphen; subscribeId must be non-null.
        if(this.subscribeId.contains("-")){
            return this.subscribeId.substring(0, this.subscribeId.indexOf("-"));
        }else{
            return this.subscribeId;
        }
    }

    /**
     * 获取直播预约的开始时间文案。
     */
    public String getReserveStartTime(){
        // Seconds become milliseconds in long arithmetic; isToday checks the start against the
        // device's current date with DateUtils2.isSameDay.
        Date liveStart = new Date(beginTimeInSec * 1000);
        if(isToday(liveStart)){
            SimpleDateFormat todayFormat = DateUtils2.createGmt8Format("HH:mm");
            return ResHelper.getString4(R.string.text_today)+ todayFormat.format(liveStart);
        }else{
            SimpleDateFormat generalFormat = DateUtils2.createGmt8Format("MM/dd HH:mm");
            return generalFormat.format(liveStart);
        }
    }

    public String getReserveStartTime2(){
        Date liveStart = new Date(beginTimeInSec * 1000);
        long time = beginTimeInSec * 1000;
        // A day count of 0 puts the today label before the time and 1 puts the tomorrow label; the
        // leading space in the pattern separates label and time. Any other count falls back to
        // MM/dd HH:mm.
        int day =  DateUtils2.daysFromTodayNonNegative(time);
        if(day == 0){
            SimpleDateFormat todayFormat = DateUtils2.createGmt8Format(" HH:mm");
            return ResHelper.getString4(R.string.text_today)+ todayFormat.format(liveStart);
        }else if( day == 1){
            SimpleDateFormat todayFormat = DateUtils2.createGmt8Format(" HH:mm");
            return ResHelper.getString4(R.string.text_tomorrow)+ todayFormat.format(liveStart);
        }else{
            SimpleDateFormat generalFormat = DateUtils2.createGmt8Format("MM/dd HH:mm");
            return generalFormat.format(liveStart);
        }
    }

    /**
     * 获取直播预约的数目。
     */
    public String getReserveNum(){
        return ResHelper.getString4(R.string.text_subscribed_people_num, StringUtils.formatCount(subscribeNums));
    }

    /**
     * 获取所有包含子项的预约总数。
     */
    public String getAllReserveNum(){
        // Sums the head and every child, e.g. a head of 10 with children of 5 and 3 gives
        // formatCount(18).
        int result = 0;
        result = this.subscribeNums;
        for (LiveProgramReservation program : reservationSet){
            result += program.subscribeNums;
        }
        return ResHelper.getString4(R.string.text_subscribed_people_num, StringUtils.formatCount(result));
    }

    /**
     * 获取热门活动的时间。
     * @param isStart： 活动的开始或者结束时间。
     * @param isDetail： 是否在末尾展示HH:mm。
     */
    public String getHotActTime(boolean isStart, boolean isDetail){
        // isStart chooses the begin or end stamp, and isDetail only decides whether HH:mm is
        // appended to the month and day.
        long mills = isStart ? this.beginTimeInSec * 1000 : this.endTimeInSec * 1000;
        Date liveStart = new Date(mills);
        SimpleDateFormat format = isDetail ? DateUtils2.createGmt8Format("MM月dd日 HH:mm"): DateUtils2.createGmt8Format("MM月dd日");
        return format.format(liveStart);
    }


    public String getName(){
        // A non-empty actName wins; otherwise liveProgramName is returned, and it may be null.
        if(TextUtils.isEmpty(actName)){
            return this.liveProgramName;
        }else{
            return this.actName;
        }
    }

    public boolean isGameRoundShow(){
        return this.gameRoundShow == 1;
    }

    public boolean isEntRoundShow(){
        return this.entRoundShow == 1;
    }

    public boolean isRoundShow(){
        return this.roundShow == 1;
    }

    /**
     * 添加列表数据。
     */
    public void addReservation(LiveProgramReservation p){
        // Null entries are ignored, and the list is recreated if it was left null, for instance by
        // deserialization.
        if(p != null) {
            if (reservationSet == null) {
                reservationSet = new ArrayList<>();
            }
            reservationSet.add(p);
        }
    }

    /**
     * 清空列表数据。
     */
    public void clearReservationSet(){
        // Either way, reservationSet is a non-null empty list afterwards.
        if(reservationSet == null) {
            reservationSet = new ArrayList<>();
        }else{
            reservationSet.clear();
        }
    }

    /**
     * 判断是否有数据集合。
     */
    public boolean isAReservationSet(){
        return reservationSet != null && !reservationSet.isEmpty();
    }

    /**
     *  判断是否所有的直播预告均发生。
     */
    public boolean isAllSubscribed(){
        // The head counts as settled if it is subscribed, ended or live, and only then is each
        // child checked the same way. For example, a subscribed head with one child that is
        // unsubscribed, not started and not live gives false. With no children, the head alone
        // decides.
        boolean allHappen = (hasSubscribed() || isOutOfDate() || isLiving());
        if(allHappen) {
            for (LiveProgramReservation p : this.reservationSet) {
                if (!p.isOutOfDate()  && !p.isLiving() && !p.hasSubscribed()) {
                    allHappen = false;
                    break;
                }
            }
        }
        return allHappen;
    }

    public void updateLiving(boolean living){
        if(living){
            // Moves the server stamp instead of the bounds: with begin 100 and end 200, true sets
            // current to 101 so isLiving() holds, and false sets 201 so isOutOfDate() holds.
            currentTimeInSec = beginTimeInSec+1;
        }else{
            currentTimeInSec = endTimeInSec+1;
        }
    }

    public List<LiveProgramReservation> getReservationSet(){
        // Returns a new list with the head first and then its children; adding to or removing from
        // it leaves reservationSet unchanged.
        List<LiveProgramReservation> list = new ArrayList<>();
        list.add(this);
        list.addAll(reservationSet);
        return list;
    }


    /**
     * 批量处理列表中是否有过期的直播间,且不处理当前正在直播状态的子项。
     */
    public static void removeOutOfDate(List<LiveProgramReservation> data, boolean isOutOfDate){
        // Uses the device clock, whereas p.isOutOfDate() below uses each item's own server stamp.
        long msTime = System.currentTimeMillis();
        long currentTimeInSec = msTime / 1000 ;
        Iterator<LiveProgramReservation> it = data.iterator();
        while(it.hasNext()){
            LiveProgramReservation p = it.next();
            // When the flag is true, an item whose end is still ahead of the device clock is kept
            // even if its own stamp says it ended; when false, every item with isOutOfDate() true
            // is removed. Example: end 500, item stamp 600, device time 400 keeps the item with
            // true and drops it with false.
            boolean isLiving = isOutOfDate && p.endTimeInSec > currentTimeInSec;
            if(!isLiving && p.isOutOfDate()){
                // Removing through the iterator avoids ConcurrentModificationException; data must
                // be a list that supports remove.
                it.remove();
            }
        }
    }

    public String getReserveTag() {
        StringBuilder sb = new StringBuilder();
        // A positive priority prefixes the hot-recommendation label; zero or negative shows only
        // the start-time text.
        if (priority > 0 ) {
            sb.append(ResHelper.getString4(R.string.txt_program_hot_recommand));
        }
        sb.append(getReserveStartTime2());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveProgramReservation that = (LiveProgramReservation) o;
        // Items match by showId, and also by subscribeId when either item has one. An empty showId
        // never equals another instance.
        boolean equals = (StringUtils.isNotEmpty(showId) && showId.equals(that.showId));
        // Worked cases: matching showIds with subscribeIds "x" and null are unequal, while
        // matching showIds with both subscribeIds null are equal.
        if (equals && (StringUtils.isNotEmpty(subscribeId) || StringUtils.isNotEmpty(that.subscribeId))) {
            equals = TextUtils.equals(subscribeId, that.subscribeId);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes only showId, which equals always requires to match, so equal items share a hash;
        // items differing only in subscribeId simply collide.
        return Objects.hash(showId);
    }
}
