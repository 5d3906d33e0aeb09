/*
 * Base for dialogs that build themselves through four hooks. onCreate runs loadLayout,
 * findViewById, processLogic and setListener in that order, then sizes the window: either
 * MATCH_PARENT or the screen width times the scale, with the chosen gravity. Layouts and views can
 * be looked up by resource name through XResourceUtil. Subclasses also act as click listeners for
 * their views.
 */
package com.sp.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sp.channel.utils.XResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private int gravity_direction = Gravity.CENTER;// 布局显示的方位，默认居中显示
    private float mScale;// 布局宽度比例


    private boolean mMatchParent;

    public BaseDialog(Context context, float widthScale) {
        super(context, XResourceUtil.getStyleId(context, "sp_DialogStyle"));

        mScale = widthScale;
    }

    /**
     * self_direction gravity方向由用户控制指定
     */
    public BaseDialog(Context context, float widthScale, int self_direction) {
        super(context, XResourceUtil.getStyleId(context, "sp_DialogStyle"));

        mScale = widthScale;
        gravity_direction = self_direction;
    }

    /*
     * context:使用context样式的dialog
     * */
    public BaseDialog(Context context, float widthScale, String style) {
        // The style string must hold a numeric resource id; any other text throws
        // NumberFormatException.
        super(context, Integer.parseInt(style));
        mScale = widthScale;
    }

    /**
     * 创建具有matchparent效果的dialog
     */
    public BaseDialog(Context context, boolean matchParent) {
        super(context, XResourceUtil.getStyleId(context, "sp_DialogStyle"));
        // 此构造函数用于创建具有matchparent效果的dialog
        mMatchParent = matchParent;
    }

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();

    private void initView() {
        // loadLayout runs first so the views it sets up exist when findViewById looks them up.
        // Listeners are attached last, after processLogic.
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen with scale 0.8 gives 864; the cast drops any
        // fraction.
        params.width = mMatchParent ? WindowManager.LayoutParams.MATCH_PARENT
                : (int) (getContext().getResources().getDisplayMetrics().widthPixels * mScale);
        params.gravity = gravity_direction;
        getWindow().setAttributes(params);
    }

    public void setContentView(String layoutResName) {
        int layoutID = XResourceUtil.getLayoutId(getContext(), layoutResName);
        super.setContentView(layoutID);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public View findViewById(String id) {
        return super.findViewById(XResourceUtil.getId(getContext(), id));
    }
}
