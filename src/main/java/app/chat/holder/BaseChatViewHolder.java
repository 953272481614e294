/*
 * Binds the parts every chat row shares: a history divider, a time header and a clickable avatar.
 * The time header shows only on the first row or after a gap from the previous message. Subclasses
 * call bind first and then fill their own content. The constructor sets adapter before it calls
 * the overridable initHelper, so overrides may use the adapter but not fields declared in the
 * subclass, which are still unset then.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.StringUtils;
import app.ui.common.DateUtils2;
import app.chat.ChatAdapterBean;
import app.ixradex.LifecycleProvider;
import chat.share.ui.ShareItemBinder;
import login.tcp2.Router;
import user.session.UserDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseChatViewHolder {

    public CircleImageView avatarView;
    public TextView timeView;
    public ViewGroup contentLayout;
    public AbstractChatAdapter adapter;
    public FrameLayout historyLine;
    public ShareItemBinder actionHelper;
    /**
     * Set through setUser. GifChatViewHolder calls setUser in its constructor because each of its
     * loaders needs this value.
     */
    public LifecycleProvider user;

    public BaseChatViewHolder(View itemView, AbstractChatAdapter adapter) {
        this.adapter = adapter;
        // Runs before the views below are looked up and before any subclass constructor body. An
        // override sees only adapter.
        initHelper();
        avatarView = itemView.findViewById(R.id.img_icon);
        timeView = itemView.findViewById(R.id.text_time);
        contentLayout = itemView.findViewById(R.id.layout_content);
        historyLine = itemView.findViewById(R.id.history_line);
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    public void bind(int position) {
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // The history divider depends only on the item's isDividingLine flag.
        int showTime = View.GONE;
        if (item.isDividingLine) {
            showTime = View.VISIBLE;
        }

        UiTools.setViewVisibility(historyLine, showTime);

        // The first row always gets a time header. Any later row gets one only when
        // DateUtils2.exceedsMinutes reports a gap over the 5 threshold from the previous item, and
        // never when the previous item is null.
        if (position == 0) {
            showTime = View.VISIBLE;
        } else {
            showTime = View.GONE;
            ChatAdapterBean last = adapter.getItem(position - 1);
            if (last != null && DateUtils2.exceedsMinutes(last.time, item.time, 5)) {
                showTime = View.VISIBLE;
            }
        }

        // The text is rebuilt only when the header is shown; a hidden header keeps its old text.
        if (showTime == View.VISIBLE) {
            timeView.setText(formatChatTime(item.time));
        }
        timeView.setVisibility(showTime);

        // The parent of timeView must be a LinearLayout. It is hidden when both the divider and
        // the time are gone, so the row takes no header space.
        if (historyLine.getVisibility() == View.GONE && timeView.getVisibility() == View.GONE) {
            ((LinearLayout) timeView.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) timeView.getParent()).setVisibility(View.VISIBLE);
        }
        bindAvatar(item);
    }


    public void initHelper() {
    }

    /**
     * A same-day time gives "HH:mm", a time in the current week gives the weekday plus time, anything
     * older returns the raw string; null or unparseable input gives "".
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private String formatChatTime(String timeStr) {
        if (timeStr == null) {
            return "";
        }
        // The pattern comes from DateUtils2.createGmt8Format. A string in any other shape throws
        // and falls into the catch, which returns "".
        SimpleDateFormat format = DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss");
        try {
            Date chatTime = format.parse(timeStr);
            Date crrtTime = new Date();

            if (chatTime == null) {
                return "";
            }

            if (DateUtils2.isSameDay(chatTime, crrtTime)) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(chatTime);
            }

            if (DateUtils2.isSameWeek(chatTime.getTime())) {
                return new SimpleDateFormat("EEEE HH:mm", Locale.CHINA).format(chatTime);
            }

            return timeStr;
        } catch (Exception e) {
            Logger.error("getChatTime", e);
            return "";
        }
    }


    public void bindAvatar(ChatAdapterBean item) {
        // The listener and the image are both reset on every bind, so they follow the current
        // item.
        avatarView.setOnClickListener(v -> onAvatarClick(item, v));
        ImageLoaderUtil.loadCurrentUserAvatar(avatarView, item.purl, item.ptype);
    }


    /**
     * If the current user is the receiver, the avatar opens the sender's profile (item.uid);
     * otherwise it opens the current user's own profile. Either id string goes through
     * StringUtils.toInt before Router.openUserInfo.
     */
    private static void onAvatarClick(ChatAdapterBean item, View v) {
        String userId = null;
        if (StringUtils.isEqual(item.receiveId, UserDataManager.getUidStr())) {
            userId = item.uid;
        } else {
            userId = UserDataManager.getUidStr();
        }
        Router.openUserInfo(StringUtils.toInt(userId), 5);
    }


    public void setUser(LifecycleProvider user) {
        this.user = user;
    }
}
