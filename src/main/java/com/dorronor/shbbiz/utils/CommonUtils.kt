package com.dorronor.shbbiz.utils

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.biz.httputils.App
import com.biz.httputils.mode.ProductInfo
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.viewmodel.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * The product name followed by its spec and attribute names in brackets, e.g. "Tea(Large,Hot)".
 */
fun getSpliceName(productInfo: ProductInfo): String {
    val names = ArrayList<String>()
    if (!productInfo.spec_name.isNullOrEmpty()) {
        names.add(productInfo.spec_name)
    }
    productInfo.specification?.filterTo(names) { !it.isNullOrEmpty() }
    val name = productInfo.product_name ?: ""
    return if (names.isEmpty()) name else "$name(${names.joinToString(",")})"
}

/** The activity's view model of that class; view models take the Application. */
fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, clazz: Class<T>): T =
    ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(clazz)

@JvmName("obtainViewModelOf")
fun <T : ViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>): T = obtainViewModel(this, clazz)

fun tipMessage(context: Context, @StringRes resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

/** Shows a server message with the application context; an empty message shows nothing. */
fun tipMessage(message: String?) {
    if (message.isNullOrEmpty()) {
        return
    }
    Toast.makeText(App.getInstance().context, message, Toast.LENGTH_SHORT).show()
}

fun showAlterDialog(context: Context, @StringRes messageRes: Int) {
    AlertDialog.Builder(context)
        .setTitle(R.string.温馨提示)
        .setMessage(messageRes)
        .setPositiveButton(R.string.知道了, null)
        .show()
}

/** Ties the request to the view model: it is disposed when the view model is cleared. */
fun register(disposable: Disposable, viewModel: BaseViewModel) {
    viewModel.disposables.add(disposable)
}

@JvmName("registerTo")
fun Disposable.register(viewModel: BaseViewModel) = register(this, viewModel)
