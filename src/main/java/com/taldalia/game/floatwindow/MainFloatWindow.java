/*
 * Draws the draggable floating ball and its collapsed edge tab, and opens the SubFloatWindow menu
 * beside it. Dragging writes the LayoutParams shared with FloatWindowManager. On release, a worker
 * thread sends a what = 1 message so the handler snaps the window to the left or right edge.
 * Hiding goes through setWindowHide, fired by what = 2 messages from a repeating TimerTask and
 * from scheduleHide's sleeping thread. While the ball is hidden, windowHidden blocks dragging
 * until a tap shows the ball again.
 */
package com.taldalia.game.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：悬浮窗。 
 */
public class MainFloatWindow extends LinearLayout implements PopupWindow.OnDismissListener {
	Context context;

	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;

	private int screenWidth;
	private int screenHeight;
    private OnClickListener clickListener;
    private boolean hasMoved = false;
    private Timer timer;
    private TimerTask hideTask;
    private float touchDownX;
    private float touchDownY;
    private boolean canHide;
    private boolean isOnRightSide;
    private ImageView ballImage;
    private ImageView hideImage;
    private boolean initialized;
    private int ballHeight;
    private int ballWidth;
    private boolean windowHidden;
    private SubFloatWindow subWindow;

    private class FloatHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                float x = msg.arg1;
                float y = msg.arg2;
                layoutParams.x = (int) x;
                layoutParams.y = (int) y;
                windowManager.updateViewLayout(MainFloatWindow.this, layoutParams);
                LeLanLog.d("x=" + x + "WindowUtil.getScreenWidth(mContext)=" + WindowUtil.getScreenWidth(context));
                // Snap messages sent on release carry x = 0 or WindowUtil's screen width, so
                // exactly one of these branches runs for them: the tab facing that edge is set,
                // then the ball is revealed and a new hide is queued.
                if (x <= 0) {
                	 if (LeLanConfig.is_float_ball_dot) {
                         hideImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_floatingball_left_dot"));
                	 }else {
                         hideImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_floatingball_left"));
					}
                    LeLanLog.d("updateWindowPos x<=0 canHide= " + canHide);
                    setWindowHide(false);
                    scheduleHide();
                } else if (x >= WindowUtil.getScreenWidth(context)) {
                	 if (LeLanConfig.is_float_ball_dot) {
                         hideImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_floatingball_right_dot"));
					}else {
                         hideImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_floatingball_right"));
					}
                    LeLanLog.d("updateWindowPos x >= WindowUtil.getScreenWidth(mContext) canHide=" + canHide);
                    setWindowHide(false);
                    scheduleHide();
                }

                break;
            case 2:
                setWindowHide(true);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor during field initialization, so it binds to
     * the looper of the thread constructing this view, which must have one.
     */
    FloatHandler handler = new FloatHandler();
    
