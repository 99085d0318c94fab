/*
 * Wraps a single read-only string field named encrypt.
 */
package com.renlabex.cms.ad.upload.model

class EncryptEntity {

    val encrypt: String = ""
}
