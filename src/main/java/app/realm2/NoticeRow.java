/*
 * Declares a notice with title, content, URL, priority, status and several times, mixing realmGet$
 * and realmSet$ accessors with plain get and set methods.
 */
package app.realm2;

import java.util.Date;

public  interface NoticeRow {
    String realmGet$name();

    /**
     * status has realmGet$status and setStatus but no realmSet$status or getStatus; name likewise
     * has no plain getter or setter.
     */
    byte realmGet$status();

    void realmSet$name(String value);

    int getPriority();

    void setPriority(int priority);

    void setStartTime(Date startTime);

    void setEndTime(Date endTime);

    void setCreateTime(Date createTime);

    void setTitle(String title);

    void setContent(String content);

    String getTitle();

    String getContent();

    Date getStartTime();

    /**
     * expireTime is a boxed Long, so it may be null, while the other times are Date objects.
     */
    void setExpireTime(Long expireTime);

    String getUrl();

    Long getExpireTime();

    Date getEndTime();

    void setUrl(String url);

    void setStatus(byte status);

    Date getCreateTime();
}
