/*
 * Wraps a nullable list of NewsEntity tasks, which stays null until assigned.
 */
package com.renlabex.cms.net.model

import com.renlabex.cms.ad.upload.model.NewsEntity

class StepTaskListEntity {
    var userTask: List<NewsEntity>? = null
}
