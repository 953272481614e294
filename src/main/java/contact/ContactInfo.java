package contact;

import com.netease.cc.push.NotificationUtil;

/**
 * What one message notification shows: ImPushHelper fills it from the pushed messages and
 * CcNotificationHelper.showContactNotification posts it.
 */
public class ContactInfo {
    /** Which kind of notification this is; decides the icon and what a tap opens. */
    public NotificationUtil.ContactNotifyType notifyType;
    /** Notification title: the sender's name, or a summary title for several messages. */
    public String title;
    public String content;
    /** The sender's portrait: a URL, or the number of a built-in face when ptype is 0 or 1. */
    public String purl;
    public int ptype;
}
