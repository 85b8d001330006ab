/*
 * Models a fans reply: code and msg, and a body with the fan entries and a fan count. Each entry
 * gives a picture, a name, a registration date and a wealth value, all as Strings. The count
 * travels apart from the list, so nothing here ties fansCount to fansList.size().
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class MyFansBean {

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

        private List<FansListBean> fansList;
        /**
         * fansCount is a String, so a reader that needs a number must parse it and handle null or
         * non-numeric text itself.
         */
        private String fansCount;

        public List<FansListBean> getFansList() {
            return fansList;
        }

        public void setFansList(List<FansListBean> fansList) {
            this.fansList = fansList;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public static class FansListBean {

            private String userPic;
            private String userName;
            /**
             * regDate and wealth are kept as the text received; this class does no parsing or
             * formatting.
             */
            private String regDate;
            private String wealth;

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public String getWealth() {
                return wealth;
            }

            public void setWealth(String wealth) {
                this.wealth = wealth;
            }
        }
    }
}
