/*
 * Shows the details screen for one novel. The book passed in the launching intent fills the
 * header, description, stats and tag cloud, while a presenter loads the chapter catalog,
 * recommendations and an ad slot and answers through the View callbacks below. The chapter menu
 * and the catalog and reading buttons share one NovelEntity object: the menu writes the chosen
 * chapter into it and the buttons read that chapter and the row key. The bottom ad slot shows a
 * server banner, a server ad item or, when the banner request fails, a feed ad from the SDK. The
 * entity field holds the server ad item that the slot's click handler acts on.
 */
package com.ym.ddcy.page.bookshelf.view

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.ChapterAdapter
import com.ym.ddcy.page.bookshelf.adapter.DetailsContentAdapter
import com.ym.ddcy.page.bookshelf.contract.DetailsContrct
import com.ym.ddcy.page.bookshelf.presenter.DetailsPresenter
import com.ym.ddcy.page.bookshelf.widget.BannerView
import com.ym.ddcy.page.bookshelf.widget.NovelChapterView
import com.ym.ddcy.page.home.view.SelectTagView
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.utils.NIntentUtils
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.StatusBarUtils
import com.renlabex.cms.utils.SupportEntity
import com.renlabex.cms.utils.Utils

/**
 * 详情界面
 */
class DetailsActivity : BaseActivity(), DetailsContrct.View, OnRecycleItemClickListener<NovelCatalogEntity.Content> {

    private var isPause: Boolean = false
    var page: Int = 1
    var num: Int = 20
    private var mAdapter: ChapterAdapter? = null
    private var mDetailsContentAdapter: DetailsContentAdapter? = null
    /**
     * The book shown on this screen. initView and setListener receive this same object, so chapter
     * changes from the menu reach the reading and catalog handlers.
     */
    var mNovelEntity: NovelEntity? = null
    var mDetailsPresenter: DetailsContrct.Presenter? = null
    override fun layoutID(): Int {
        return R.layout.activity_details
    }


    override fun init() {
        // A missing extra gives null, which later code reads through safe calls. An extra of
        // another type throws ClassCastException.
        mNovelEntity = intent.getSerializableExtra("entity") as NovelEntity?

        val list: ArrayList<String> = ArrayList<String>()
        // Placeholder tags, shown until initView replaces them with the book's own tags when it
        // has any.
        list.add("爽文")
        list.add("都市")
        list.add("美女")
        list.add("屌丝逆袭")
        initTitle(list)

        val bookMenuView = findViewById<NovelChapterView>(R.id.id_activity_details_novel_menu)
        bookMenuView?.setNovelMenuStatusListener(object : NovelChapterView.NovelMenuStatusListener {

            // Restores the white status bar that the catalog click in setListener darkened before
            // opening the menu.
            override fun onStatusGone() {
                StatusBarUtils.transportStatus(
                    this@DetailsActivity,
                    resources.getColor(R.color.color_white)
                )
            }

            override fun onChangeIndex(index: Int) {
                // Stores the chosen chapter as a string. The catalog click parses it back with
                // toIntOrNull, so the menu reopens at the last chosen chapter.
                mNovelEntity?.apply {
                    chapterIndex = "$index"
                }
            }
        })
        // data() and the collect handlers reach the presenter through safe calls, so without it
        // they silently do nothing.
        mDetailsPresenter = DetailsPresenter(this)

        initView(mNovelEntity)
    }

    override fun data() {
        super.data()
        // Asks for the catalog with the book's row key and chapter count. The result arrives in
        // getCatalogDataSuc.
        mDetailsPresenter?.requestCatalogData(mNovelEntity?.rowKey, mNovelEntity?.chapterNum, 1)
        // Recommendations arrive in updataCatalogDataRecommendSuc and fill the three-column grid.
        mDetailsPresenter?.requestCategoryRecommendData("推荐","1","6")
        // The ad slot is decided in setHomeBannerSuc, or by the SDK fallback in setHomeBannerFail.
        mDetailsPresenter?.getBanner()
    }

