package com.ym.ddcy.widget.pickerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ym.ddcy.R

/**
 * Rows of a ScorllPickerView. The list is padded with empty rows so that every item can reach the
 * selected row (selectedItemOffset of visibleItemNumber rows); the row nearest the middle is
 * reported to OnScrollListener, each row carries its item text as tag.
 */
class ScrollPickerAdapter<T> private constructor(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = mutableListOf<T?>()
    private var mVisibleItemNumber = 3
    private var mLayoutId = R.layout.step_setting_dialog_item_view
    private var mOnScrollListener: OnScrollListener? = null
    private var mOnClickListener: OnClickListener? = null

    interface OnScrollListener {
        fun onScrolled(currentItemView: View?)
    }

    interface OnClickListener {
        fun onSelectedItemClicked(view: View)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false)
        if (parent.height > 0) view.layoutParams.height = parent.height / mVisibleItemNumber
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDataList[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.item_step_content)?.text = item?.toString() ?: ""
        view.tag = item?.toString()
        view.setOnClickListener(if (item == null) null else View.OnClickListener { mOnClickListener?.onSelectedItemClicked(it) })
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                notifySelected(recyclerView)
            }
        })
        recyclerView.post { notifySelected(recyclerView) }
    }

    private fun notifySelected(recyclerView: RecyclerView) {
        val center = recyclerView.height / 2f
        var selected: View? = null
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            if (child.top <= center && child.bottom >= center) selected = child
        }
        mOnScrollListener?.onScrolled(selected)
    }

    class ScrollPickerAdapterBuilder<T>(context: Context) {
        private val mAdapter = ScrollPickerAdapter<T>(context)
        private var mData: List<T> = listOf()
        private var mOffset = 0

        fun setDataList(list: List<T>): ScrollPickerAdapterBuilder<T> {
            mData = list
            return this
        }

        fun selectedItemOffset(offset: Int): ScrollPickerAdapterBuilder<T> {
            mOffset = offset
            return this
        }

        fun visibleItemNumber(number: Int): ScrollPickerAdapterBuilder<T> {
            mAdapter.mVisibleItemNumber = number
            return this
        }

        /**
         * Layout of a row (it must hold item_step_content); null keeps the default row.
         */
        fun setItemViewProvider(layoutId: Int?): ScrollPickerAdapterBuilder<T> {
            if (layoutId != null) mAdapter.mLayoutId = layoutId
            return this
        }

        fun setOnScrolledListener(listener: OnScrollListener): ScrollPickerAdapterBuilder<T> {
            mAdapter.mOnScrollListener = listener
            return this
        }

        fun setOnClickListener(listener: OnClickListener): ScrollPickerAdapterBuilder<T> {
            mAdapter.mOnClickListener = listener
            return this
        }

        fun build(): ScrollPickerAdapter<T> {
            mAdapter.mDataList.clear()
            repeat(mOffset) { mAdapter.mDataList.add(null) }
            mAdapter.mDataList.addAll(mData)
            repeat(mAdapter.mVisibleItemNumber - mOffset - 1) { mAdapter.mDataList.add(null) }
            return mAdapter
        }
    }
}
