/*
 * Keeps a keyword search of goods and a bulk status change, with both publishing page 1 of the
 * goods list to searchGoodsList. Each request runs on the IO scheduler, delivers on the main
 * thread, passes through DialogTransformer and ResponseCheck, and ends in an ApiSubscriber. The
 * status change first checks its own response and then reloads the list for the keyword last given
 * to requestSearchGoodsList. That keyword is kept in shared state, so it is null until a search
 * has been run.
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
import com.dorronor.shbbiz.model.GoodsInfoBean
import com.dorronor.shbbiz.net.ApiService
import com.dorronor.shbbiz.utils.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class SearchGoodsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * One Retrofit service instance, shared by both requests.
     */
    private val apiService: ApiService = RetrofitClient.getRetrofit().create(ApiService::class.java)


    /**
     * Both methods replace the whole list with the items of the latest page 1 response, so results
     * never accumulate across pages.
     */
    val searchGoodsList = MutableLiveData<ArrayList<GoodsInfoBean>>()


    /**
     * Written only by requestSearchGoodsList; the status-change reload reads it to repeat the same
     * search.
     */
    private var preKeyWords: String? = null

    fun requestSearchGoodsList(context: Context?,keyWord:String) {
        // Stored before the request is sent, so a status change reuses this keyword even if this
        // search fails.
        preKeyWords=keyWord
        val jsonObject = JSONObject()
        jsonObject.put("page",1)
        jsonObject.put("title",keyWord)

        val subscriber =

                apiService.requestGoodsList(jsonObject.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(
                                AndroidSchedulers.mainThread()
                        )
                        .compose(DialogTransformer(
                                context,
                                true
                        ))
                        .map(
                                ResponseCheck(
                                        false
                                )
                        )
                        .subscribeWith(object : ApiSubscriber<BaseItems<GoodsInfoBean>>(
                                true
                        ) {
                            override fun onSuccess(bean: BaseItems<GoodsInfoBean>?) {
                                // A null response body leaves the current list untouched.
                                bean?.apply {
                                    searchGoodsList.value=bean.items
                                }
                            }

                            override fun onFailure(e: Throwable?) {

                            }
                        })
        subscriber.register(this)

    }



    fun requestChangeGoodsStatus(context: Context?,ids: List<String>, status: String) {
        // With no ids, nothing is sent, so no dialog appears and the list is unchanged.
        if (ids.isEmpty()) {
            return
        }
        val jsonObject = JSONObject()
        val jsonArray=JSONArray()
        ids.forEach {
            jsonArray.put(it)
        }
        jsonObject.put("product_ids", jsonArray)
        jsonObject.put("status", status)
        // The status call is chained into the reload with flatMap, so the list is fetched only
        // after the status change has succeeded.
        val subscriber = apiService.requestChangeGoodsStatus(jsonObject.toString()).subscribeOn(Schedulers.io())
                .flatMap {
                    // Any error code other than "0", for example "1", throws ApiException, which
                    // ends the chain, so the reload is skipped and the list keeps its old items.
                    if ("0" != it.error) {
                        throw ApiException(it.error, it.message)
                    }
                    // Reload the list for the last searched keyword after a successful status change
                    val jsonObject = JSONObject()
                    jsonObject.put("page",1)
                    // If no search has run yet, preKeyWords is null here.
                    jsonObject.put("title",preKeyWords)
                    apiService.requestGoodsList(jsonObject.toString())
                }
                .observeOn(
                        AndroidSchedulers.mainThread()
                ).compose(
                        DialogTransformer(
                                context,
                                true
                        )
                )
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<GoodsInfoBean>>(
                        true
                ) {
                    override fun onSuccess(bean: BaseItems<GoodsInfoBean>?) {
                        bean?.apply {
                            searchGoodsList.value=bean.items
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        subscriber.register(this)
    }




}
