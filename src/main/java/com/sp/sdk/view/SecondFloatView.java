package com.sp.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sp.channel.utils.XResourceUtil;

/**
 * The float button's menu: personal centre, appeal, customer service and close.
 */
public class SecondFloatView extends LinearLayout {

    public SecondFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(XResourceUtil.getLayoutId(context, "sp_float_menu"), this);
    }
}
