package com.renlabex.cms.net.model

/**
 * A package being installed from an ad, with the tracking urls to call once it is installed.
 */
class InstalledEntity(var pkg: String, var list: List<String>?)
