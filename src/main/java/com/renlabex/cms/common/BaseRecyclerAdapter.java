package com.renlabex.cms.common;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows in mList. With isEmpty set and no rows, one TYPE_EMPTY row is shown; otherwise
 * itemCount() and itemViewType() decide. onCreateViewHolder hands over to getViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_EMPTY = 0;
    protected static final int TYPE_CONTENT = 1;
    protected static final int TYPE_HEAD = 2;
    protected static final int TYPE_CENTER = 3;

    protected List<T> mList = new ArrayList<>();
    protected boolean isEmpty;

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return isEmpty && mList.isEmpty() ? 1 : itemCount();
    }

    public int itemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty && mList.isEmpty() ? TYPE_EMPTY : itemViewType(position);
    }

    public int itemViewType(int position) {
        return TYPE_CONTENT;
    }

    public List<T> getList() {
        return mList;
    }

    /** Null outside the list (e.g. -1 for no selection), as callers check. */
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void appendToList(List<T> list) {
        if (list != null) mList.addAll(list);
    }

    public void replaceItem(int index, T item) {
        mList.set(index, item);
    }

    public void clear() {
        mList.clear();
    }
}
