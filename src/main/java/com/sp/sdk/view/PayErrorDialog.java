/*
 * Fills the sp_dialog_pay_error layout with the message from the constructor and the button texts
 * and listeners from setButtons. processLogic and setListener read those fields, so setButtons
 * must be called before those hooks run for the buttons to get their texts and listeners.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message with two buttons, each with the listener its caller gives.
 */
public class PayErrorDialog extends BaseDialog {
    private String mMessage;
    private String mLeftText;
    private String mRightText;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;
    private TextView mTxtMessage;
    private Button mBtnLeft;
    private Button mBtnRight;

    public PayErrorDialog(Context context, String message) {
        super(context, 0.8f);
        mMessage = message;
    }

    /**
     * Only stores the values; buttons that are already set up are not touched.
     */
    public void setButtons(String leftText, View.OnClickListener left, String rightText, View.OnClickListener right) {
        mLeftText = leftText;
        mLeftListener = left;
        mRightText = rightText;
        mRightListener = right;
    }

    @Override
    protected void loadLayout() {
        setContentView("sp_dialog_pay_error");
    }

    @Override
    protected void findViewById() {
        mTxtMessage = (TextView) findViewById("tv_pay_error_msg");
        mBtnLeft = (Button) findViewById("btn_pay_error_left");
        mBtnRight = (Button) findViewById("btn_pay_error_right");
    }

    @Override
    protected void processLogic() {
        mTxtMessage.setText(mMessage);
        mBtnLeft.setText(mLeftText);
        mBtnRight.setText(mRightText);
    }

    @Override
    protected void setListener() {
        // A null listener leaves that button clickable but with nothing to run.
        mBtnLeft.setOnClickListener(mLeftListener);
        mBtnRight.setOnClickListener(mRightListener);
    }

    /**
     * The buttons carry their callers' listeners.
     */
    @Override
    public void onClick(View v) {
    }
}
