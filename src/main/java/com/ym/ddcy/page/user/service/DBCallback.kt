package com.ym.ddcy.page.user.service

/**
 * Result of a table operation run by SqlExcuters; code 0 is success, -1 failure.
 */
interface DBCallback<T> {
    fun onResult(code: Int, result: T)
}
