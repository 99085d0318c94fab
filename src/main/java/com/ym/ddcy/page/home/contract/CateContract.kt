/*
 * Pairs a presenter that asks for category data with a view that gets either the category list or
 * a bare failure call.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.data.CategoryEntity

class CateContract {
    interface Presenter {
        fun requestCategoryData()
    }

    interface View {
        fun getCategoryDataSuc(result: List<CategoryEntity>)
        fun getCategoryDataFail()
    }
}
