/*
 * Loads one product's detail and the unit and time options, uploads a product photo, creates or
 * edits a product, and deletes a product, with each outcome published to its own LiveData for
 * observers. Every request except the upload goes through the ApiService built when the view model
 * is created. Those requests run on the io scheduler, deliver on the main thread, and hand their
 * disposables to register together with this view model. The upload goes through HttpRequestUtil
 * with a callback instead. Each LiveData is written only from a success path, so a failed call
 * leaves the last value in place.
 */
package com.dorronor.shbbiz.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.finalteam.okhttpfinal.RequestParams

import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.listener.HttpRequestCallback
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.ApiSubscriber
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.shbbiz.model.GoodsInfoBean
import com.dorronor.shbbiz.model.GoodsUnitAndTimeResponse
import com.dorronor.shbbiz.model.ProductIdBean
import com.dorronor.shbbiz.net.ApiService
import com.dorronor.shbbiz.utils.register
import com.dorronor.shbbiz.utils.tipMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class GoodsInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set only by requestGoodsDetail. It can hold null, because onSuccess receives a nullable bean
     * and assigns it as is.
     */
    val goodsDetail = MutableLiveData<GoodsInfoBean>()

    /**
     * Written only by requestUnit, with the items of a response whose error is "0".
     */
    val unitAndTime = MutableLiveData<GoodsUnitAndTimeResponse.ItemBean>()

    /**
     * Holds the data of the latest upload response whose error is "0".
     */
    val uploadResult = MutableLiveData<Data>()

    /**
     * Only ever set to true, so observers never receive false from this class.
     */
    val createOrEditResult = MutableLiveData<Boolean>()

    /**
     * Only ever set to true, after a delete response whose error is "0".
     */
    val deleteResult = MutableLiveData<Boolean>()
    /**
     * One ApiService per view model, created from the shared Retrofit client and reused by every
     * request method here.
     */
    private val apiService = RetrofitClient.getRetrofit().create(ApiService::class.java)

    fun requestGoodsDetail(productId: String) {
        // The body is a JSON string; for example, productId "42" becomes {"product_id":"42"}.
        val jsonObject = JSONObject()
        jsonObject.put("product_id", productId)

        // Because observeOn comes before map, ResponseCheck and the subscriber both run on the
        // main thread, which setting goodsDetail.value requires.
        val disposable = apiService.requestProductDetail(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<GoodsInfoBean>(true) {
                    override fun onSuccess(t: GoodsInfoBean?) {
                        goodsDetail.value = t
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }

    /**
     * Unit and time options are set only when error is "0". Any other response leaves unitAndTime
     * unchanged and emits nothing; a failed request shows its message.
     */
    fun requestUnit() {
        val disposable = apiService.requestGoodsUnitAndTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<GoodsUnitAndTimeResponse> {
                    override fun accept(response: GoodsUnitAndTimeResponse) {
                        if ("0" == response.error) {
                            unitAndTime.value = response.items
                        }
                    }
                }, Consumer<Throwable> { tipMessage(it.message) })
        register(disposable, this)
    }

    /**
     * The file at path is sent as the multipart form field "photo"; the result arrives through the
     * callback, not a disposable.
     */
    fun uploadPhoto(context: Context?, path: String) {
        val file = File(path)
        val data = HashMap<String, Any>()
        val params = RequestParams()
        params.addFormDataPart("photo", file)

        HttpRequestUtil.requestFileData("biz/product/product/upload_product_img", params, "", object : HttpRequestCallback() {
            override fun onSuccess(response: BizResponse?) {
                // The base callback's handling runs before the local checks.
                super.onSuccess(response)
                Log.e("TAG", "success")
                // Both a non-null response and error "0" are required; any other response leaves
                // uploadResult unchanged.
                if (response != null && "0" == response.error) {
                    uploadResult.setValue(response.data)
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                // The failure goes to the base callback and the log only; no LiveData is touched.
                super.onFailure(errorCode, msg)
                Log.e("TAG", msg)
            }
        })
    }

    fun requestCreateOrEditGoods(context: Context?, data: String, isEdit: Boolean) {
        // data is sent unchanged, and isEdit only picks the endpoint: true gives
        // "biz/product/product/edit", false gives "biz/product/product/create".
        val disposable = apiService.requestCreateOrEditGoods(data, if (isEdit) "biz/product/product/edit" else "biz/product/product/create")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseResponse<ProductIdBean>>(DialogTransformer(context, true))
                .subscribeWith(object : ApiSubscriber<BaseResponse<ProductIdBean>>(true) {
                    override fun onSuccess(t: BaseResponse<ProductIdBean>?) {
                        if (t != null) {
                            // The server message is shown for every non-null response, including
                            // ones with a non-"0" error.
                            tipMessage(t.message)
                            // Only error "0" reports success; for any other value
                            // createOrEditResult keeps its previous value.
                            if ("0" == t.error) {
                                createOrEditResult.value = true
                            }
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }

    fun requestDeleteGoods(context: Context?, productId: String) {
        // A single id is still wrapped in an array; for example, "7" becomes
        // {"product_ids":["7"]}.
        val jsonObject = JSONObject()
        val array = JSONArray()
        array.put(productId)

        jsonObject.put("product_ids", array)

        val disposable = apiService.requestDeleteGoods(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseResponse<String>>(DialogTransformer(context, true))
                .subscribeWith(object : ApiSubscriber<BaseResponse<String>>(true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        if (t != null) {
                            tipMessage(t.message)
                            // deleteResult is set only for error "0"; other responses just show
                            // their message.
                            if ("0" == t.error) {
                                deleteResult.value = true
                            }
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }
}
