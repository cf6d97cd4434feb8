package com.dorronor.shbbiz.model;

/**
 * Answer data of creating or editing a product: the product's id.
 */
public class ProductIdBean {
    private String product_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
