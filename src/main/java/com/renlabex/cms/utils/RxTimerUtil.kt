package com.renlabex.cms.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Ticks on the main thread; cancel() stops the latest interval.
 */
object RxTimerUtil {
    private var mDisposable: Disposable? = null

    fun interface IRxNext {
        fun doNext(number: Long)
    }

    fun interval(milliseconds: Long, next: IRxNext) {
        mDisposable?.dispose()
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { next.doNext(it) }
    }

    fun cancel() {
        mDisposable?.dispose()
        mDisposable = null
    }
}
