/*
 * Backs a goods management screen that loads the product list and applies batch operations (status
 * change, sort, the guqing action and stock) to a set of selected ids. Each batch method posts one
 * JSON body. On the io scheduler it chains into a fresh list request through flatMap, but only
 * when the first response's error is "0". Otherwise it throws ApiException, which ends the stream
 * before any reload. A reloaded list replaces goodsList and then sets showType to 18, while the
 * plain load sets only goodsList. All methods share one ApiService and hand their disposables to
 * register with this view model.
 */
package com.dorronor.shbbiz.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.biz.httputils.mode.BaseItems
import com.biz.httputils.net.ApiException
import com.biz.httputils.net.ApiSubscriber
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.shbbiz.model.GoodsManagerItemsBean
import com.dorronor.shbbiz.net.ApiService
import com.dorronor.shbbiz.utils.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class GoodsManagerViewModel(application: Application) : BaseViewModel(application) {
    private val apiService: ApiService = RetrofitClient.getRetrofit().create(ApiService::class.java)
    /**
     * Replaced wholesale by the items of each list response; it is never edited in place.
     */
    val goodsList = MutableLiveData<ArrayList<GoodsManagerItemsBean>>()
    /**
     * The only value ever set here is 18, and only after a batch operation's reload succeeds.
     */
    val showType = MutableLiveData<Int>()

    fun reqeustGoodsList(context: Context?) {
        val disposable = apiService.requestGoodsManagerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseItems<GoodsManagerItemsBean>>(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        if (t != null) {
                            // A null response is skipped, so goodsList keeps its previous list.
                            goodsList.value = t.items
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }

    fun requestChangeGoodsStatus(context: Context?, ids: List<String?>, status: String) {
        // An empty selection returns before any request, dialog or LiveData change.
        if (ids.isEmpty()) return

        val jsonObject = JSONObject()
        val array = JSONArray()
        // ids keep their order in the array; for example, ["a","b"] with status s gives
        // {"product_ids":["a","b"],"status":s}.
        ids.forEach {
            array.put(it)
        }
        jsonObject.put("product_ids", array)
        jsonObject.put("status", status)

        val disposable = apiService.requestChangeGoodsStatus(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .flatMap<BaseItems<GoodsManagerItemsBean>> { result ->
                    if ("0" != result.error) {
                        // Throwing here turns the stream into an error, so the list is not
                        // reloaded and goodsList stays unchanged.
                        throw ApiException(result.error, result.message)
                    }
                    apiService.requestGoodsManagerList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseItems<GoodsManagerItemsBean>>(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        if (t != null) {
                            goodsList.value = t.items
                            // setValue notifies observers synchronously, so goodsList observers
                            // see the new list before showType observers see 18.
                            showType.value = 18
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }

    fun requestSortGoods(context: Context?, ids: List<String?>) {
        // With no ids there is no request, because nothing can be sorted.
        if (ids.isEmpty()) return

        val jsonObject = JSONObject()
        val array = JSONArray()
        // The array order is the order sent to the server; for example, ["c","a","b"] gives
        // {"product_ids":["c","a","b"]}.
        ids.forEach {
            array.put(it)
        }
        jsonObject.put("product_ids", array)

        val disposable = apiService.requestSortGoods(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .flatMap<BaseItems<GoodsManagerItemsBean>> { result ->
                    if ("0" != result.error) {
                        throw ApiException(result.error, result.message)
                    }
                    // The displayed order comes from the reloaded server list, not from the ids
                    // passed in.
                    apiService.requestGoodsManagerList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseItems<GoodsManagerItemsBean>>(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        if (t != null) {
                            goodsList.value = t.items
                            showType.value = 18
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }

    fun requestGuqingGoods(context: Context?, ids: List<String?>) {
        if (ids.isEmpty()) return

        val jsonObject = JSONObject()
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        // This body uses the key "ids" rather than "product_ids"; for example, ["a"] gives
        // {"ids":["a"]}.
        jsonObject.put("ids", array)

        val disposable = apiService.requestGuqingGoods(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .flatMap<BaseItems<GoodsManagerItemsBean>> { result ->
                    if ("0" != result.error) {
                        // As in the other batch methods, a non-"0" error skips the reload.
                        throw ApiException(result.error, result.message)
                    }
                    apiService.requestGoodsManagerList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseItems<GoodsManagerItemsBean>>(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        if (t != null) {
                            goodsList.setValue(t.items)
                            // This follows the same post-reload sequence as the other batch
                            // methods: list first, then 18.
                            showType.setValue(18)
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }

    fun requestSetGoodsStock(context: Context?, ids: List<String?>, stock: Int) {
        // An empty selection sends nothing, even when stock is set.
        if (ids.isEmpty()) return

        val jsonObject = JSONObject()
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        jsonObject.put("product_ids", array)
        // The same stock value applies to every id; for example, ids ["a","b"] with stock 5 gives
        // {"product_ids":["a","b"],"stock":5}.
        jsonObject.put("stock", stock)

        val disposable = apiService.requestSetGoodsStock(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .flatMap<BaseItems<GoodsManagerItemsBean>> { result ->
                    if ("0" != result.error) {
                        throw ApiException(result.error, result.message)
                    }
                    // The reload is requested only after the stock call succeeds, so the new list
                    // reflects the updated stock as the server reports it.
                    apiService.requestGoodsManagerList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseItems<GoodsManagerItemsBean>>(DialogTransformer(context, true))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                    override fun onSuccess(t: BaseItems<GoodsManagerItemsBean>?) {
                        if (t != null) {
                            goodsList.setValue(t.items)
                            // showType is set only when the reloaded response is non-null, after
                            // goodsList has been updated.
                            showType.value = 18
                        }
                    }

                    override fun onFailure(t: Throwable) {

                    }
                })
        register(disposable, this)
    }
}
