package com.renlabex.cms.net.model

/**
 * API envelope: code "200" means success and data holds the result; otherwise msg says why.
 * Covariant, so a BaseObserver<X?> (or <Any?>) can take a Response<X>.
 */
class Response<out T>(val code: String? = "", val msg: String? = "", val data: T? = null)
