package com.renlabex.cms.common;

import android.animation.Animator;

/**
 * AnimatorListener with empty defaults; the start of the animation goes to onAnimStart.
 */
public abstract class CustomAnimatiorListener implements Animator.AnimatorListener {

    public abstract void onAnimStart(Animator animation);

    @Override
    public void onAnimationStart(Animator animation) {
        onAnimStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
