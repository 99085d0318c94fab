package com.ym.ddcy.page.user.contract

import com.renlabex.cms.net.model.SlotEntity
import com.renlabex.cms.net.model.SlotMachineInfoEntity
import com.renlabex.cms.net.model.SlotMachineReEntity

/**
 * 金币兑换
 */
class SlotMachineContract {
    /**
     * Presenter
     */
    interface Presenter {

        /**
         * 根据拉杆机会情况获取最新数据
         */
        fun slotMachineInfo()

        /**
         * 拉动拉杆
         */
        fun slotMachine()

        /**
         * 领取奖励
         */
        fun slotMachineRe(youle_type: Int)
    }

    /**
     * View
     */
    interface View {
        /**
         * 仅根据拉杆中奖信息更新view 布局
         */
        fun updata(entity: SlotMachineInfoEntity?)

        /**
         * 拉动拉杆成功后更新view
         */
        fun slotMachineSuc(result: SlotEntity)

        /**
         * 翻倍后更新view
         */
        fun slotMachineRe(result: SlotMachineReEntity)

    }
}
