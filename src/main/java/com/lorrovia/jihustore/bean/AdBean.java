/*
 * Holds three separate ad data sets: a list of GaoEBean.TableBean.ValidBean items, a list of
 * CustomObject items and a String array; setters store and getters return the same references
 * without copying.
 */
package com.lorrovia.jihustore.bean;

import com.lorrovia.jihustore.PBModel.GaoEBean;

import java.util.ArrayList;

public class AdBean {

    private ArrayList<GaoEBean.TableBean.ValidBean> mList;
    private ArrayList<CustomObject> youMiList;
    private String[]youMiImages;

    public void setmList(ArrayList<GaoEBean.TableBean.ValidBean> mList) {
        this.mList = mList;
    }

    public void setYouMiList(ArrayList<CustomObject> youMiList) {
        this.youMiList = youMiList;
    }


    public void setYouMiImages(String[] youMiImages) {
        this.youMiImages = youMiImages;
    }

    public ArrayList<GaoEBean.TableBean.ValidBean> getmList() {
        return mList;
    }


    public ArrayList<CustomObject> getYouMiList() {
        return youMiList;
    }

    public String[] getYouMiImages() {
        return youMiImages;
    }
}
