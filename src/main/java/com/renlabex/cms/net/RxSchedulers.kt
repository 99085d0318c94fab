package com.renlabex.cms.net

import android.content.Context
import com.renlabex.cms.net.model.Response
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {

    fun <T> observableIO2Main(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** As above, and ends the request with the context's lifecycle when it has one. */
    fun <T> observableIO2Main(context: Context): ObservableTransformer<Response<T>, Response<T>> = ObservableTransformer { upstream ->
        val observable = upstream.compose(observableIO2Main<Response<T>>())
        if (context is LifecycleProvider<*>) observable.compose(context.bindToLifecycle<Response<T>>()) else observable
    }
}
