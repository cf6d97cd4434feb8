/*
 * Holds one product's data both as a serializable bean and as a data-binding observable. Nearly
 * every field is a String kept exactly as set, including prices, counts and 0/1 flags, so no
 * parsing, rounding or validation happens here. Only the setters for specification, spec_data,
 * photo_img, cate_data and sale_sku call notifyPropertyChanged. Every other setter just stores its
 * value, so a bound view does not refresh when those fields change. The editing screens also keep
 * UI-only state in it, isSelected and showType, alongside the server fields.
 */
package com.dorronor.shbbiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because it is Serializable, every object reachable from its lists must also be serializable when
 * an instance is serialized; SpecificationInfoBean is.
 */
public class GoodsInfoBean extends BaseObservable implements Serializable {


    /**
     * product_id : 66
     * cate_id : 38
     * shop_id : 8
     * title : 老北京特色肉夹馍
     * photo : http://upload.example/product/product/sample.jpeg
     * price : 15.00
     * package_price : 0.00
     * sales : 0.00
     * sale_type : 1
     * sale_sku : 1000
     * sale_count : 0
     * intro :
     * orderby : 0
     * dateline : 1593135806
     * is_hot : 0
     * is_onsale : 1
     * unit :
     * is_must : 0
     * closed : 0
     * is_tuijian : 0
     * is_spec : 0
     * spec :
     * is_reset : 0
     * reset_time : 0
     * max_sku : 0
     */

    private String product_id;
    /**
     * cate_id and cat_id are separate fields with separate accessors. Setting one never updates
     * the other, so code must read the one the data was stored under.
     */
    private String cate_id;
    private String cat_id;

    private String shop_id;
    private String area_id;
    private String business_id;
    private String closed;

    private String title;
    private String photo;
    /**
     * Prices stay strings such as "15.00" from the sample above, so any arithmetic must parse them
     * first.
     */
    private String price;
    private String package_price;
    private String sales;
    private String sale_type;
    private String sale_sku;
    private String sale_count;
    private String intro;
    private String orderby;
    /**
     * Holds a number as text, like 1593135806 in the sample, and is not converted here.
     */
    private String dateline;
    /**
     * These flags hold 0 or 1 as strings in the sample above, so checks must compare strings, not
     * booleans.
     */
    private String is_hot;
    private String is_onsale;
    private String unit;
    private String is_must;
    private String is_tuijian;

    private String is_spec;//是否有规格属性
    private String spec;

    private String is_reset;//是否沽清
    private String reset_time;//沽清到期时间
    private String reset_time_format;//沽清到期时间 前端日期格式

    private String max_sku;//每人限购个数
    private String is_coudan;//是否是凑单商品

    private String photo_img;//编辑界面接口请求返回的url
    private ArrayList<SubCateInfoBean> cate_data;//编辑界面选择多个子分类
    /**
     * Defaults to false. setSelected does not notify listeners, so views bound to it do not
     * refresh automatically.
     */
    private boolean isSelected;//编辑界面 单选

    /**
     * Stays 0 until setShowType is called.
     */
    private int showType;//前端使用的标志位

    /**
     * Both lists stay null until set. The getters return the stored list itself, so a caller that
     * mutates it changes this bean without any notification.
     */
    private ArrayList<AttributeInfoBean> specification;//添加/编辑多个属性
    private List<SpecificationInfoBean> spec_data;//商品多规格

    /**
     * Nothing here derives reset_time_format from reset_time, so the two must be set separately
     * and can disagree.
     */
    public String getReset_time_format() {
        return reset_time_format;
    }

    public void setReset_time_format(String reset_time_format) {
        this.reset_time_format = reset_time_format;
    }

    @Bindable
    public ArrayList<AttributeInfoBean> getSpecification() {
        return specification;
    }

    @Bindable
    public void setSpecification(ArrayList<AttributeInfoBean> specification) {
        this.specification = specification;
        notifyPropertyChanged(6);
    }

    @Bindable
    public List<SpecificationInfoBean> getSpec_data() {
        return spec_data;
    }

    @Bindable
    public void setSpec_data(List<SpecificationInfoBean> spec_data) {
        // Like setSpecification, it notifies with a fixed numeric id, here 10.
        this.spec_data = spec_data;
        notifyPropertyChanged(10);
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getIs_spec() {
        return is_spec;
    }

    public void setIs_spec(String is_spec) {
        this.is_spec = is_spec;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }


    public String getReset_time() {
        return reset_time;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }


    public String getIs_coudan() {
        return is_coudan;
    }

    public void setIs_coudan(String is_coudan) {
        this.is_coudan = is_coudan;
    }

    @Bindable
    public String getPhoto_img() {
        return photo_img;
    }

    @Bindable
    public void setPhoto_img(String photo_img) {
        // Notifies with id 12, so a view bound to this field sees the new url. The other picture
        // field, photo, has a plain setter.
        this.photo_img = photo_img;
        notifyPropertyChanged(12);
    }

    @Bindable
    public ArrayList<SubCateInfoBean> getCate_data() {
        return cate_data;
    }

    @Bindable
    public void setCate_data(ArrayList<SubCateInfoBean> cate_data) {
        // Replacing the list notifies with id 3; adding to the existing list obtained from
        // getCate_data does not notify.
        this.cate_data = cate_data;
        notifyPropertyChanged(3);
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    @Bindable
    public void setSale_sku(String sale_sku) {
        // Uses id 11, the same id SpecificationInfoBean.setSale_sku sends, so both classes report
        // this property the same way.
        this.sale_sku = sale_sku;
        notifyPropertyChanged(11);
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }


}