    fun initView(entity: NovelEntity?) {
        findViewById<ImageView>(R.id.id_item_details_novel_icon)?.apply {
            // Only the first image is used, and getOrNull keeps an empty or null list from
            // throwing. The image is center-cropped, then rounded with a 2dp radius converted to
            // pixels.
            Glide.with(AppliContext.get()).load(entity?.images?.getOrNull(0))
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(Utils.dip2px(2))
                        )
                )
                .into(this)
        }

        findViewById<TextView>(R.id.id_item_details_novel_name)?.apply {
            text = entity?.title
        }

        findViewById<TextView>(R.id.id_item_details_novel_author)?.apply {
            text = entity?.author
        }

        findViewById<TextView>(R.id.id_item_details_novel_desc)?.apply {
            // get(0) needs a non-empty channels list. A null list or size is printed as the text
            // null by the template.
            text = "${entity?.channels?.get(0)} ${entity?.size}"
        }

        findViewById<TextView>(R.id.id_item_details_novel_status)?.apply {
            // The status text is fixed and does not depend on the entity.
            text = "已完结"
        }
        var similar_format: String = AppliContext.mAppContext.getString(R.string.details_text_similar)

        val rate: String? = entity?.rate
        if (!TextUtils.isEmpty(rate)) {
            val formatted = String.format(similar_format, rate)
            // indexOf finds the first match, so if the format text contains the rate's characters
            // earlier, the span lands there. For rate "85", start is the position of the first
            // "85" and both spans cover two characters.
            val start = formatted.indexOf(rate!!)
            val percentageNum = SpannableString(formatted)
            percentageNum.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                start, start + rate.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // AbsoluteSizeSpan(15) without the dip flag sizes the rate at 15 pixels.
            percentageNum.setSpan(AbsoluteSizeSpan(15), start, start + rate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.details_text_similar).text = percentageNum
        } else {
            findViewById<TextView>(R.id.details_text_similar).text = "暂无人和您喜好相同"
        }
        findViewById<TextView>(R.id.details_text_desc)?.text = entity?.description?.trim()
        // A null chapterNum prints as null here, because toString on a nullable value returns the
        // text null.
        findViewById<TextView>(R.id.details_chapter_text).text = "完结共" + entity?.chapterNum.toString() + "章"
        findViewById<TextView>(R.id.details_score)?.text = entity?.hd?.grade
        findViewById<TextView>(R.id.details_online_reading_num)?.text = entity?.hd?.onlineRead
        findViewById<TextView>(R.id.details_population_value)?.text = entity?.hd?.popValue

        setListener(entity)

        // An isCollected() result other than 0 counts as collected. A null entity makes the
        // comparison null != 0, which is true, so it also shows the collected state.
        setCollectView(entity?.isCollected() != 0)


        // Only a non-empty tag list replaces the placeholder tags from init.
        if (entity?.tags != null && entity.tags?.size != 0) {
            initTitle(entity?.tags!!)
        }
        //初始化GridView
        initGridView()
    }

    /**
     * 初始化GridView
     */
    fun initGridView() {
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its parent.
        findViewById<RecyclerView>(R.id.item_details_content)?.isNestedScrollingEnabled = false

        // A new adapter replaces any earlier one. Recommendations that arrive while this field is
        // still null are dropped by the safe calls in updataCatalogDataRecommendSuc.
        mDetailsContentAdapter = DetailsContentAdapter(this)
        findViewById<RecyclerView>(R.id.item_details_content)?.layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.item_details_content)?.adapter = mDetailsContentAdapter
    }

    fun setListener(novel: NovelEntity?) {
        findViewById<ImageView>(R.id.details_share_normal)?.setOnClickListener {
        }
        // Toggles collection directly, without the login check that the bottom button applies.
        findViewById<ImageView>(R.id.details_collection_normal)?.setOnClickListener {
            requestCollectDeleteData(novel)
        }
        //关闭
        findViewById<ImageView>(R.id.details_head_back_img)?.setOnClickListener {
            finish()
        }


        //打开目录
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout)?.setOnClickListener {
            // Darkens the status bar while the menu is open. The menu's onStatusGone callback in
            // init restores white.
            StatusBarUtils.transportStatus(this, resources.getColor(R.color.color_99000000))
            findViewById<NovelChapterView>(R.id.id_activity_details_novel_menu)?.apply {

                // Reopens at the saved chapter. A null or non-numeric chapterIndex falls back to
                // 1, for example "12" gives 12 and "" gives 1.
                val index = novel?.chapterIndex?.toIntOrNull() ?: 1
                this.showChapter(index)
            }
        }

        //加入书架
        findViewById<TextView>(R.id.details_botton_add_collect)?.setOnClickListener {
            // The toggle is requested only when JumpUtils.isLogin(true) returns true.
            if (JumpUtils.isLogin(true)) {
                requestCollectDeleteData(novel)
            }
        }

        findViewById<TextView>(R.id.details_botton_reading)?.setOnClickListener {
            val url = novel?.rowKey
            val chapter = novel?.chapterIndex
            // Opening the reader needs a non-empty rowKey, which also guarantees novel is non-null
            // for the !! below. The details screen then closes.
            if (!TextUtils.isEmpty(url)) {
                JumpUtils.jumpReadBook(novel!!)
                finish()
            }

        }

        findViewById<TextView>(R.id.details_botton_dawnload)?.setOnClickListener {
            Utils.showToast(this, "此功能还没有上线")
        }

        // This handler reads the activity's entity field, the ad item stored by showAd, not the
        // novel argument.
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.setOnClickListener {

            // The slot's size is written to the ad item as strings before AdUpload.onAdClick
            // reports the click. The report happens even before the null check below.
            entity?.ad_height = findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.height?.toString()
            entity?.ad_width = findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.width?.toString()
            AdUpload.onAdClick(entity)
            if (entity == null) return@setOnClickListener
            // opentype 6 does nothing here, 5 tries a deep link and 2 opens adurl through
            // NIntentUtils.bannerViewIntent. Other values do nothing.
            if (entity?.opentype == 6) {
            } else if (entity?.opentype == 5) {//deeplink
                try {
                    // If starting the deep link throws, the catch falls back to opening adurl.
                    // onDeepLinkSuc is reported only when startActivity returns normally.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(entity?.deepLink))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    AdUpload.onDeepLinkSuc(entity)
                } catch (e: java.lang.Exception) {
                    entity?.url = entity?.adurl
                    NIntentUtils.bannerViewIntent(this, entity!!)
                }
            } else if (entity?.opentype == 2) {
                entity?.url = entity?.adurl
                NIntentUtils.bannerViewIntent(this, entity!!)
            }
        }
    }

    //切换收藏状态
    fun requestCollectDeleteData(novel: NovelEntity?) {
        //请求
        mDetailsPresenter?.requestCollectDeleteData(novel?.rowKey)
    }

    /**
     * Sets the bottom button's label and color and the top icon together, so both show the same
     * collection state.
     */
    fun setCollectView(isCollect: Boolean) {
        if (isCollect) {
            findViewById<TextView>(R.id.details_botton_add_collect)?.text = "已加入"
            findViewById<TextView>(R.id.details_botton_add_collect)?.setTextColor(Color.parseColor("#999999"))
            findViewById<ImageView>(R.id.details_collection_normal)?.setImageResource(R.drawable.details_collection_select)
        } else {
            findViewById<TextView>(R.id.details_botton_add_collect)?.text = "加入书架"
            findViewById<TextView>(R.id.details_botton_add_collect)?.setTextColor(Color.parseColor("#00c98d"))
            findViewById<ImageView>(R.id.details_collection_normal)?.setImageResource(R.drawable.details_collection_normal)
        }
    }


    /**
     * Tag item for SelectTagView. initTitle builds every one with isChoose false.
     */
    data class CateGroyBean(override var name: String, override var isChoose: Boolean) : SupportEntity

    fun initTitle(result: ArrayList<String>) {
        val data = arrayListOf<CateGroyBean>()
        result.forEach {
            data.add(CateGroyBean(it, false))
        }
        // This line uses no safe call, so the tag view must exist in the layout or it throws. The
        // type is assigned before initChild runs.
        findViewById<SelectTagView>(R.id.details_value_list).type = "NORMAL_CLOUD_TYPE"
        findViewById<SelectTagView>(R.id.details_value_list)?.initChild(data) {}
    }

    /**
     * 收藏状态切换结果
     */
    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        // Action "1" means the book is now collected. Any other action, or a null result, shows
        // the not-collected state.
        if (TextUtils.equals("1", result?.action)) {
            //收藏
            setCollectView(true)
        } else {
            //取消收藏
            setCollectView(false)
        }
    }

    override fun getCollectDeleteDataFail() {
    }

    /**
     * 滚动到指定位置
     */
    fun moveToPosition(manager: LinearLayoutManager, n: Int) {
        // Scrolls item n to the top edge with zero offset, then sets stackFromEnd so the list is
        // laid out from the bottom.
        manager?.scrollToPositionWithOffset(n, 0)
        manager?.stackFromEnd = true
    }

    override fun onItemClick(view: View, position: Int, data: NovelCatalogEntity.Content) {
        println("view.id:" + view.id + "-------------" + R.id.details_content_itemt_layout)
        // Only clicks on the recommendation item layout are handled. The book is read from the
        // adapter at position, not from the data argument.
        when(view.id){
            R.id.details_content_itemt_layout->{
                JumpUtils.intenttDetailsActivity(this,mDetailsContentAdapter?.getItemData(position))
            }
        }
    }

    override fun getCatalogDataSuc(result: NovelCatalogEntity?) {
        var content = result?.content
        val count = content?.size ?: 0
        // An empty or null catalog leaves the chapter menu untouched. A missing book url is passed
        // as an empty string.
        if (count > 0) {
            findViewById<NovelChapterView>(R.id.id_activity_details_novel_menu)?.apply {
                setChapterData(
                    content!!,
                    mNovelEntity?.url ?: ""
                )
            }
        }
    }

    override fun getCatalogDataFail() {
    }

    override fun onResume() {
        super.onResume()
        // Pairs with MobclickAgent.onPause in onPause to mark the page session for analytics.
        MobclickAgent.onResume(this.getApplicationContext())
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        MobclickAgent.onPause(this.getApplicationContext())
    }

    override fun updataCatalogDataRecommendSuc(result: List<NovelEntity>?) {
        findViewById<TextView>(R.id.item_details_recommend_name)?.apply {
            // The section title comes from the first recommended book's first channel. get(0)
            // needs that channel list to be non-empty.
            text = result?.firstOrNull()?.channels?.get(0)
        }
        // Clearing before appending replaces the grid with the latest result rather than adding to
        // it.
        mDetailsContentAdapter?.clearData()
        mDetailsContentAdapter?.appendToList(result)
        mDetailsContentAdapter?.notifyDataSetChanged()
    }

    override fun updataCatalogDataRecommendFail() {
    }

    /**
     * The last item of type 1 or 2 renders the slot once from the whole list. Both branches fill the same layout, so
     * with mixed render types the last item's type decides what stays shown. Other types leave the
     * slot unchanged.
     */
    override fun setHomeBannerSuc(result: List<NovelEntity>?) {
        println("result:" + result)
        result?.lastOrNull { it.image_render_type == 1 || it.image_render_type == 2 }?.let {
            when(it.image_render_type){
                1->{
                    showBanner(result)
                }
                2->{
                    showAd(result)
                }
                else->{
                }
            }
        }
    }

    override fun setHomeBannerFail() {

        // When the server banner fails, the slot falls back to a feed ad from the SDK.
        showDanceDetailsAd()
    }


    fun showAd(result: List<NovelEntity>?) {
        Log.d("DDDDD",result?.toString())
            // Uses only the first item of the list. A null list gives a null item and hides the
            // slot.
            var item: NovelEntity? = result?.get(0)
            if (result!=null&&result.isEmpty() || item == null) {
                findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.visibility =
                        View.GONE
                return
            }
            findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.visibility =
                    View.VISIBLE

            findViewById<ImageView>(R.id.id_layout_catalog_bottom_ad_img)?.apply {
                Glide.with(AppliContext.get()).load(item?.images?.getOrNull(0)).into(this)
            }
            // opentype 6 gets the download label and every other type gets the details label.
            if (item?.opentype == 6) {
                findViewById<TextView>(R.id.id_layout_catalog_bottom_ad_details)?.text = "立即下载"
            } else {
                findViewById<TextView>(R.id.id_layout_catalog_bottom_ad_details)?.text = "查看详情"
            }
            findViewById<TextView>(R.id.id_layout_read_bottom_ad_desc)?.text = item?.description
            findViewById<TextView>(R.id.id_layout_catalog_bottom_ad_title)?.text = item?.title
            // 0.4 × 255 = 102, so the tag background is drawn at about 40% opacity.
            findViewById<TextView>(R.id.id_layout_read_bottom_ad_tag)?.background?.alpha = (0.4f * 255).toInt()

            // Stored so the slot's click handler in setListener knows which ad item to act on and
            // report.
            this.entity = item
            AdUpload.onAdImpression(this, item)
            // Each touch event goes to Utils.setTouchMacro with the item. Returning false leaves
            // the event unconsumed, so the click listener still fires.
            findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.setOnTouchListener { v, event ->
                Utils.setTouchMacro(v, event, item)
                false
            }
        }

    /**
     * The server ad item currently in the slot. It is written only by showAd and read by the
     * slot's click handler and by showBanner's touch listener.
     */
    var entity: NovelEntity? = null

    fun showBanner(result: List<NovelEntity>?) {
        // Clears any earlier content of the slot before adding the banner, so repeated calls don't
        // stack banners.
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.removeAllViews()

        var imageView: BannerView = BannerView(this, "asdasd")
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The whole list goes to the banner, starting at index 0.
        imageView.setBannerData(result, 0)
        imageView.layoutParams = layoutParams
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.addView(imageView)

        var layoutParams1= findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.layoutParams
        // Fixes the slot's height at 60dp converted to pixels.
        layoutParams1?.height = Utils.dip2px(60)
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.layoutParams = layoutParams1
        // Unlike showAd, this does not set entity, so the touch listener receives whatever item
        // entity already holds, or null.
        findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.setOnTouchListener { v, event ->
            Utils.setTouchMacro(v,event,entity)
            false
        }
    }

    fun showDanceDetailsAd() {

        AdDataSupport.getByteDanceDetailsAd(object : AdCallback<TTFeedAd> {

            override fun onResult(code: Int, result: TTFeedAd?) {

                // Code 0 means an ad was returned. Any other code collapses the slot.
                if (code== 0) {
                    findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.visibility = View.VISIBLE


                    findViewById<ImageView>(R.id.id_layout_catalog_bottom_ad_logo)?.apply {
                        Glide.with(AppliContext.get()).load(result?.adLogo).into(this)
                    }
                    findViewById<ImageView>(R.id.id_layout_catalog_bottom_ad_img)?.apply {
                        // The feed ad's first image, rounded with a 5dp radius.
                        Glide.with(AppliContext.get()).load(result?.imageList?.getOrNull(0)?.imageUrl)
                            .apply(
                                RequestOptions()
                                    .transform(
                                        RoundedCorners(Utils.dip2px(5))
                                    )
                            )
                            .into(this)
                    }

                    // 4：下载类广告
                    if (result?.interactionType == 4) {
                        findViewById<TextView>(R.id.id_layout_catalog_bottom_ad_details)?.text = "立即下载"
                    } else {
                        findViewById<TextView>(R.id.id_layout_catalog_bottom_ad_details)?.text = "查看详情"
                    }
                    findViewById<TextView>(R.id.id_layout_read_bottom_ad_desc)?.text =result?.description
                    findViewById<TextView>(R.id.id_layout_catalog_bottom_ad_title)?.text = result?.title
                    findViewById<TextView>(R.id.id_layout_read_bottom_ad_tag)?.background?.alpha = (0.4f * 255).toInt()

                    if (result != null) {
                        // The slot is registered both as the container and as the clickable view,
                        // so the SDK handles clicks on the whole slot. The listener callbacks are
                        // empty.
                        result.registerViewForInteraction(
                            findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout) as ViewGroup,
                            findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout) as View,
                            object : TTNativeAd.AdInteractionListener {
                                override fun onAdShow(ad: TTNativeAd?) {

                                }

                                override fun onAdClicked(view: View?, ad: TTNativeAd?) {

                                }

                                override fun onAdCreativeClick(p0: View?, ad: TTNativeAd?) {

                                }
                            })
                    }

                }else{
                    // Removes the slot's children and sets its height to 0 so it takes no space,
                    // rather than hiding it through visibility.
                    findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.removeAllViews()
                    var layoutParams= findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.layoutParams
                    layoutParams?.height = 0
                    findViewById<RelativeLayout>(R.id.details_text_catalog_layout_banner_layout)?.layoutParams = layoutParams
                }
            }
        })
    }
}
