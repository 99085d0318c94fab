package com.ym.ddcy.page.user.service

/**
 * Where-clause and query options handed to SqlExcuters; clause uses ? placeholders filled from args.
 */
class SqlCondition(
        val clause: String? = null,
        val args: Array<String>? = null,
        val select: Array<String>? = null,
        val distinct: Boolean = false,
        val groupBy: String? = null,
        val orderBy: String? = null,
        val limit: String? = null
)
