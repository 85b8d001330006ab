/*
 * Keeps four values behind plain getters and setters with no checks, so any combination may be
 * set.
 */
package com.lorrovia.jihustore.bean;

/**
 * One row of the message centre (NewMsgActivity), filled in code: icon resource, name, sample text
 * and the unread marker.
 */
public class NewMsgActivityBean {

    /**
     * Being an int, images holds a resource id rather than a URL; an unset bean gives 0, which is
     * never a valid Android resource id. haveMessage likewise starts false.
     */
    private int images;
    private String name;
    private String content;
    private boolean haveMessage;

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHaveMessage() {
        return haveMessage;
    }

    public void setHaveMessage(boolean haveMessage) {
        this.haveMessage = haveMessage;
    }
}
