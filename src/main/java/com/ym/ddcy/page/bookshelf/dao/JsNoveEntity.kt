/*
 * Mutable holder for three string fields: txt, isClose and uId.
 */
package com.ym.ddcy.page.bookshelf.dao

class JsNoveEntity {
    var txt = " "
    var isClose = ""
    var uId = ""
}
