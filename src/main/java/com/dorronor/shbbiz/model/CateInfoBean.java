package com.dorronor.shbbiz.model;

import java.util.ArrayList;

/**
 * A top category with its sub-categories.
 */
public class CateInfoBean {
    private String cate_id;
    private String title;
    private ArrayList<SubCateInfoBean> childrens;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SubCateInfoBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(ArrayList<SubCateInfoBean> childrens) {
        this.childrens = childrens;
    }
}
