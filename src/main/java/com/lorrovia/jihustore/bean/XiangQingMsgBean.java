/*
 * Maps the detail reply for one news item: code and msg wrap a body with text, title, source,
 * counts and picture and label lists, plus recommended items that repeat the same shape under
 * rec-prefixed names. Every nested class is static and only holds data, so the mapper can build it
 * without an outer instance. Lists stay null when their keys are absent, so each one needs a null
 * check before it is walked.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * One news item with its pictures, labels and the recommended items below it.
 */
public class XiangQingMsgBean {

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

        private List<RecommendListBean> recommendList;
        private String contents;
        private String contentsUrl;
        private String titleName;
        private String source;
        private String createTime;
        /**
         * browseCount is a String, not a number, so it is shown as sent, and any sum or comparison
         * needs a parse first, which fails on empty or non-digit text.
         */
        private String browseCount;
        private List<LabelListBean> labelList;
        /**
         * infoType is an int here, while TopLineBean keeps infoType as a String, so the same code
         * arrives as 1 in one bean and "1" in the other and the two cannot be compared directly.
         */
        private int infoType;
        /**
         * coverUrl is one string beside picList, so an item can carry a cover, a picture list,
         * both or neither.
         */
        private String coverUrl;
        private List<PicListBean> picList;
        private String shareDesc;

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<RecommendListBean> recommendList) {
            this.recommendList = recommendList;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getContentsUrl() {
            return contentsUrl;
        }

        public void setContentsUrl(String contentsUrl) {
            this.contentsUrl = contentsUrl;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(String browseCount) {
            this.browseCount = browseCount;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        /**
         * Each recommended entry mirrors the list row's shape under rec-prefixed keys; recFlowId
         * is the only id field it carries.
         */
        public static class RecommendListBean {

            private String recTitleName;
            /**
             * recInfoType is an int like infoType above, so a missing key gives 0.
             */
            private int recInfoType;
            private List<RecPicListBean> recPicList;
            private String recCoverUrl;
            private List<RecLabelListBean> recLabelList;
            /**
             * recBrowseCount is a String like browseCount, so it needs the same parse before any
             * arithmetic.
             */
            private String recBrowseCount;
            private String recFlowId;

            public String getRecTitleName() {
                return recTitleName;
            }

            public void setRecTitleName(String recTitleName) {
                this.recTitleName = recTitleName;
            }

            public int getRecInfoType() {
                return recInfoType;
            }

            public void setRecInfoType(int recInfoType) {
                this.recInfoType = recInfoType;
            }

            public List<RecPicListBean> getRecPicList() {
                return recPicList;
            }

            public void setRecPicList(List<RecPicListBean> recPicList) {
                this.recPicList = recPicList;
            }

            public String getRecCoverUrl() {
                return recCoverUrl;
            }

            public void setRecCoverUrl(String recCoverUrl) {
                this.recCoverUrl = recCoverUrl;
            }

            public List<RecLabelListBean> getRecLabelList() {
                return recLabelList;
            }

            public void setRecLabelList(List<RecLabelListBean> recLabelList) {
                this.recLabelList = recLabelList;
            }

            public String getRecBrowseCount() {
                return recBrowseCount;
            }

            public void setRecBrowseCount(String recBrowseCount) {
                this.recBrowseCount = recBrowseCount;
            }

            public String getRecFlowId() {
                return recFlowId;
            }

            public void setRecFlowId(String recFlowId) {
                this.recFlowId = recFlowId;
            }

            /**
             * Holds one picture link under subPicUrl, a different key from picUrl in PicListBean,
             * so the two classes cannot be swapped.
             */
            public static class RecPicListBean {

                private String subPicUrl;

                public String getSubPicUrl() {
                    return subPicUrl;
                }

                public void setSubPicUrl(String subPicUrl) {
                    this.subPicUrl = subPicUrl;
                }
            }

            /**
             * Same one-string shape as LabelListBean but filled from subLabelUrl, so sharing one
             * class would require renaming one of the keys.
             */
            public static class RecLabelListBean {

                private String subLabelUrl;

                public String getSubLabelUrl() {
                    return subLabelUrl;
                }

                public void setSubLabelUrl(String subLabelUrl) {
                    this.subLabelUrl = subLabelUrl;
                }
            }
        }

        /**
         * The reply sends each label as an object with one labelUrl key, so the list maps to these
         * wrappers rather than to plain strings.
         */
        public static class LabelListBean {

            private String labelUrl;

            public String getLabelUrl() {
                return labelUrl;
            }

            public void setLabelUrl(String labelUrl) {
                this.labelUrl = labelUrl;
            }
        }

        /**
         * picUrl here, imgUrl in TopLineBean's PicListBean and imageUrl in XiazaidetailedBean's:
         * the same shape under three keys, so each class must keep its own field name.
         */
        public static class PicListBean {

            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
