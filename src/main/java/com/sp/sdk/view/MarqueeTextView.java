package com.sp.sdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Scrolls its text once from the right edge out at the left, then tells its listener that
 * scrolling has stopped.
 */
public class MarqueeTextView extends TextView {
    private static final int SPEED = 100;// 像素/秒
    private MarqueeScrollListener mListener;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setMarqueeScrollListener(MarqueeScrollListener listener) {
        mListener = listener;
    }

    public void startScroll() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        int from = -getWidth();
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", from, textWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L * (textWidth - from) / SPEED);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onScrollStatus(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onScrollStatus(false);
                }
            }
        });
        animator.start();
    }

    public interface MarqueeScrollListener {
        void onScrollStatus(boolean isActive);
    }
}
