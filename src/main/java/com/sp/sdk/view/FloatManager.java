/*
 * Shows a floating FloatLayout on the host Activity's window through WindowManager, plus a popup
 * menu beside it. createView adds the layout once, guarded by isDisplay, and stores the server,
 * role and user ids; removeView cancels FloatLayout's timer and takes the layout off. Tapping the
 * layout runs floatViewClick, which builds a fresh menu with initView and shows it with the timer
 * paused; dismissPopupWindow closes it, nulls popupWindow and restarts the timer. The menu rows'
 * listeners call back into this class and read its context field. getInstance keeps one shared
 * instance until clean clears it.
 */
package com.sp.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sp.channel.utils.XPreferenceUtil;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.logic.NoDuplicateClickListener;
import com.sp.sdk.utils.ButtonUtil;
import com.sp.sdk.utils.PreferebceManager;

public class FloatManager {
    private WindowManager windowManager;
    Activity context;
    private PopupWindow popupWindow;
    /**
     * Handed to FloatLayout in createView and passed again to updateViewLayout by upUIView, so
     * both work on the same parameters.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private String serverid;
    private String roleid;
    private String sdkuid;
    private String type;
    private String cText;
    private boolean isHide;
    private boolean isDisplay = false;
    private PreferebceManager mPreferenceManager;
    private boolean isRight;
    private int postDelayedTime = 20;
    private boolean isOneClick = true;
    private View popupView;
    /**
     * Built by getInstance from the first Activity passed in; later calls ignore their argument
     * until clean sets this back to null.
     */
    private static FloatManager instance;
    private SecondFloatView secondFloatView;

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    FloatLayout floatLayout;

    public FloatManager(Activity context) {
        this.context = context;
        mPreferenceManager = new PreferebceManager(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatManager getInstance(Activity context) {
        // Double-checked: the lock is taken only while no instance exists, and the inner test
        // stops two threads from both building one.
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager(context);
                }
            }
        }
        return instance;
    }

    public void clean() {
        instance = null;
    }

    /**
     * Needs createView to have run first, since floatLayout stays null until then.
     */
    public void upUIView() {
        floatLayout.setLeftRightResource();
        windowManager.updateViewLayout(floatLayout, windowParams);
    }

    /**
     * The menu beside the button: personal centre, appeal, customer service and close.
     */
    private void initView() {
        secondFloatView = new SecondFloatView(context);
        popupView = secondFloatView;
        popupView.findViewById(XResourceUtil.getId(context, "ll_float_menu")).setOnClickListener(new EmptyClickListener(this));
        popupView.findViewById(XResourceUtil.getId(context, "iv_float_menu_icon")).setOnClickListener(new FastDoubleClickListener(this));
        popupView.findViewById(XResourceUtil.getId(context, "tv_float_personal")).setOnClickListener(new PersonalClickListener(this));
        popupView.findViewById(XResourceUtil.getId(context, "tv_float_appeal")).setOnClickListener(new AppealClickListener(this));
        popupView.findViewById(XResourceUtil.getId(context, "tv_float_service")).setOnClickListener(new KeFuClickListener(this));
        popupView.findViewById(XResourceUtil.getId(context, "tv_float_close")).setOnClickListener(new DismissClickListener(this));
        // A non-null popupWindow marks the menu as open; floatViewClick and dismissPopupWindow
        // both test it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void createView(String serverid, String roleid, String sdkuid) {
        // While the layout is shown, a second call returns here, so it neither adds another view
        // nor replaces the stored ids.
        if (isDisplay) {
            return;
        }
        floatLayout = new FloatLayout(context, windowParams, windowManager);
        floatLayout.setNoDuplicateClickListener(floatViewClick);
        windowManager.addView(floatLayout, windowParams);
        isDisplay = true;
        this.serverid = serverid;
        this.roleid = roleid;
        this.sdkuid = sdkuid;
        this.type = "1";
    }

    public void imlogin(final String sdkuid, final String roleid, final String serverid) {
    }

    /**
     * Shows the button for the logged-in user.
     */
    public void createView() {
        // Reuses the server and role ids from the previous call, which are null if none has run,
        // and takes the SDK's current username as the user id.
        createView(serverid, roleid, SPGameSDK.defaultSDK().getUsername());
    }

    public void removeView() {
        // This preference write comes before the isDisplay check, so it happens even when nothing
        // is shown.
        XPreferenceUtil.setParam(context, "isnew", false);

        if (!isDisplay) {
            return;
        }
        if (null != floatLayout) {
            floatLayout.cancelTimerCount();
            windowManager.removeView(floatLayout);
        }
        isDisplay = false;
    }


    final void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Nulling the field makes the next tap on the layout rebuild and open the menu instead
            // of closing it.
            popupWindow = null;
        }
        if (floatLayout != null) {
            floatLayout.startTimerCount();
        }

    }


    public void cancelTimerCount() {
        if (floatLayout != null) {
            floatLayout.cancelTimerCount();
        }
    }


    private NoDuplicateClickListener floatViewClick = new NoDuplicateClickListener() {
        /**
         * Opens the menu beside the button, or closes it when it is open.
         */
        @Override
        public void onNoDulicateClick(View v) {
            // A tap while the menu is open only closes it, so the layout toggles the menu.
            if (popupWindow != null) {
                dismissPopupWindow();
                return;
            }
            cancelTimerCount();
            // Every opening builds new views and a new PopupWindow, so no listener state carries
            // over between openings.
            initView();
            // On the right edge the menu opens on the button's left, ending at the button.
            isRight = mPreferenceManager.isDisplayRight();
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The menu is measured before it is shown so that its width is known. For example,
            // with a 300 px menu and a 60 px layout, x is -300 on the right edge and 60 otherwise.
            // The -height offset raises the drop-down from below the layout to level with its top.
            int x = isRight ? -popupView.getMeasuredWidth() : floatLayout.getWidth();
            popupWindow.showAsDropDown(floatLayout, x, -floatLayout.getHeight());
        }

    };


    public void ViewFastDouble(View v) {
        // When ButtonUtil reports a fast repeat for this view id, the method returns without
        // closing the menu.
        if (ButtonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        dismissPopupWindow();
    }

    public boolean isOneClick() {
        return isOneClick;
    }

    public void setOneClick(boolean isOneClick) {
        this.isOneClick = isOneClick;
    }

}
