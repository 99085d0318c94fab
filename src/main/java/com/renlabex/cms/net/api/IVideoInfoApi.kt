package com.renlabex.cms.net.api

interface IVideoInfoApi
