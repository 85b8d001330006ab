/*
 * Wraps a reply with code and msg and a body holding an image address, description text and a list
 * of selectable types. Each type comes as a typeName and typeId pair and also carries a selected
 * flag that is set only through setSelected, never from the reply fields. A caller reads
 * getBody().getTypeList(), then loops over the entries, checking isSelected to collect the chosen
 * typeId values.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * The Unicom bonus page: picture, description (HTML) and the types the user can pick.
 */
public class UnicomInfo {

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

        private String imageUrl;
        private String discribe;
        /**
         * The getter returns this exact list, so setSelected calls on its items change the state
         * this bean holds.
         */
        private List<TypeListBean> typeList;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getDiscribe() {
            return discribe;
        }

        public void setDiscribe(String discribe) {
            this.discribe = discribe;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public static class TypeListBean {

            /** Whether the user picked this type; kept on the client only. */
            private transient boolean selected;
            /**
             * typeId is an int, so a missing value reads as 0, which a caller cannot tell apart
             * from a real id of 0.
             */
            private String typeName;
            private int typeId;

            /**
             * Starts false on every new object, because the field is never assigned outside
             * setSelected.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }
        }
    }
}
