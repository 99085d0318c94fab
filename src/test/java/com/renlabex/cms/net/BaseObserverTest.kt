package com.renlabex.cms.net

import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.Response
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BaseObserverTest {

    private class Recorder : BaseObserver<String>() {
        var success: String? = null
        var failure: String? = null

        override fun onSuccess(result: String) {
            success = result
        }

        override fun onFailure(e: Throwable, code: String, errorMsg: String) {
            failure = "$code:$errorMsg"
        }
    }

    @Test
    fun errorCodeReachesOnFailure() {
        val observer = Recorder()
        Observable.just(Response<String>("105", "not enough coins")).subscribe(observer)
        assertEquals("105:not enough coins", observer.failure)
        assertNull(observer.success)
    }

    @Test
    fun successCodeReachesOnSuccessWithData() {
        val observer = Recorder()
        Observable.just(Response("200", "", "book")).subscribe(observer)
        assertEquals("book", observer.success)
        assertNull(observer.failure)
    }
}
