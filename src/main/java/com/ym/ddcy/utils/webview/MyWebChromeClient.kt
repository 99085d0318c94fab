package com.ym.ddcy.utils.webview

import android.webkit.WebChromeClient

/**
 * Chrome client the H5 screens extend to follow the loading progress.
 */
open class MyWebChromeClient : WebChromeClient()
