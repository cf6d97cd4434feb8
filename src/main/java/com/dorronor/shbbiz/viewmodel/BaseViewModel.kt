package com.dorronor.shbbiz.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A view model whose requests (registered with `register`) are disposed when it is cleared.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    internal val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every registered request but leaves the container usable for later
        // ones.
        disposables.clear()
    }
}
