/*
 * Shows home navigation entries as a grid of title-and-icon cells and turns a tap into an ad-style
 * jump. onBindViewHolder fills each HomeNavigationHolder from mList, which the base adapter holds.
 * The holder's click listener reads the tapped entity back from the same list by adapterPosition
 * and copies its fields into an AdEntity for JumpUtils.adJump. It also reports click tracking the
 * first time an entity is tapped. Taps do nothing unless JumpUtils.isLogin() returns true.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.net.model.AdEntity
import com.renlabex.cms.net.model.HomeNavigationTabEntity

class HomeNavigationAdapter(val mActivity:Activity):BaseRecyclerAdapter<HomeNavigationTabEntity>(){

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item=mList[position]
        if(holder is HomeNavigationHolder){
            holder.title?.text=item?.title
            // icon is force-unwrapped, so the inflated layout must contain id_item_home_tab_icon
            // or binding throws.
            Glide.with(AppliContext.get()).load(item.icon_url).into(holder.icon!!)
        }
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(AppliContext.get()).inflate(R.layout.item_home_navigation,parent,false)
        return HomeNavigationHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class HomeNavigationHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var title:TextView?=null
        var icon:ImageView?=null
        init {
            title=itemView.findViewById(R.id.id_item_home_tab_title)
            icon=itemView.findViewById(R.id.id_item_home_tab_icon)
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if(JumpUtils.isLogin()){
                        // The position is read when the tap happens, not captured at bind time. It
                        // is NO_POSITION when the holder's item was removed or the list changed
                        // since the last layout, and indexing mList with it would fail.
                        if(adapterPosition==RecyclerView.NO_POSITION) return
                        val item=mList[adapterPosition]
                        val data=AdEntity(item.opentype,item.sid,item.title,item.url,
                                item.awardCoins,item.slot_id,
                                item.appmodel_id,item.delay,
                                item.deep_url_re,item.timeTrigger,
                                item.incentive_level,item.alert,
                                item.alertRenderType,item.deepLink,
                                item.miniProgram
                        )
                        JumpUtils.adJump(data,mActivity)
                        // report the click only once per item
                        if(!item.isClick){
                            // The flag is stored on the entity object itself, so a click is
                            // reported again only after setData supplies new entity objects.
                            item.isClick=true
                            val newsEntity=NewsEntity()
                            newsEntity.clk_tracking = item.clk_tracking
                            AdUpload.onAdClick(newsEntity)
                        }
                    }
                }
            })
        }
    }

}
