package com.renlabex.cms.net.model

class LatestLoginInfo
