package com.dorronor.shbbiz.net;

import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.BaseResponse;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.model.CateInfoBean;
import com.dorronor.shbbiz.model.GoodsInfoBean;
import com.dorronor.shbbiz.model.GoodsManagerItemsBean;
import com.dorronor.shbbiz.model.GoodsUnitAndTimeResponse;
import com.dorronor.shbbiz.model.ProductIdBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The goods endpoints for Retrofit: each posts the caller's JSON string as the form field "data".
 */
public interface ApiService {

    @FormUrlEncoded
    @POST(Api.API_PRODUCT_DETAIL)
    Observable<GoodsInfoBean> requestProductDetail(@Field("data") String data);

    @POST(Api.API_PRODUCT_UNIT)
    Observable<GoodsUnitAndTimeResponse> requestGoodsUnitAndTime();

    /** url is the create or the edit path. */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ProductIdBean>> requestCreateOrEditGoods(@Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST(Api.API_PRODUCT_DELETE)
    Observable<BaseResponse<String>> requestDeleteGoods(@Field("data") String data);

    @POST(Api.API_GOODS_MANAGER_LIST)
    Observable<BaseItems<GoodsManagerItemsBean>> requestGoodsManagerList();

    @FormUrlEncoded
    @POST(Api.API_CHANGE_GOODS_STATUS)
    Observable<BaseResponse<String>> requestChangeGoodsStatus(@Field("data") String data);

    @FormUrlEncoded
    @POST(Api.API_SORT_GOODS)
    Observable<BaseResponse<String>> requestSortGoods(@Field("data") String data);

    @FormUrlEncoded
    @POST(Api.API_GUQING_GOODS)
    Observable<BaseResponse<String>> requestGuqingGoods(@Field("data") String data);

    @FormUrlEncoded
    @POST(Api.API_SET_GOODS_STOCK)
    Observable<BaseResponse<String>> requestSetGoodsStock(@Field("data") String data);

    @FormUrlEncoded
    @POST(Api.API_GOODS_LIST)
    Observable<BaseItems<GoodsInfoBean>> requestGoodsList(@Field("data") String data);

    @POST(Api.API_CATE_ITEMS)
    Observable<BaseItems<CateInfoBean>> requestCateList();
}
