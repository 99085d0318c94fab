package com.ym.ddcy.page.home.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.home.adapter.VideoViewingDetailsAdapter
import com.ym.ddcy.page.home.contract.VideoViewingContract
import com.ym.ddcy.page.home.presenter.VideoViewingPresenter
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogCallback
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.CoinEntity

/**
 * Plays the video of the "entity" extra (a NewsEntity) with the related list below; watching it to
 * the end claims the video coins. Without an entity only the list is shown.
 */
class VideoViewingActivity : BaseActivity(), VideoViewingContract.View, OnRecycleItemClickListener<NewsEntity> {
    private var mPresenter: VideoViewingContract.Presenter? = null
    private var mAdapter: VideoViewingDetailsAdapter? = null
    private var url = ""

    override fun layoutID(): Int = R.layout.activity_video_viewing

    override fun init() {
        val entity = intent.getSerializableExtra("entity") as NewsEntity?
        url = entity?.url ?: ""
        mPresenter = VideoViewingPresenter(this, this, entity?.url, entity?.title, entity?.tabid, entity?.images?.firstOrNull(), entity?.detailsType ?: 2)
        mAdapter = VideoViewingDetailsAdapter(this)
        val list = findViewById<RecyclerView>(R.id.id_activity_video_viewing_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        findViewById<View>(R.id.id_activity_video_viewing_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.id_activity_video_viewing_title).text = entity?.title
        val video = findViewById<VideoView>(R.id.id_activity_video_viewing_video)
        val videoUrl = entity?.videoSrc?.videoURL ?: entity?.url
        if (videoUrl.isNullOrEmpty()) {
            video.visibility = View.GONE
            setVisibleProgress(1)
        } else {
            video.setVideoPath(videoUrl)
            video.setOnCompletionListener {
                updateProgress(100)
                addCoins()
            }
            video.start()
        }
    }

    override fun data() {
        super.data()
        mPresenter?.getNewsData(1)
        mPresenter?.getAds()
    }

    override fun updateNewsList(result: List<NewsEntity>, isRefresh: Boolean) {
        if (isRefresh) mAdapter?.clear()
        mAdapter?.appendToList(result)
        mAdapter?.notifyDataSetChanged()
    }

    override fun updateProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.id_activity_video_viewing_progress).progress = progress
    }

    /**
     * 1: the coins are claimed (or there is nothing to watch); 4: the claim failed.
     */
    override fun setVisibleProgress(status: Int) {
        findViewById<TextView>(R.id.id_activity_video_viewing_coins).text = if (status == 1) "金币已领取" else "看完视频领金币"
    }

    override fun addCoins() {
        mPresenter?.addCoins(url)
    }

    override fun addCoinsSuc(num: Int) {
        if (num > 0) CenterDialog.showCoinsDialog(this, "奖励金币+$num")
    }

    override fun setShareAddCoinsTips(isShow: Int) {
    }

    /**
     * 1: extra award offered with an ad, claimed by its button; 2: the ad award was paid.
     */
    override fun updataDialogAds(type: Int, coinsEntity: CoinEntity, result: NewsEntity) {
        if (type == 1) {
            AdDialog.showDialog(this, coinsEntity, result, object : AdDialogCallback {
                override fun adClose() {}
                override fun onClick(v: View) { mPresenter?.addAdAward(url, result) }
                override fun dismissAd(v: View) {}
            }, AdDialog.REWARD_NORMAL)
        } else {
            addCoinsSuc(coinsEntity.coins)
        }
    }

    override fun updataAdsSuc(result: MutableList<NewsEntity>) {
    }

    override fun updataAdsFail() {
    }

    override fun onItemClick(view: View, position: Int, data: NewsEntity) {
    }
}
