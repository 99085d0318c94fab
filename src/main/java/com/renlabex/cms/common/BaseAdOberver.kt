/*
 * Adapts an RxJava Observer into two callbacks. Each onNext item goes to onSuccess, an error goes
 * to onFailure, and completion disposes the subscription kept from onSubscribe.
 */
package com.renlabex.cms.common

import com.renlabex.cms.net.RxExceptionUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseAdOberver<T : Any> : Observer<T> {
    private var disposable: Disposable? = null

    /**
     *
     * 向下游传递：
     * 解析处理返回的数据
     *
     *
     * @param result 泛型相应实体
     * @see Observer.onNext
     */
    override fun onNext(result: T) {
        onSuccess(result)
    }

    /**
     * 向下游传递：
     * 错误处理
     *
     * @param e 异常对象
     * @see Observer.onError
     */
    override fun onError(e: Throwable) {
        val errorMsg: String = RxExceptionUtil.exceptionHandler(e)
        // Every error gets the same code 103; only the message from RxExceptionUtil differs by
        // throwable.
        val errorCode: String = "103"
        onFailure(e, errorCode, errorMsg)
    }

    override fun onComplete() {
        // This is null before onSubscribe runs, and the isDisposed check skips a second dispose.
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    abstract fun onFailure(e: Throwable, code: String, errorMsg: String)

    abstract fun onSuccess(result: T)
}
