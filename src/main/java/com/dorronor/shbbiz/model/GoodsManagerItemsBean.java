package com.dorronor.shbbiz.model;

import java.util.ArrayList;

/**
 * A category of the goods manager with its own products and its sub-categories' products.
 */
public class GoodsManagerItemsBean {
    private String cate_id;
    private String title;
    private ArrayList<SubCateGoodsBean> childrens;
    private ArrayList<GoodsInfoBean> product;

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

    public ArrayList<SubCateGoodsBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(ArrayList<SubCateGoodsBean> childrens) {
        this.childrens = childrens;
    }

    public ArrayList<GoodsInfoBean> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<GoodsInfoBean> product) {
        this.product = product;
    }

    public static class SubCateGoodsBean {
        private String cate_id;
        private String parent_id;
        private String title;
        private ArrayList<GoodsInfoBean> product;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<GoodsInfoBean> getProduct() {
            return product;
        }

        public void setProduct(ArrayList<GoodsInfoBean> product) {
            this.product = product;
        }
    }
}
