package com.sp.sdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The constructor runs loadViewLayout, findViewById, processLogic and setListener, in that order.
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    private int mLayoutId;

    public BasePopupWindow(Context context, int layoutId) {
        super(context);
        mContext = context;
        mLayoutId = layoutId;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        loadViewLayout();
        findViewById();
        processLogic();
        setListener();
    }

    public void loadViewLayout() {
        setContentView(mLayoutId);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public abstract void findViewById();

    public abstract void processLogic();

    public abstract void setListener();
}
