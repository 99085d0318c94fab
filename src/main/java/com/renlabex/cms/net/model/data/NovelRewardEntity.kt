package com.renlabex.cms.net.model.data

class NovelRewardEntity
