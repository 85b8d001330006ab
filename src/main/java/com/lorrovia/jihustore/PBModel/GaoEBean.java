/*
 * Models an offer-wall listing in two parts: table.valid, the main list of apps, and deep.deephot,
 * a second list that reuses the same item type. Because both lists hold ValidBean items, any item
 * from either list can be serialized and handed on the same way, and only its icon bitmap is lost
 * on the way. No part checks for null: a listing missing table or deep leaves that getter null.
 * Lists are kept by reference exactly as given to the setters.
 */
package com.lorrovia.jihustore.PBModel;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class GaoEBean {

    private TableBean table;
    private DeepBean deep;

    public TableBean getTable() {
        return table;
    }

    public void setTable(TableBean table) {
        this.table = table;
    }

    public DeepBean getDeep() {
        return deep;
    }

    public void setDeep(DeepBean deep) {
        this.deep = deep;
    }

    public static class TableBean {

        /**
         * The list is stored as given, neither copied nor replaced by an empty list when null, so
         * callers iterating it must handle null and will see later changes made through the same
         * reference.
         */
        private List<ValidBean> valid;

        public List<ValidBean> getValid() {
            return valid;
        }

        public void setValid(List<ValidBean> valid) {
            this.valid = valid;
        }

        /**
         * An offer-wall app. Serializable: it travels as the "detailBean" extra. mBitmap is the
         * downloaded icon, not JSON, hence transient.
         */
        public static class ValidBean implements Serializable {

            /**
             * All of the item's text and link values are plain strings filled only through
             * setters. None is trimmed, checked or converted here, so numeric-looking values such
             * as score, runtime, active_num and active_time reach callers as the exact text that
             * was set, and any arithmetic on them needs a parse step first.
             */
            private String title;
            private String score;
            private String intro;
            private String image1;
            private String image2;
            private String image3;
            private String adid;
            private String cid;
            private String process_name;
            private String android_url;
            private String url;
            private String icon;
            private String runtime;
            private String active_num;
            private String active_time;
            private String curr_note;
            private String text2;
            /**
             * Java serialization skips transient fields, so an item read back on the receiving
             * side always has a null bitmap, even if one was set before sending. The receiver must
             * show the image from the icon string, not from getmBitmap.
             */
            private transient Bitmap mBitmap;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getImage1() {
                return image1;
            }

            public void setImage1(String image1) {
                this.image1 = image1;
            }

            public String getImage2() {
                return image2;
            }

            public void setImage2(String image2) {
                this.image2 = image2;
            }

            public String getImage3() {
                return image3;
            }

            public void setImage3(String image3) {
                this.image3 = image3;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getProcess_name() {
                return process_name;
            }

            public void setProcess_name(String process_name) {
                this.process_name = process_name;
            }

            public String getAndroid_url() {
                return android_url;
            }

            public void setAndroid_url(String android_url) {
                this.android_url = android_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRuntime() {
                return runtime;
            }

            public void setRuntime(String runtime) {
                this.runtime = runtime;
            }

            public String getActive_num() {
                return active_num;
            }

            public void setActive_num(String active_num) {
                this.active_num = active_num;
            }

            public String getActive_time() {
                return active_time;
            }

            public void setActive_time(String active_time) {
                this.active_time = active_time;
            }

            public String getCurr_note() {
                return curr_note;
            }

            public void setCurr_note(String curr_note) {
                this.curr_note = curr_note;
            }

            public String getText2() {
                return text2;
            }

            public void setText2(String text2) {
                this.text2 = text2;
            }

            /**
             * Returns whatever setmBitmap stored on this instance. It returns null if nothing was
             * stored or the item arrived through serialization.
             */
            public Bitmap getmBitmap() {
                return mBitmap;
            }

            /**
             * Stores the bitmap on this one object only; a copy produced by serializing and
             * reading it back does not carry the bitmap.
             */
            public void setmBitmap(Bitmap mBitmap) {
                this.mBitmap = mBitmap;
            }
        }
    }

    public static class DeepBean {

        /**
         * The hot deep items use the same ValidBean type as table.valid, so the Serializable
         * hand-off and the transient-bitmap rule apply to them as well.
         */
        private List<TableBean.ValidBean> deephot;

        public List<TableBean.ValidBean> getDeephot() {
            return deephot;
        }

        public void setDeephot(List<TableBean.ValidBean> deephot) {
            this.deephot = deephot;
        }
    }
}
