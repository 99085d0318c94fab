/*
 * Click handler that turns the member card held in the Ref into a NovelReqEntity for the given
 * book, opens the payment screen with JumpUtils.intentPayPhoneActivity, and then dismisses the
 * dialog. The card is read at click time, so it can be loaded after the listener is created.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import kotlin.jvm.internal.Ref

class CenterDialogShowPayBookDialog1(
    private val mMemberCenterCardEntity:Ref.ObjectRef<MemberCenterCardEntity?>,
    private val bookid:String,
    private val activity: Activity,
    private val mDialog:Dialog?
) : View.OnClickListener{
    override fun onClick(v: View?) {
        // If no card has been loaded yet, the click does nothing and the dialog stays open.
        if (mMemberCenterCardEntity.element != null){
            val entity:NovelReqEntity = NovelReqEntity()
            entity.body = mMemberCenterCardEntity.element?.desc    //商品描述
            entity.subject = mMemberCenterCardEntity.element?.title  //商品名称
            entity.goodsId = bookid
            // pkg is the running app's package name, taken from the activity.
            entity.pkg = activity.packageName
            entity.orderType = mMemberCenterCardEntity.element?.orderType   //订单类型区分
            entity.showPrice = mMemberCenterCardEntity.element?.nowPrice  //显示的价格
            entity.totalFee = mMemberCenterCardEntity.element?.fenPrice
            JumpUtils.intentPayPhoneActivity(entity)
            mDialog?.dismiss()
        }
    }

}
