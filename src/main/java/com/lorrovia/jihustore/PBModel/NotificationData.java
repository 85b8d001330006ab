/*
 * Holds one push notification's fields and orders notifications by the time they were received.
 * Each setter returns the same object, so calls can be chained. The one-argument constructor
 * stamps the current time both as a millisecond count and as formatted text, which compareTo and
 * display rely on. JPushReceiver builds one this way and adds the message ID with setId before
 * storing it.
 */
package com.lorrovia.jihustore.PBModel;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通知Model类
 */
public class NotificationData implements Comparable<NotificationData> {
    /**
     * Boxed so that an absent ID can be told apart from zero; compareTo treats null as the
     * smallest ID.
     */
    private Long id_;
    private String title_;
    private int type_;
    private int link_;
    private String desc_;
    private String time_;
    private String pic_;
    private Long timeLong;

    public NotificationData() {
    }

    /**
     * @param msg 内容
     */
    public NotificationData(String msg) {
        super();
        this.desc_ = msg;
        // One instant is taken and then formatted, so timeLong and time_ describe the same moment.
        this.timeLong = new Date().getTime();
        // Formats in the device's default time zone, as year-month-day hour:minute:second on a
        // 24-hour clock.
        this.time_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeLong));
        this.type_ = 2;
    }

    /**
     * Unboxes id_, so the ID must have been set before this is read.
     */
    public long getId() {
        return id_;
    }

    public NotificationData setId(long id_) {
        this.id_ = id_;
        return this;
    }

    public String getTitle() {
        return title_;
    }

    public NotificationData setTitle(String title_) {
        this.title_ = title_;
        return this;
    }

    public int getType() {
        return type_;
    }

    public NotificationData setType(int type_) {
        this.type_ = type_;
        return this;
    }

    public int getLink_() {
        return link_;
    }

    public NotificationData setLink(int link_) {
        this.link_ = link_;
        return this;
    }

    public String getDesc() {
        return desc_;
    }

    public NotificationData setDesc(String desc_) {
        this.desc_ = desc_;
        return this;
    }

    public String getTime() {
        return time_;
    }

    public NotificationData setTime(String time_) {
        this.time_ = time_;
        return this;
    }

    public String getPic() {
        return pic_;
    }

    public NotificationData setPic(String pic_) {
        this.pic_ = pic_;
        return this;
    }

    public Long getTimeLong() {
        return timeLong;
    }

    public NotificationData setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
        return this;
    }

    /**
     * Orders by timeLong, oldest first, then by id, a missing id first; the same time and id count
     * as the same notification. timeLong must be non-null on both sides.
     */
    @Override
    public int compareTo(@NonNull NotificationData another) {
        int res = timeLong.compareTo(another.timeLong);
        if (res == 0) {
            // A missing ID is compared as Long.MIN_VALUE, so at the same time a real ID of that
            // exact value gives 0 against a missing one.
            res = Long.compare(id_ == null ? Long.MIN_VALUE : id_, another.id_ == null ? Long.MIN_VALUE : another.id_);
        }
        return res;
    }
}
