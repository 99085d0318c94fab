/*
 * Carries search results and a separate list of related recommendations.
 */
package com.renlabex.cms.net.model.data

/**
 *  搜索结果数据实体类
 */
class SearchResultEntity {
    var searchList: ArrayList<NovelEntity>? = null  /*搜索结果列表*/
    var tjList: List<NovelEntity>? = null   /*相关推荐列表*/
}
