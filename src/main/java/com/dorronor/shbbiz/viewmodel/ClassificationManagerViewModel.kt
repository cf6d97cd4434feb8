/*
 * requestCateList loads the goods categories and publishes them through the cateList LiveData.
 * Each call builds one request and passes it through DialogTransformer, which is given the context
 * and whether one was passed. It then goes through ResponseCheck and into an ApiSubscriber. On
 * success the response's items are posted, or null when the body is null, and the disposable is
 * handed to register together with this view model.
 */
package com.dorronor.shbbiz.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.net.ApiSubscriber
import com.biz.httputils.net.ResponseCheck
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.shbbiz.model.CateInfoBean
import com.dorronor.shbbiz.net.ApiService
import com.dorronor.shbbiz.utils.register

/**
 * The goods categories with their sub-categories; a progress dialog is shown when a context is given.
 */
class ClassificationManagerViewModel(application: Application) : BaseViewModel(application) {
    private val apiService: ApiService = RetrofitClient.getRetrofit().create(ApiService::class.java)
    val cateList = MutableLiveData<ArrayList<CateInfoBean>>()

    fun requestCateList(context: Context?) {
        val disposable = apiService.requestCateList()
                .compose(DialogTransformer(context, context != null))
                .map(ResponseCheck(false))
                .subscribeWith(object : ApiSubscriber<BaseItems<CateInfoBean>>(true) {
                    override fun onSuccess(t: BaseItems<CateInfoBean>?) {
                        cateList.value = t?.items
                    }

                    // A failure leaves cateList unchanged, so observers keep whatever value they
                    // had before.
                    override fun onFailure(t: Throwable) {
                    }
                })
        register(disposable, this)
    }
}
