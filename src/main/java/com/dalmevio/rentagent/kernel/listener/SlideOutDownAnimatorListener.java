/*
 * Animator listener that sets the given view to GONE when the animation ends. The view then takes
 * no layout space. The start, cancel and repeat callbacks do nothing.
 */
package com.dalmevio.rentagent.kernel.listener;

import android.view.View;

import com.nineoldandroids.animation.Animator;

public class SlideOutDownAnimatorListener implements Animator.AnimatorListener {
    View mView;
    public SlideOutDownAnimatorListener(View view){
        mView =view;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
           mView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
