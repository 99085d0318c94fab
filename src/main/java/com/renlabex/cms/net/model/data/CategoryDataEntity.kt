/*
 * Holds one page of category data: novel lists grouped under string keys, plus paging counts
 * stored as strings that default to empty.
 */
package com.renlabex.cms.net.model.data

/**
 * 分类界面导航数据
 */
class CategoryDataEntity {
    var result: Map<String, List<NovelEntity>>?= null
    var total: String="" /*总数*/
    var pageSize: String ="" /*每页数量*/
    var current: String ="" /*当前页*/

    override fun toString(): String {
        return "CategoryDataEntity(result=$result, total='$total', pageSize='$pageSize', current='$current')"
    }

}
