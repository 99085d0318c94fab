package com.renlabex.cms.net.model

class RebateInfoEntity
