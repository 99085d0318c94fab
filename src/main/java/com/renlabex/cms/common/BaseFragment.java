package com.renlabex.cms.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Inflates layoutID(), then runs init(view), marks the fragment initialised and runs data().
 * setUserVisibleHint keeps isVisible and calls onVisible (which runs lazyLoad) or onInvisible.
 */
public abstract class BaseFragment extends RxFragment {
    protected Activity mActivity;
    protected boolean isVisible;
    protected boolean isInitial;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        isInitial = true;
        data();
    }

    /** Subclasses use the view as present from init(view) on. */
    @NonNull
    @Override
    public View getView() {
        return super.getView();
    }

    public View requireView() {
        View view = super.getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public abstract int layoutID();

    public abstract void init(View view);

    public void data() {
    }

    public void lazyLoad() {
    }

    public void onVisible() {
        lazyLoad();
    }

    public void onInvisible() {
    }
}
