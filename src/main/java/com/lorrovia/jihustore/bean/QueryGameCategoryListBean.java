/*
 * Carries code and msg and a body with gameCategoryList, each entry a title and a description.
 * Readers go code, body, list, entry, and each level stays null until its setter runs.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * The quiz game categories shown on the quiz entry screen.
 */
public class QueryGameCategoryListBean {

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

        /**
         * setGameCategoryList keeps the passed list itself, not a copy, so later changes to it
         * show through the getter.
         */
        private List<GameCategoryListBean> gameCategoryList;

        public List<GameCategoryListBean> getGameCategoryList() {
            return gameCategoryList;
        }

        public void setGameCategoryList(List<GameCategoryListBean> gameCategoryList) {
            this.gameCategoryList = gameCategoryList;
        }

        /**
         * An entry has only title and description Strings and no id, so apart from its text only
         * its list position tells one entry from another.
         */
        public static class GameCategoryListBean {

            private String gameTitle;
            private String gameDesc;

            public String getGameTitle() {
                return gameTitle;
            }

            public void setGameTitle(String gameTitle) {
                this.gameTitle = gameTitle;
            }

            public String getGameDesc() {
                return gameDesc;
            }

            public void setGameDesc(String gameDesc) {
                this.gameDesc = gameDesc;
            }
        }
    }
}
