/*
 * Declares the contract between a WebView page screen and its presenter. View exposes the title,
 * bottom progress, top hint, timer layout, close button and coin dialog, plus loading URLs and
 * registering a JavaScript bridge. Presenter receives WebView events forwarded by the view: page
 * start and finish, URL overrides, downloads, scrolls and touches. The visibility arguments are
 * plain Ints in the style of View.setVisibility. The contract imports NewWebPresenter for its
 * nested bridge type, so the two files depend on each other.
 */
package com.ym.ddcy.page.welfare.contract

import com.ym.ddcy.page.welfare.presenter.NewWebPresenter

class NewWebContract {

    interface View{
        /**
         * 设置网页返回的webTitle
         */
        fun setTitle(title: String?)

        /**
         * 更新底部进度条的进度
         */
        fun updateBottomProgress(progress : Int)

        /**
         * 设置底部进度条的显示
         */
        fun setBottomProgressVisibity(visibity : Int)

        /**
         * 设置底部view的显示
         */
        fun setBottomVisibity(visibity: Int)

        /**
         * 设置底部进度条的最大进度
         */
        fun setBottomMaxProgress(progress: Int)

        /**
         * 设置底部进度条文字显示
         */
        fun setBottomDesc(desc : String)

        /**
         * 设置顶部提示文字
         */
        fun setTopDesc(desc: String)

        /**
         * 设置顶部提示是否显示
         */
        fun setTopDescVisibity(visibity : Int)

        /**
         * 设置timer布局显示隐藏
         */
        fun setTimerLayoutVisibility(visibility: Int)

        /**
         * 更新进度
         */
        fun updateTimerProgress(progress : Int)

        /**
         * 设置最大进度
         */
        fun setTimerMaxProgress(max : Int)

        /**
         * 设置文字
         */
        fun setTimerDesc(desc : String)

        /**
         * 设置标题是否显示
         */
        fun setTitleEnabled(visibility: Int)


        /**
         * 关闭页面
         */
        fun closePage()

        /**
         * webview 加载url
         */
        fun loadUrl(json : String)

        /**
         * Lets the presenter hand its own NewWebJavaScriptInterface to the WebView under a
         * JavaScript name it chooses.
         */
        fun addJavascriptInterface(javaScriptInterface: NewWebPresenter.NewWebJavaScriptInterface, name : String)

        /**
         * 设置关闭按钮的显示隐藏
         */
        fun setCloseVisibility(visibility: Int)

        /**
         * Shows the coin dialog with a daily coin amount and a line of tip text.
         */
        fun showCoinsDialog(dayCoins: Int, tips: String)

    }

    interface Presenter{

        /**
         * 网页开始加载
         */
        fun onPageStarted(newUrl: String)

        /**
         * Takes no URL, so any next page it selects must come from the presenter's own state.
         */
        fun nextUrl()

        /**
         * 保存图片
         */
        fun savePic( picUrl: String)

        /**
         * 下载
         */
        fun onDownloadStart(url: String?)

        /**
         * Paired with onPageStarted, it receives the URL of the load that has finished.
         */
        fun onPageFinished(url :String)

        fun getHomeUrl () : String

        /**
         * Follows WebViewClient.shouldOverrideUrlLoading: returning true means the presenter
         * handled the URL and the WebView must not load it.
         */
        fun shouldOverrideUrlLoading (url : String) : Boolean

        /**
         * onScrollChanged and dispatchTouchEvent carry no arguments, so the presenter learns only
         * that a scroll or touch happened, not where.
         */
        fun onScrollChanged()

        fun dispatchTouchEvent()
    }

}
