/*
 * Maps one page of the news list: code and msg wrap a body whose rows each carry a type, title,
 * counts, time, an id, a cover, and lists of pictures and labels. A row's infoId is the only id it
 * carries, and its picture and label entries are one-string wrappers.
 */
package com.lorrovia.jihustore.bean.mainbean;

import java.util.List;

/**
 * News rows; infoType "1" picture, "2" video, "3" text.
 */
public class TopLineBean {

    private String code;
    private String msg;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * infoType is a String, so "1", "2" and "3" must be compared with equals;
             * XiangQingMsgBean keeps infoType as an int, so a value taken from one bean must be
             * converted before it is used with the other.
             */
            private String infoType;
            private List<PicListBean> picList;
            private String titleName;
            /**
             * browseCount and createTime are Strings shown as sent; any count arithmetic or date
             * ordering needs a parse first.
             */
            private String browseCount;
            private String createTime;
            private List<LabelListBean> labelList;
            /**
             * infoId is a String and is kept exactly as sent, leading zeros included.
             */
            private String infoId;
            private String coverUrl;

            public String getInfoType() {
                return infoType;
            }

            public void setInfoType(String infoType) {
                this.infoType = infoType;
            }

            public List<PicListBean> getPicList() {
                return picList;
            }

            public void setPicList(List<PicListBean> picList) {
                this.picList = picList;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public String getBrowseCount() {
                return browseCount;
            }

            public void setBrowseCount(String browseCount) {
                this.browseCount = browseCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<LabelListBean> getLabelList() {
                return labelList;
            }

            public void setLabelList(List<LabelListBean> labelList) {
                this.labelList = labelList;
            }

            public String getInfoId() {
                return infoId;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public static class PicListBean {

                /**
                 * imgUrl here against picUrl in XiangQingMsgBean's PicListBean: the two classes
                 * share a simple name but not a key, so they cannot be swapped.
                 */
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }

            public static class LabelListBean {

                /**
                 * iconUrl here against labelUrl in XiangQingMsgBean's LabelListBean, so this class
                 * is kept separate for the same reason.
                 */
                private String iconUrl;

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }
            }
        }
    }
}
