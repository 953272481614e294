/*
 * Tracks @-mentions typed into a chat input and keeps them in step with the text. A list of
 * NickModel records (nick, uid, start offset) is the shared state. insertNick builds a styled
 * "@nick " span and hands it to the SpannableCallback. As the SpanWatcher of a text, the manager
 * records each mention span when it is added, updates or drops it as edits move or cut it, and
 * removes the record when the span goes. buildSpannable puts spans back onto a plain string from
 * the recorded starts. checkLimit and onSendResult form a per-message wait for messages that carry
 * mentions, and the single instance from getInstance holds all of this state.
 */
package app.chat9;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.Toast;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.at.NickModelSpan;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AtNickManager implements SpanWatcher {
    public static final String TAG = "AtNickManager";
    public static final int MAX_NICK_LENGTH = 8;
    /**
     * The trailing space makes every mention span two characters longer than its nick, and
     * applySpan and onSpanChanged both measure spans with this form.
     */
    public static final String AT_FORMAT_WITH_SPACE = "@%s ";
    public static final String AT_FORMAT = "@%s";

    private static AtNickManager instance;
    /**
     * Kept in insertion order. addNick skips a uid already present, but addSpanNick does not, so
     * one uid can appear more than once; getNickModels collapses such repeats on output.
     */
    private List<NickModel> nickModels = new LinkedList<>();
    private SpannableCallback listener;
    /**
     * Starts false, so checkLimit never blocks until setLimitEnabled(true) is called; accepted
     * checks still stamp lastSentMillis.
     */
    private boolean limitEnabled = false;
    /**
     * The config value is read once, when the instance is built, and is taken as seconds. With the
     * default 0, now - lastSentMillis < 0 is false on a forward-moving clock, so no wait applies.
     */
    private long limitMillis = OnlineAppConfig.getLongValue("room_at_msg_limited", 0L) * 1000L;
    /**
     * Time of the last accepted check with mentions. It starts at 0, so the first check passes
     * whenever limitMillis is smaller than the current epoch time.
     */
    private long lastSentMillis;
    /**
     * Set while a message with mentions that passed checkLimit waits for its send result; the
     * wait window it started is undone when that send fails.
     */
    private boolean waitingResult;
    /**
     * The value lastSentMillis held before checkLimit overwrote it; onSendResult(false) copies it
     * back.
     */
    private long previousSentMillis;


    public static String formatAtWithSpace(String xxx){
        xxx = StringUtils.isNotEmpty(xxx) ? StringUtils.truncate(xxx,8 ) : xxx ;
        return String.format(AT_FORMAT_WITH_SPACE, xxx);

    }

    public static String formatAt(String xxx){
        xxx = StringUtils.isNotEmpty(xxx) ? StringUtils.truncate(xxx,8 ) : xxx ;
        return String.format(AT_FORMAT, xxx);
    }

    /**
     * 调整光标位置
     * @param spannable
     */
    public static void adjustSelection(Spannable spannable) {
        int currentSelectPos = Selection.getSelectionStart(spannable);
        //如果有选中的文字 不做对齐
        int pos2 = Selection.getSelectionEnd(spannable);
        // Only a bare caret is handled; a range the user already selected is left as it is.
        if(currentSelectPos != pos2) return;

        // With an empty range at the caret, getSpans can return a span that ends exactly at the
        // caret, which is the case the next check looks for.
        NickModelSpan[] spans = spannable.getSpans(currentSelectPos, pos2, NickModelSpan.class);
        if(spans.length > 0){
            NickModelSpan nickModelSpan = spans[0];
            int spanStart = spannable.getSpanStart(nickModelSpan);
            int spanEnd = spannable.getSpanEnd(nickModelSpan);
            // When the caret sits right after a mention, the whole mention is selected so that one
            // delete removes it all. Example: text "hi @bob " with the span at 3..8 and the caret
            // at 8 gives a selection of 3..8.
            if(spanEnd == pos2){
                //所有nick被选中了 可以整体删除
                Selection.setSelection(spannable,spanStart,spanEnd);
            }
        }

    }

    /**
     * Only getInstance creates the object, so the list and the limit times are shared by all
     * callers.
     */
    private AtNickManager() {
    }



    /**
     * Scans linearly and skips null entries. uid is the receiver of equals, so callers must pass a
     * non-null uid.
     */
    private boolean containsUid(List<NickModel> nickModels,String uid){
        for (NickModel nickModel : nickModels) {
            if(nickModel != null){
                if(uid.equals(nickModel.uid)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The method is synchronized, so two threads calling first cannot each build an instance.
     */
    public static synchronized AtNickManager getInstance(){
        if(instance == null){
            instance = new AtNickManager();
        }
        return instance;
    }

    /**
     * The span length comes from the formatted mention, not from the text actually at start, so
     * the caller must ensure start + length fits in spannableString. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps characters typed at either edge out of the span. Example: nick "bob" at start 3 gives
     * a span of 3..8. nick, uid, type and ccid are copied so watcher callbacks can rebuild a
     * NickModel from the span alone.
     */
    private void applySpan(SpannableString spannableString, NickModel nickModel, int start) {
        String text = formatAtWithSpace(nickModel.nick);
        NickModelSpan nickModelSpan = new NickModelSpan(ResHelper.getColor2(R.color.color_4eb5ff));
        nickModelSpan.nick = nickModel.nick;
        nickModelSpan.uid = nickModel.uid;
        nickModelSpan.type = nickModel.type;
        nickModelSpan.ccid = nickModel.ccid;
        spannableString.setSpan(nickModelSpan, start, text.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A negative start is ignored. Only the first record that equals nickModel, under
     * NickModel.equals, receives the new start.
     */
    private void updateStart(NickModel nickModel, int start) {
        if (start >= 0) {
            for (NickModel item:nickModels) {
                if (item.equals(nickModel)) {
                    item.start = start;
                    break;
                }
            }
        }
    }

    /**
     * Records nothing itself. The list gains the entry through onSpanAdded once the span lands in
     * a text this manager watches. With no listener set, the built span is dropped.
     */
    public void insertNick(NickModel nickModel) {
        if (nickModel != null
                && !StringUtils.isEmpty(nickModel.nick)
                && !StringUtils.isEmpty(nickModel.uid)) {
            String text = formatAtWithSpace(nickModel.nick);
            SpannableString spannableString = new SpannableString(text);
            applySpan(spannableString, nickModel, 0);
            if (listener != null) {
                listener.onSpanCreated(spannableString, nickModel.uid);
            }
        }
    }

    /**
     * Models with an empty nick or uid are ignored, and so is a uid already in the list.
     */
    public void addNick(NickModel nickModel) {
        if (nickModel == null
                || StringUtils.isEmpty(nickModel.nick)
                || StringUtils.isEmpty(nickModel.uid)) {
            return;
        }
        if(nickModels != null && !containsUid(this.nickModels,nickModel.uid)){
            nickModels.add(nickModel);
        }
    }

    /**
     * Checks run in order: a role of 540 or more passes, then a message without mentions passes,
     * and neither of these touches the timestamps. Only then is the wait window tested.
     */
    public boolean checkLimit(){
        if (RoomRoleController.getInstance().getRole() >= 540) {
            return true;
        }
        if (!hasNicks()) {
            //没有nick   直接通过
            return true;
        }
        long now = System.currentTimeMillis();
        if (limitEnabled && now - lastSentMillis < limitMillis) {
            // The remaining wait is shown in whole seconds, truncated. Example: limitMillis 10000,
            // lastSentMillis 1000, now 4500 leaves 5500 ms, so the toast shows 5.
            long escape = (limitMillis + lastSentMillis - now) / 1000;
            int s = (int) Math.abs(escape);
            ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.text_at_msg_limit_toast, s), Toast.LENGTH_SHORT);
            return false;
        } else {
            // Keeps the old stamp so a failed send can undo this one. waitingResult tells
            // onSendResult that this stamp is pending.
            previousSentMillis = lastSentMillis;
            lastSentMillis = now;
            waitingResult = true;
            return true;
        }

    }


    public boolean isWaitingResult() {
        return waitingResult;
    }

    /**
     * A failed send does not count as a send with mentions, so the previous wait applies again.
     */
    public void onSendResult(boolean success) {
        if (waitingResult && !success) {
            lastSentMillis = previousSentMillis;
        }
        waitingResult = false;
    }

    /**
     * Clears only the records; the timestamps and the listener stay.
     */
    public void clearNicks() {
        Logger.info(TAG, "clear");
        nickModels.clear();
    }

    /**
     * Returns a new list, so callers cannot change the internal one, but it holds the same
     * NickModel objects. Null entries and empty uids are dropped, and for each uid only the first
     * record is kept.
     */
    public List<NickModel> getNickModels() {
        List<NickModel> nicks = new ArrayList<>();
        if (nickModels != null && nickModels.size() > 0) {
            for (NickModel nickModel:nickModels) {
                if (nickModel != null && StringUtils.isNotEmpty(nickModel.uid) && !containsUid(nicks,nickModel.uid)) {
                    nicks.add(nickModel);
                }
            }
        }
        return nicks;
    }

    public SpannableString buildSpannable(String text) {
        SpannableString spannableString = new SpannableString(text);
        for (NickModel nickModel:nickModels) {

            // Empty text is returned unchanged; this check is reached only when the list has at
            // least one record.
            if(StringUtils.isEmpty(text)) return spannableString;

            if(nickModel == null) continue;

            String atNick = formatAtWithSpace(nickModel.nick);

            //如果文本内容已经不包含nick中的文本内容  就不显示@标签
            if (nickModel.start > text.length() || !text.substring(nickModel.start).contains(atNick)) {
                continue;
            }
            applySpan(spannableString, nickModel, nickModel.start);
        }
        return spannableString;
    }

    public boolean hasNicks() {
        return nickModels != null && nickModels.size() > 0;
    }


    public void clearListener() {
        this.listener = null;
    }



    /**
     * Removes every record whose start matches, not just the first one. A negative start does
     * nothing.
     */
    public void removeNickAt(int start) {
        if (start < 0) {
            return;
        }

        Iterator<NickModel> iterator = nickModels.iterator();
        while (iterator.hasNext()) {
            NickModel next = iterator.next();
            if(next == null) continue;

            if(next.start == start){
                Logger.info(TAG, "remove nick %s", next.toString());
                //当前位置开头 旧记录要移除
                iterator.remove();
            }
        }

    }


    /**
     * A null argument is ignored, so only clearListener can unset the listener.
     */
    public void setListener(SpannableCallback listener) {
        if(listener != null){
            this.listener = listener;
        }
    }

    public void setLimitEnabled(boolean enable) {
        this.limitEnabled = enable;
    }

    /**
     * Uses the span's own start field and does not check for a repeated uid, unlike addNick.
     */
    public void addSpanNick(NickModelSpan tmp) {
        if(tmp == null) return;
        NickModel nickTmp = new NickModel(tmp.nick, tmp.uid, tmp.start, tmp.type, tmp.ccid);
        nickModels.add(nickTmp);
    }




    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (what instanceof NickModelSpan) {
            Logger.info(TAG, "onSpanAdded NickModelSpan %s, start = %s, end = %s", text, start, end);
            NickModelSpan[] spans = text.getSpans(start, end, NickModelSpan.class);
            for (NickModelSpan tmp:spans) {
                if (tmp != null) {
                    addSpanNick(tmp);
                }
            }
        }

    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int oStart, int oEnd, int nStart, int nEnd) {
        if (what instanceof NickModelSpan) {
            // A zero-length range is skipped; only a mention that still covers text is examined.
            if (nStart != nEnd) {
                NickModelSpan[] spans = text.getSpans(nStart, nEnd, NickModelSpan.class);
                if(spans != null && spans.length > 0){
                    NickModelSpan tmp = spans[0];
                    if(tmp != null && StringUtils.isNotEmpty(tmp.nick)){
                        String atNick = formatAtWithSpace(tmp.nick);
                        // 删除,但是没有删除完整的at nick 需要删除span,不然会出现满屏样式
                        //span 的位置未变，但是长度小于完整的 at nick，代表是属于删除某个字符
                        if(oStart == nStart && oEnd == nEnd && oEnd - oStart < atNick.length()){
                            Logger.info(TAG, "onSpanChange \u5220\u9664\u4e2d");
                            text.removeSpan(tmp);
                        }else {
                            // The lookup key carries the old start (oEnd minus the mention
                            // length), and the new start is the span's current end minus that
                            // length. Example: typing 3 characters in front moves 3..8 to 6..11,
                            // so the key uses start 3 and the new start is 6. Whether the key
                            // matches depends on NickModel.equals.
                            updateStart(new NickModel(tmp.nick, tmp.uid, oEnd - atNick.length(), tmp.type, tmp.ccid),
                                    text.getSpanEnd(tmp) - atNick.length());

                        }
                    }
                }
            }
        }
        // Keeps the selection end off the inside of a mention by moving it to the nearer edge; a
        // tie goes to the start because the comparison is strict. Example: span 3..8 with the end
        // at 5 moves to 3, and with the end at 6 moves to 8. The new position lies on an edge, so
        // the re-entered callback fails the strictly-inside test and stops.
        if (what == Selection.SELECTION_END) {
            if (oStart != nStart) {
                //调整selection position, 保证不会出现在类似@nickname|中间这样的位置，要么@nickname后面，要么@前面
                NickModelSpan[] spans = text.getSpans(nStart, nEnd, NickModelSpan.class);
                if(spans != null && spans.length > 0){
                    NickModelSpan tmp = spans[0];
                    if(tmp != null){
                        int spanStart = text.getSpanStart(tmp);
                        int spanEnd = text.getSpanEnd(tmp);
                        if(nStart > spanStart && nStart < spanEnd){
                            int transferPos = spanStart;
                            if (Math.abs(nStart - spanStart) > Math.abs(nStart - spanEnd)) {
                                transferPos = spanEnd;
                            }
                            Selection.setSelection(text, Selection.getSelectionStart(text), transferPos);
                        }
                    }
                }
            }
        }


        // Mirrors the selection-end branch for the selection start, leaving the current end
        // untouched.
        if (what == Selection.SELECTION_START) {
            if (oStart != nStart) {
                Logger.debug(TAG, "SELECTION_START0*********************");
                //调整selection position, 保证不会出现在类似@nickname|中间这样的位置，要么@nickname后面，要么@前面
                NickModelSpan[] spans = text.getSpans(nStart, nEnd, NickModelSpan.class);
                if(spans != null && spans.length > 0){
                    NickModelSpan tmp = spans[0];
                    if(tmp != null){
                        int spanStart = text.getSpanStart(tmp);
                        int spanEnd = text.getSpanEnd(tmp);
                        if(nStart > spanStart && nStart < spanEnd){
                            int transferPos = spanStart;
                            if (Math.abs(nStart - spanStart) > Math.abs(nStart - spanEnd)) {
                                transferPos = spanEnd;
                            }
                            Selection.setSelection(text, transferPos, Selection.getSelectionEnd(text));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof NickModelSpan) {
            Logger.info(TAG, "onSpanRemoved NickModelSpan %s, start = %s, end = %s", text, start, end);
            removeNickAt(start);
        }
    }

}
