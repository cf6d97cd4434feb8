/*
 * Holds one specification variant of a product: its own price, packing price, name, photo and
 * stock fields, all kept as strings. It is observable for data binding, but only setSale_sku
 * notifies listeners. It is Serializable, so it can travel inside a GoodsInfoBean's spec_data
 * list.
 */
package com.dorronor.shbbiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class SpecificationInfoBean extends BaseObservable implements Serializable {

    private String spec_id;//规格id,编辑时传
    private String product_id;//商品id
    /**
     * Prices are stored as given, with no numeric check or formatting.
     */
    private String price;
    private String package_price;

    private String spec_name;
    private String spec_photo;

    /**
     * Stock and limit fields stay as text; no range or numeric check happens here.
     */
    private String sale_sku;
    private String sale_count;
    private String sale_type;
    private String max_sku;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_photo() {
        return spec_photo;
    }

    public void setSpec_photo(String spec_photo) {
        this.spec_photo = spec_photo;
    }

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    @Bindable
    public void setSale_sku(String sale_sku) {
        // Sends property id 11, the same id GoodsInfoBean.setSale_sku uses. Listeners therefore
        // see a stock change the same way for a product and for one of its variants.
        this.sale_sku = sale_sku;
        notifyPropertyChanged(11);
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }
}
