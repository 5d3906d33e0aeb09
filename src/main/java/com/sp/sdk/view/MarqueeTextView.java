/*
 * startScroll shifts the text one screen width to the right, reports true, and posts mScroll,
 * which moves it STEP pixels every FRAME milliseconds until the scroll offset reaches the text's
 * measured width, then reports false.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Scrolls its text once from the screen's right edge out at the left, then tells its listener
 * that scrolling has stopped.
 */
public class MarqueeTextView extends TextView {
    private static final int STEP = 2;// 每帧移动的像素
    private static final int FRAME = 16;
    private MarqueeScrollListener mListener;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // Example: a 300-pixel text on a 1080-pixel-wide screen starts at -1080 and stops
            // after (1080 + 300) / 2 = 690 steps, about 11 seconds at 16 ms each.
            if (getScrollX() < getPaint().measureText(getText().toString())) {
                scrollBy(STEP, 0);
                postDelayed(this, FRAME);
            } else if (mListener != null) {
                mListener.onScrollStatus(false);
            }
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setMarqueeScrollListener(MarqueeScrollListener listener) {
        mListener = listener;
    }

    public void startScroll() {
        scrollTo(-getResources().getDisplayMetrics().widthPixels, 0);
        if (mListener != null) {
            mListener.onScrollStatus(true);
        }
        post(mScroll);
    }

    public interface MarqueeScrollListener {
        void onScrollStatus(boolean isActive);
    }
}
