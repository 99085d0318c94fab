/*
 * Holds an ad's status fields as nullable values that default to zero or empty strings.
 */
package com.renlabex.cms.net.model

class AdStatusEntity{
     var alertRenderType:Int?=0
     var alert:String?=""
     var adSign:String?=""
     var sid: Int?=0
     var status: Int?=0
     var delay: Int?=0
     var redirect_reset: Int?=0
    var progressStatus:Int?=0
    var time_trigger:Int?=0
}
