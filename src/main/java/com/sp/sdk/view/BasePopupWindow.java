/*
 * A PopupWindow base that sizes itself to wrap content, takes focus and closes on an outside
 * touch, then fills itself from a layout id through hooks run inside its constructor. Because
 * those hooks run before a subclass's own field initialisers, a subclass field with an initialiser
 * is reset after the hooks have assigned it.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

    /**
     * The width read from the inflated layout replaces the WRAP_CONTENT width the constructor set;
     * the height stays wrap content.
     */
    public void setContentView(int layoutId) {
        // Inflated against a parent, so the layout's own width is kept and the popup takes it.
        View view = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        setWidth(view.getLayoutParams().width);
        setContentView(view);
    }

    /**
     * Relies on loadViewLayout having set the content view first.
     */
    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public abstract void findViewById();

    public abstract void processLogic();

    public abstract void setListener();
}
