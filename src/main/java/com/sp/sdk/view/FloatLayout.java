/*
 * Floating button in its own window that the user can drag; after a drag it slides to the nearer
 * screen edge and half-hides itself. The constructor inflates the layout, configures the passed-in
 * window params (top-left gravity, saved position) and starts the hide timer. Touches move the
 * window through updateViewLayout. On release, the handler steps the button toward the side every
 * FREQUENCY ms via FloatLayoutRunnable until it arrives, then saves the position and restarts the
 * timer. The handler, timer task and touch code share isTouch, isHide, isRight and the window
 * params.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sp.channel.utils.XPreferenceUtil;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.logic.NoDuplicateClickListener;
import com.sp.sdk.utils.PreferebceManager;

import java.util.Timer;
import java.util.TimerTask;

public class FloatLayout extends FrameLayout {

	private static final int HIDE = 1;
	private static final int KEEP_TO_SIDE = 0;
	static final int MOVE_SLOWLY = 2;
	private static final int HAVENEW = 3;
	/**
	 * Delay in ms between slide steps, about one frame at 60 Hz.
	 */
	private static final int FREQUENCY = 16;



	private float xStart;
	private float yStart;
	private float x;
	private float y; // 当前移动的x，y位置
	/**
	 * Pixels per slide step and also the drag threshold: 20 in landscape, 12 in portrait.
	 */
	private int step;
	private boolean isMove = false;
	private boolean isRight = false;
	private boolean isTouch = false;
	private View image;
	private boolean canClick = true;

	private boolean isHide;
	private boolean isNew;
	private NoDuplicateClickListener mClickListener;


	/**
	 * The caller's params object, edited in place, so the caller sees every position change too.
	 */
	private WindowManager.LayoutParams windowManagerParams;
	private WindowManager windowManager;

	private Animation animleft;
	private Animation animreleft;
	private Animation animRight;
	private Animation animreRight;
	private PreferebceManager mPreferenceManager = null;
	private boolean isReAnim = false;
	private Context context;
	public FloatLayout(final Context context,
					   WindowManager.LayoutParams windowParams, WindowManager windowManager) {
		super(context);
		this.context = context;
		image = this;
		this.windowManager = windowManager;
		int layId = XResourceUtil.getLayoutId(context, "sp_float_window");
		addView = LayoutInflater.from(context)
				.inflate(layId, this);
		mainBtn = (LinearLayout) addView.findViewById(XResourceUtil.getId(
				context, "ll_float_main_btn"));
		windowManagerParams = windowParams;
		isMove = false;
		int ori = context.getResources().getConfiguration().orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			step = 20;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			step = 12;
		}

		// This is -1 if the lookup fails, and touch y then comes out one pixel larger.
		statusBarHeight = getStatusHeight(context); // 获取statusBarHeight变量
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mPreferenceManager = new PreferebceManager(context);
		windowParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;

		windowParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the app beneath, and
		// FLAG_NOT_FOCUSABLE keeps key focus away from it.
		windowParams.flags = windowParams.flags
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Anchor the window at the top left corner
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;


		// Restore the last saved position
		windowParams.x = (int) mPreferenceManager.getFloatX();
		windowParams.y = (int) mPreferenceManager.getFloatY();



		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		animleft = AnimationUtils.loadAnimation(context,
				XResourceUtil.getAnimId(context, "sp_widget_half_left"));
		animreleft = AnimationUtils.loadAnimation(context,
				XResourceUtil.getAnimId(context, "sp_widget_re_half_left"));
		animRight = AnimationUtils.loadAnimation(context,
				XResourceUtil.getAnimId(context, "sp_widget_half_right"));
		animreRight = AnimationUtils.loadAnimation(context,
				XResourceUtil.getAnimId(context, "sp_widget_re_half_right"));

		// The saved side decides which hide animation runs and which edge the slide aims for.
		isRight = mPreferenceManager.isDisplayRight();
		startTimerCount();
	}

	public void setLeftRightResource() {
		if (isRight) {
			mainBtn.setBackgroundResource(XResourceUtil.getMipmapId(context,
					"sp_little_flower"));
		} else {
			mainBtn.setBackgroundResource(XResourceUtil.getMipmapId(context,
					"sp_little_flower"));

		}
	}

	public void setShowNewPoint() {
		if (isRight) {
			mainBtn.setBackgroundResource(XResourceUtil.getMipmapId(context,
					"sp_little_flower"));
		} else {
			mainBtn.setBackgroundResource(XResourceUtil.getMipmapId(context,
					"sp_little_flower"));
		}

	}

	public void setHideNewPoint() {
		mainBtn.setBackgroundResource(XResourceUtil.getMipmapId(context,
				"sp_little_flower"));
	}

	public void setAllHideNewPoint() {
		isNew = false;
		// Stores the flag as "isnew" through XPreferenceUtil, whereas HAVENEW sets it true only in
		// memory.
		XPreferenceUtil.setParam(context, "isnew", isNew);
	}

	public void startReLeftAnimation() {
		mainBtn.startAnimation(animreleft);
	}

	public boolean isHide() {
		return isHide;
	}

	public void setNoDuplicateClickListener(
			NoDuplicateClickListener noDuplicateClickListener) {
		mClickListener = noDuplicateClickListener;
	}

	/**
	 * Bound to the main looper so that messages sent from the timer thread update views on the UI
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		/**
		 * HIDE half-hides the button on its side. KEEP_TO_SIDE and MOVE_SLOWLY slide it to its
		 * side, one step every FREQUENCY ms, then save where it stands. HAVENEW shows the new point.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HIDE:
					if (!isHide) {
						isHide = true;
						mainBtn.startAnimation(isRight ? animRight : animleft);
					}
					break;
				case KEEP_TO_SIDE:
				case MOVE_SLOWLY:
					// The right-edge target keeps the button's full width on screen; for example,
					// 1080 − 120 = 960.
					int target = isRight ? screenWidth - getWidth() : 0;
					int dx = target - windowManagerParams.x;
					if (dx == 0) {
						mPreferenceManager.saveFloatPosition(windowManagerParams.x, windowManagerParams.y, isRight);
						startTimerCount();
					} else {
						// Moves at most step pixels toward the target without overshooting. Going
						// from x=100 to 0 with step 12 gives 88, 76 … 4, then 0, after which the
						// next message saves the position.
						windowManagerParams.x += Integer.signum(dx) * Math.min(Math.abs(dx), step);
						updateViewPosition();
						// Each step posts the next through a runnable that sends MOVE_SLOWLY
						// again, so the loop ends only when dx reaches 0.
						postDelayed(new FloatLayoutRunnable(FloatLayout.this), FREQUENCY);
					}
					break;
				case HAVENEW:
					isNew = true;
					setShowNewPoint();
					break;
			}
		}
	};

	private View addView;
	private LinearLayout mainBtn;
	private int screenWidth;
	private int statusBarHeight;
	private int j;
	private float mTouchX;
	private float mTouchY;
	private float mX;
	private float distance;
	private int count;
	private boolean isUp;

	/**
	 * Drags the window with the finger. A touch that doesn't move is a click; a drag keeps to the
	 * nearer side when released.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getRawX();
		// Raw y is shifted by the status bar height so that it lines up with the window's y.
		y = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isTouch = true;
				isMove = false;
				// Touching stops the hide countdown, and a half-hidden button slides back out.
				cancelTimerCount();
				if (isHide) {
					isHide = false;
					mainBtn.startAnimation(isRight ? animreRight : animreleft);
				}
				// Offset of the finger inside the view, kept so the drag holds that offset instead
				// of snapping the corner to the finger.
				mTouchX = event.getX();
				mTouchY = event.getY();
				xStart = x;
				yStart = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only movement beyond step pixels on either axis counts as a drag; once set,
				// isMove stays true until the next down.
				if (Math.abs(x - xStart) > step || Math.abs(y - yStart) > step) {
					isMove = true;
				}
				if (isMove) {
					windowManagerParams.x = (int) (x - mTouchX);
					windowManagerParams.y = (int) (y - mTouchY);
					updateViewPosition();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isTouch = false;
				if (isMove) {
					// A release right of the middle goes to the right edge; for example, x=600 on
					// a 1080-wide screen.
					isRight = x > screenWidth / 2;
					handler.sendEmptyMessage(KEEP_TO_SIDE);
				} else if (mClickListener != null) {
					// A release without a drag is reported as a click.
					mClickListener.onClick(this);
				}
				break;
		}
		return true;
	}

	public void startTimerCount() {
		// Cancelling first leaves at most one pending timer.
		cancelTimerCount();
		isCancel = false;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread; the checks skip hiding if a touch began or the count
				// was cancelled before the task fired.
				if (!isTouch && !isCancel) {
					handler.sendEmptyMessage(HIDE);
				}
			}
		};
		// Fires once, 20 ms after scheduling.
		timer.schedule(timerTask, 20);
	}

	private Timer timer;
	private TimerTask timerTask;
	private boolean isCancel;

	public void cancelTimerCount() {
		isCancel = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * 用来获取手机状态栏高度
	 *
	 * @param
	 * @return 返回状态栏高度的像素值
	 */

	public static int getStatusHeight(Context context) {
		int statusHeight = -1;
		try {
			// Reads the internal status_bar_height dimension id by reflection; any failure leaves
			// -1.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	private void updateViewPosition() {
		// The view must already be attached to this window manager, otherwise updateViewLayout
		// throws.
		windowManager.updateViewLayout(image, windowManagerParams);
	}
}