    public MainFloatWindow(Context context, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        super(context);
        // Casts the context to Activity, so this window can only be built from an Activity
        // context.
        subWindow = new SubFloatWindow((Activity)context);
        this.windowManager = windowManager;
    	this.layoutParams = layoutParams;
        this.context = context;
        //悬浮球的实际宽，高
        ballWidth = getWindowScreen() * 62;
        // The ball is 62 units square, one unit being a screen dimension / 480 in integer
        // division: a 1080-pixel width gives unit 2 and a 124-pixel ball, and a dimension under
        // 480 gives 0.
        ballHeight = getWindowScreen() * 62;
        ballImage = new ImageView(this.context);
        ballImage.setLayoutParams(new ViewGroup.LayoutParams(ballWidth, ballWidth));
        //悬浮球默认样式
        if (LeLanConfig.is_float_ball_dot) {
            ballImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_float_ball_dot"));
		}else {
			ballImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_float_ball"));
		}

        hideImage = new ImageView(this.context);
        hideImage.setLayoutParams(new ViewGroup.LayoutParams(ballWidth / 2, ballWidth));
        if (LeLanConfig.is_float_ball_dot) {
            hideImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_floatingball_left_dot"));
		}else {
            hideImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_floatingball_left"));
		}
        hideImage.setAlpha(0.5F);
        // Starts collapsed; both images are children of this horizontal LinearLayout, and
        // setWindowHide keeps exactly one of them visible.
        setWindowHide(true);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        timer = new Timer();
        addView(ballImage);
        addView(hideImage);
        initialized = true;
        subWindow.setOnDismissListener(this);
        canHide = true;
        scheduleHide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawx = (int) event.getRawX();
        int rawy = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = event.getX();
            touchDownY = event.getY();
            LeLanLog.d("MainFloatWindow ACTION_DOWN event.getX()="+event.getX());
            LeLanLog.d("MainFloatWindow ACTION_DOWN event.getY()="+event.getY()); 
            hasMoved = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!windowHidden) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Both axes must move more than 3 pixels; for example, a drag of 10 pixels across
                // and 2 down does not move the window.
                if (Math.abs(touchDownX - x) > 3 && Math.abs(touchDownY - y) > 3) {
                    // Screen position minus the in-view offset from ACTION_DOWN keeps the touched
                    // point under the finger; for example, rawX 500 with a down offset of 40 puts
                    // the window at x = 460.
                    layoutParams.x = (int) (rawx - touchDownX);
                    layoutParams.y = (int) (rawy - touchDownY);
                    LeLanLog.d("MainFloatWindow Action_move mParams.x="+layoutParams.x);
                    LeLanLog.d("MainFloatWindow Action_move mParams.y="+layoutParams.y);
                    hasMoved = true;
                    windowManager.updateViewLayout(MainFloatWindow.this, layoutParams);
                    subWindow.dismiss();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            LeLanLog.d("MainFloatWindow ACTION_UP event.getX()="+event.getX());
            LeLanLog.d("MainFloatWindow ACTION_UP event.getY()="+event.getY());
            LeLanLog.d("MainFloatWindow ACTION_UP mParams.x="+layoutParams.x);
            
            // A release without a drag counts as a tap that toggles the menu.
            if (!hasMoved) {
            	LeLanLog.d("MainFloatWindow showFloatBallDetails");
             
                // The menu offset is the window width plus two units as a gap; for example, unit 2
                // and width 124 place the menu 128 pixels from the gravity edge.
                int xoff = getWindowScreen() * 2;
                if (ballImage.getVisibility() == View.VISIBLE) {
                	LeLanLog.d("MainFloatWindow showFloatBallDetails ivDefaultWindow.getVisibility() == VISIBLE");	
                    if (!subWindow.isShowing()) {
                        if (!isOnRightSide) {
                        	LeLanLog.d("MainFloatWindow showFloatBallDetails mIsRight="+isOnRightSide);	
                            subWindow.showAtLocation(MainFloatWindow.this, Gravity.CENTER_VERTICAL | Gravity.START, getWidth() + xoff, 0);
                        } else {
                        	LeLanLog.d("MainFloatWindow showFloatBallDetails mIsRight="+isOnRightSide);	
                            // On the right side the menu is anchored to the screen's right edge
                            // with the same offset, and the ball switches to its right-facing
                            // image.
                            subWindow.showAtLocation(MainFloatWindow.this, Gravity.CENTER_VERTICAL | Gravity.RIGHT, getWidth()
                                    + xoff, 0);
                            if (LeLanConfig.is_float_ball_dot) {
                                ballImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_float_ball_dot_right"));
                            }else {
                                ballImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_float_ball"));
							}
                            
                        }
                    } else {
                        subWindow.dismiss();
                        ballImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "lelangf_float_ball"));
                    }
                } else if (ballImage.getVisibility() == View.GONE) {
                	LeLanLog.d("MainFloatWindow showFloatBallDetails ivDefaultWindow.getVisibility() == GONE");	
                    // Tapping the collapsed tab first reveals the ball and queues a hide.
                    // getWidth() still reports the tab's half width until the next layout, so
                    // doubling it spaces the menu as for the full ball.
                    setWindowHide(false);
                    scheduleHide();
                    if (!subWindow.isShowing()) {
                        if (!isOnRightSide) {
                            subWindow.showAtLocation(MainFloatWindow.this, Gravity.CENTER_VERTICAL | Gravity.START, getWidth() * 2
                                    + xoff, 0);
                        } else {
                            subWindow.showAtLocation(MainFloatWindow.this, Gravity.CENTER_VERTICAL | Gravity.END,
                                    getWidth() * 2 + xoff, 0);
                        }
                    } else {
                        subWindow.dismiss();
                    }
                }
            }
            
			// Side is chosen from the window's x against half the DisplayMetrics width: with width
			// 1080, x = 600 means right side and snaps to the screen width, while x = 300 snaps to
			// 0.
			if (layoutParams.x < (screenWidth / 2)) {
				isOnRightSide = false;
			} else {
				isOnRightSide = true;
			}

			// Copies taken on the touch thread, so the worker thread reads fixed values rather
			// than the shared fields.
			final boolean onRight = isOnRightSide;
			final int layoutX = layoutParams.x;
			final int layoutY = layoutParams.y;

			// The worker only builds a what = 1 message; the handler applies it, because the
			// window must be updated on the thread that owns this view.
			new Thread() {
				@Override
				public void run() {
					//  移动位置
					LeLanLog.d("autoMoveToOtherSide eventX=" + layoutX);
					LeLanLog.d("autoMoveToOtherSide eventY=" + layoutY);
					LeLanLog.d("autoMoveToOtherSide isRight=" + onRight);

					Message msg = null;
					// 更改悬浮窗左右键位置
					if (!onRight) {
						// 切换逻辑
						msg = new Message();
						msg.what = 1;
						msg.arg1 = 0;
						msg.arg2 = (int) layoutY;
						handler.sendMessage(msg);
					} else {
					
						int screenWidth = WindowUtil.getScreenWidth(context);
						msg = new Message();
						msg.what = 1;
						msg.arg1 = screenWidth;
						msg.arg2 = (int) layoutY;
						handler.sendMessage(msg);
					}
				}
			}.start();

            // 隐藏按钮
            LeLanLog.d("MainFloatWindow timerForHide ===========");
            canHide = true;
            // Cancelling the previous task before creating a new one stops repeated releases from
            // stacking several repeating hide tasks on the same Timer.
            if (hideTask != null) {
                try {
                    hideTask.cancel();
                    hideTask = null;
                } catch (Exception e) {
                }
            }
            hideTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            };
            if (canHide) {
                // The first hide fires 6000 ms after release and then repeats every 3000 ms, so
                // the ball collapses again shortly after each tap or drag.
                timer.schedule(hideTask, 6000, 3000);
            }
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onDismiss() {
        // Called whenever the menu closes, including closes caused by setWindowHide and by
        // dragging; it restores the ball background and queues another hide.
        ballImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "lelangf_float_ball"));
        canHide = true;
        scheduleHide();
    }
    /**
     * 随屏幕换算球大小
     * @return
     */
    public int getWindowScreen() {
        // Unit size is the screen height / 480 when LeLanConfig.screen_orientation is 1002, and
        // the width / 480 otherwise, using integer division.
        if (LeLanConfig.screen_orientation == 1002) {
            return WindowUtil.getScreenHeight(context)/480;
        }else {
            return WindowUtil.getScreenWidth(context)/480;
        }

    };

    private void scheduleHide() {
        if (!canHide)
            return;
        new Thread() {

            @Override
            public void run() {
                try {
                    // Sleeps 30000 * 100 = 3,000,000 ms before posting a hide, and skips the post
                    // if canHide has been cleared in the meantime.
                    Thread.sleep(30000 * 100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (canHide)
                    handler.sendEmptyMessage(2);
            };
        }.start();
    }

    /**
     * Keeps the two images mutually exclusive and windowHidden in step with them; collapsing also
     * closes the menu.
     */
    private void setWindowHide(boolean hide) {
        if (hide) {
            ballImage.setVisibility(View.GONE);
            hideImage.setVisibility(View.VISIBLE);
            subWindow.dismiss();
        } else {
            hideImage.setVisibility(View.GONE);
            ballImage.setVisibility(View.VISIBLE);
        }
        windowHidden = hide;
    }
}
