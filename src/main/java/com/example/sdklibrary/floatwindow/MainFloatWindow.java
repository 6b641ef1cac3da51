/*
 * Draggable floating ball added to the screen through a WindowManager with the given LayoutParams.
 * It holds two images: the full ball and a half-width edge tab, and setWindowHide keeps only one
 * of them visible. A drag moves the window, a tap opens or closes the SubFloatWindow menu, and a
 * release snaps the ball to the left or right edge. Worker threads and a Timer never touch the
 * view; they send messages to mHandler, which moves or collapses the ball. A delayed runnable and
 * a repeating timer task collapse the ball back to the tab, and destroy removes the view and stops
 * both.
 */
package com.example.sdklibrary.floatwindow;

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

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Timer;
import java.util.TimerTask;

public class MainFloatWindow extends LinearLayout implements PopupWindow.OnDismissListener {

    private static final String TAG = MainFloatWindow.class.getSimpleName();
    /**
     * Carries the target window x in arg1 and y in arg2, and is applied by updateWindowPos.
     */
    private static final int MSG_UPDATE_POS = 0X01;
    //隐藏浮窗
    private static final int MSG_WINDOW_HIDE = 0X02;
    //定时任务
    private Timer mTimer;
    /**
     * The task that timerForHide schedules on mTimer; null when no task is scheduled.
     */
    private TimerTask mTimerTask;

    private Context mContext;
    //父flotawindow的视图
    private ImageView ivDefaultWindow;
    //MainFlotWindows吸边窗口的视图
    private ImageView ivHideWindow;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private SubFloatWindow mSubFloatWindow;
    /**
     * True while only the edge tab is shown. Only setWindowHide sets it, and onTouchEvent reads it
     * so that dragging works only on the full ball.
     */
    private boolean isHide;
    //小球靠左还是靠右的判断
    private boolean isOnLeft;

    /**
     * Both sizes are getWindowScreen() times 62 pixels, set in initWindowView.
     */
    private int ballWidth;    //定义悬浮窗口的宽度
    private int ballHeight;

    /**
     * Delay in milliseconds for hideAfterWait; 3,000,000 ms is 50 minutes.
     */
    private static final int WAIT_TIME = 3000000;


    public MainFloatWindow(Context context, WindowManager manager,
                           WindowManager.LayoutParams params) {
        super(context);
        // The context is cast to Activity, so the ball must be built with an Activity. The sub
        // window is created first because initWindowView calls setWindowHide, which dismisses it.
        mSubFloatWindow = new SubFloatWindow((Activity) context);

        this.mWindowManager = manager;
        this.mParams = params;
        this.mContext = context;

        // mHandler and hideAfterWait are field initializers. They exist before this body runs, so
        // waitToHideWindow below can use them.
        initWindowView();
        addView(ivDefaultWindow);
        addView(ivHideWindow);
        //默认在最左侧显示
        isOnLeft = true;
        // With this view registered, every close of the sub window, whether by tap, drag or
        // collapse, runs onDismiss.
        mSubFloatWindow.setOnDismissListener(this);
        // canHide must be true before waitToHideWindow runs, or the wait is not posted.
        canHide = true;
        waitToHideWindow();
    }

    private void initWindowView() {

        // Example: a 1920 px landscape width gives a scale of 4 and a 248 px ball; a side shorter
        // than 480 px gives a scale of 0.
        ballWidth = getWindowScreen() * 62;    //定义悬浮窗口的宽度
        ballHeight = getWindowScreen() * 62;

        //主浮窗
        ivDefaultWindow = new ImageView(mContext);
        ivDefaultWindow.setLayoutParams(new ViewGroup.LayoutParams(ballWidth, ballWidth));
        if (LeLanConfig.is_float_ball_dot){
            ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "float_ball_dot"));
        }else {
            ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "float_ball"));
        }


        //吸边窗
        ivHideWindow = new ImageView(mContext);
        // The tab is half the ball's width and its full height, so when collapsed it takes half
        // the horizontal space.
        ivHideWindow.setLayoutParams(new ViewGroup.LayoutParams(ballWidth / 2, ballWidth));

        //根据红点决定吸边窗口的图片
        if (LeLanConfig.is_float_ball_dot) {
            ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "floatingball_left_dot"));
        } else {
            ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "floatingball_left"));
        }

        ivHideWindow.setAlpha(0.5f);

        //默认显示吸边窗，隐藏主浮窗
        setWindowHide(true);


        //获取屏幕宽高
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The screen size is read only once, here. mScreenWidth decides the snap side in
        // onTouchEvent, while the snap moves use WindowUtil.getScreenWidth.
        mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
        mScreenWidth = displaymetrics.widthPixels;
        mScreenHeight = displaymetrics.heightPixels;

        //初始化定时器任务
        mTimer = new Timer();
    }


    /**
     * Cancels only the current task; mTimer keeps running so timerForHide can schedule a new one.
     */
    private void removeTimerTask(){
        if (mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * Finger offset inside the view at ACTION_DOWN. It is subtracted from the raw position while
     * dragging, so the same point of the ball stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Side chosen on the last ACTION_UP; showFloatBallDetails reads it to open the menu toward the
     * screen's centre.
     */
    private boolean mIsRight;

    /**
     * 监控用户触碰屏幕的行为
     * 1.拖动
     * 2.弹出或隐藏子窗口
     */

    private boolean onDraging = false;
    private float xDown;
    private float yDown;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //getRawX和getRawY获取手指腹部到屏幕左上角的距离
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // View-local coordinates, unlike the raw ones above.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                LeLanLog.d(TAG + " ACTION_DOWN" + " event.getX()=" + event.getX());
                LeLanLog.d(TAG + " ACTION_DOWN" + " event.getY()=" + event.getY());
                onDraging = false;

                break;

            case MotionEvent.ACTION_MOVE:
                // While only the tab is shown, MOVE does nothing, so a touch on the tab always
                // ends as a tap.
                if (!isHide){
                    int xMove = (int) event.getX();
                    int yMove = (int) event.getY();
                    // Both axes must differ from the down position by more than 3 px, so a purely
                    // horizontal or purely vertical move is not taken as a drag.
                    if (Math.abs(mTouchStartX - xMove) > 3 && Math.abs(mTouchStartY - yMove) > 3){
                        //更新浮动窗口位置参数。
                        mParams.x = (int) (x - mTouchStartX);
                        mParams.y = (int) (y - mTouchStartY);

                        LeLanLog.d(TAG + " Action_move" + " mParams.x=" + mParams.x);
                        LeLanLog.d(TAG + " Action_move" + " mParams.y=" + mParams.y);
                        onDraging = true;
                        mWindowManager.updateViewLayout(this, mParams);//刷新显示
                        // Dragging closes any open menu.
                        mSubFloatWindow.dismiss();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                LeLanLog.d(TAG + " ACTION_UP" + " event.getX()=" + event.getX());
                LeLanLog.d(TAG + " ACTION_UP" + " event.getY()=" + event.getY());

                LeLanLog.d(TAG + " ACTION_UP" + " mParams.x=" + mParams.x);
                // A gesture with no qualifying move counts as a tap, which toggles the menu.
                if (!onDraging) {
                    showFloatBallDetails();
                }



                //根据屏幕中间位置判断停到左边还是右边
                if (mParams.x >= mScreenWidth / 2) {
                    mIsRight = true;
                } else {
                    mIsRight = false;
                }

                //根据手指抬起前的位置判断悬浮窗显示位置，以及用户是点击了操作显示窗还是想要拖动悬浮窗。
                autoMoveToOtherSide(mIsRight, mParams.x, mParams.y);


                //设置定时器，定时隐藏
                timerForHide();
                break;
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // same gesture.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is stored in a field rather than being passed to View.
        this.mOnClickListner = listener;
    }

    private OnClickListener mOnClickListner;
    /**
     * 直接移动到左边或者右边，根据isRight判断目标一侧
     */
    private void autoMoveToOtherSide(final boolean isRight, final int eventX, final int eventY) {
        // The worker thread posts a single MSG_UPDATE_POS, and the layout change runs in
        // updateWindowPos on mHandler's thread. y is kept, and x becomes 0 or the screen width.
        new Thread() {
            @Override
            public void run() {
                LeLanLog.d("autoMoveToOtherSide" + " eventX=" + eventX);
                LeLanLog.d("autoMoveToOtherSide" + " eventY=" + eventY);
                LeLanLog.d("autoMoveToOtherSide" + " isRight=" + isRight);

                int x = eventX;
                int y = eventY;
                if (!isRight) {   //左移
                    x = 0;

                    Message msg = new Message();
                    msg.what = MSG_UPDATE_POS;
                    msg.arg1 = x;
                    msg.arg2 = y;
                    mHandler.sendMessage(msg);
                } else {       //右移
                    x = WindowUtil.getScreenWidth(mContext);



                    Message msg = new Message();
                    msg.what = MSG_UPDATE_POS;
                    msg.arg1 = x;
                    msg.arg2 = y;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 自定义移动到左边或者右边，每次移动10个像素，判断刚开始在左还是在右
     */
    private static final int SPEED = 100;


    /**
     * Moves SPEED / 10 = 10 px per message toward the nearer edge, posting every step with no
     * delay. It then posts the exact edge: 0 on the left or the screen width on the right.
     */
    private void autoMoveToSide() {
        new Thread() {
            @Override
            public void run() {
                int location[] = new int[2];
                getLocationOnScreen(location);   //当前位置

                LeLanLog.d("autoMoveToSide" + " location[0]=" + location[0]);
                LeLanLog.d("autoMoveToSide" + " location[1]=" + location[1]);
                LeLanLog.d("autoMoveToSide" + " WindowUtil.getScreenWidth(mContext)=" + WindowUtil.getScreenWidth(mContext));
                LeLanLog.d("autoMoveToSide" + " getWidth()=" + getWidth());

                // The side is judged by the ball's centre compared with half the screen width.
                isOnLeft = (location[0] + getWidth() / 2) < WindowUtil.getScreenWidth(mContext) / 2;
                int step = isOnLeft ? -SPEED / 10 : SPEED / 10;
                int y;

                //控制悬浮球靠左或者靠右
                while (true) {
                    location[0] += step;
                    int x = location[0];
                    y = location[1];
                    if (isOnLeft && x <= 0) {    //左移的左边界
                        Message msg = new Message();
                        msg.what = MSG_UPDATE_POS;
                        msg.arg1 = 0;
                        msg.arg2 = y;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    if (!isOnLeft && x >= WindowUtil.getScreenWidth(mContext)) {
                        break;
                    }
                    Message msg = new Message();
                    msg.what = MSG_UPDATE_POS;
                    msg.arg1 = x;
                    msg.arg2 = y;
                    mHandler.sendMessage(msg);
                }
                //右移的右边界
                Message msg = new Message();
                msg.what = MSG_UPDATE_POS;
                msg.arg1 = WindowUtil.getScreenWidth(mContext);
                msg.arg2 = y;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Routes both message kinds to the looper of the thread that constructed the view, so window
     * and visibility changes happen there.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_POS:
                    updateWindowPos(msg.arg1, msg.arg2);
                    break;
                case MSG_WINDOW_HIDE:
                    setWindowHide(true);
                    break;
            }
        }
    }

    private MyHandler mHandler = new MyHandler();

    /**
     * 更新悬浮窗位置
     *
     * @param x
     * @param y
     */
    private void updateWindowPos(float x, float y) {
        mParams.x = (int) x;  //要设置小窗口的当前位置
        mParams.y = (int) y;
        mWindowManager.updateViewLayout(this, mParams);

        LeLanLog.d("x=" + x + "WindowUtil.getScreenWidth(mContext)=" + WindowUtil.getScreenWidth(mContext));
        //靠边后更换吸边窗图片并等待隐藏
        if (x <= 0) {
            if (LeLanConfig.is_float_ball_dot) {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "floatingball_left_dot"));
            } else {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "floatingball_left"));
            }
            LeLanLog.d("updateWindowPos x<=0 canHide= " + canHide);
            setWindowHide(false);
            waitToHideWindow();
        } else if (x >= WindowUtil.getScreenWidth(mContext)) {
            if (LeLanConfig.is_float_ball_dot) {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "floatingball_right_dot"));
            } else {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "floatingball_right"));
            }
            LeLanLog.d("updateWindowPos x >= WindowUtil.getScreenWidth(mContext) canHide=" + canHide);
            setWindowHide(false);
            waitToHideWindow();
        }
    }

    /**
     * 显示或隐藏子浮窗
     */
    private void showFloatBallDetails() {
        LeLanLog.d(TAG + " showFloatBallDetails");
        // Gap between ball and menu, twice the scale; for example, 8 px at a scale of 4.
        int offset = getWindowScreen() * 2;
        // If the ball is shown, a tap toggles the menu. If only the tab is shown, the ball is
        // expanded first and the menu offset uses twice the width.
        if (ivDefaultWindow.getVisibility() == VISIBLE) {
            LeLanLog.d(TAG + " showFloatBallDetails ivDefaultWindow.getVisibility() == VISIBLE");
            if (!mSubFloatWindow.isShowing()) {
                if (!mIsRight) {   //小球在左侧
                    LeLanLog.d(TAG + " showFloatBallDetails" + " mIsRight=" + mIsRight);
                    // The x offset is getWidth() + offset, measured from the edge chosen by the
                    // gravity.
                    mSubFloatWindow.showAtLocation(this, Gravity.START | Gravity.CENTER_VERTICAL, getWidth() + offset, 0);
                } else {
                    LeLanLog.d(TAG + " showFloatBallDetails" + " mIsRight=" + mIsRight);
                    mSubFloatWindow.showAtLocation(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                            getWidth() + offset, 0);

                    // With the dot flag on, the ball switches to its right-facing dot image while
                    // the menu is open; onDismiss puts the normal image back.
                    if (LeLanConfig.is_float_ball_dot) {
                        ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "float_ball_dot_right"));
                    } else {
                        ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "float_ball"));
                    }


                }
            } else {
                mSubFloatWindow.dismiss(); // onDismiss puts the ball's own image back
            }
        } else if (ivDefaultWindow.getVisibility() == GONE) {
            LeLanLog.d(TAG + " showFloatBallDetails ivDefaultWindow.getVisibility() == GONE");
            // getWidth() below still comes from the last layout pass, which ran while only the
            // half-width tab was laid out.
            setWindowHide(false);
            waitToHideWindow();
            if (!mSubFloatWindow.isShowing()) {
                if (!mIsRight) {
                    mSubFloatWindow.showAtLocation(this, Gravity.START | Gravity.CENTER_VERTICAL,
                            getWidth() * 2 + offset, 0);
                } else {
                    mSubFloatWindow.showAtLocation(this, Gravity.END | Gravity.CENTER_VERTICAL,
                            getWidth() * 2 + offset, 0);
                }
            } else {
                mSubFloatWindow.dismiss();

            }
        }
    }

    @Override
    public void onDismiss() {
        // Closing the sub window puts the ball's own image back, re-enables auto-hide and starts a
        // new wait.
        ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext,
                LeLanConfig.is_float_ball_dot ? "float_ball_dot" : "float_ball"));
        canHide = true;
        waitToHideWindow();
    }
    //获取浮动窗口的尺寸
    public int getWindowScreen(){
        // Integer scale per 480 px of screen width in landscape, or of screen height otherwise.
        if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
            return WindowUtil.getScreenWidth(mContext) / 480;
        } else {
            return WindowUtil.getScreenHeight(mContext) / 480;
        }
    }

    /**
     * Gates both waitToHideWindow and hideAfterWait; the constructor, onDismiss and timerForHide
     * set it to true.
     */
    private boolean canHide;

    /**
     * Each call replaces the wait of the one before, and destroy() drops it. canHide is checked
     * again when the wait is over.
     */
    private void waitToHideWindow() {
        if (!canHide) {
            return;
        }
        // Removing the old callback first keeps at most one hideAfterWait pending.
        mHandler.removeCallbacks(hideAfterWait);
        mHandler.postDelayed(hideAfterWait, WAIT_TIME);
    }

    private final Runnable hideAfterWait = new Runnable() {
        @Override
        public void run() {
            if (canHide) {
                mHandler.sendEmptyMessage(MSG_WINDOW_HIDE);
            }
        }
    };

    private void timerForHide(){
        LeLanLog.d(TAG + " timerForHide" + " ===========");
        canHide = true;
        //先关闭之前的定时器
        if (mTimerTask != null){
            try{
                mTimerTask.cancel();
                mTimerTask = null;
            }catch (Exception e){

            }
        }

        //开启一个新的定时器
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only sends MSG_WINDOW_HIDE and leaves the
                // collapse to mHandler; it keeps firing until it is cancelled.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_WINDOW_HIDE;
                mHandler.sendMessage(msg);
            }
        };

        if (canHide) {
            //6秒后启动定时器，之后每3秒执行一次
            mTimer.schedule(mTimerTask, 6000, 3000);
        }
    }

    private void setWindowHide(boolean isHide) {
        // Collapsing always dismisses the menu as well.
        if (isHide) {
            ivDefaultWindow.setVisibility(GONE);
            ivHideWindow.setVisibility(VISIBLE);
            mSubFloatWindow.dismiss();
        } else {
            ivHideWindow.setVisibility(GONE);
            ivDefaultWindow.setVisibility(VISIBLE);
        }
        // Assigns the field, which the parameter shadows.
        this.isHide = isHide;
    }
    //从窗口移除悬浮球
    private void removeFloatBall(){
        try {
            // removeView throws for a view that is not attached; catching it lets destroy continue
            // to the timer cleanup.
            mWindowManager.removeView(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideFloatBall(){
        // Hides the whole layout, collapses it to the tab through the handler (which also closes
        // the menu), and cancels the repeating task while keeping mTimer for later use.
        setVisibility(View.GONE);
        setVisibility(View.GONE);

        Message msg = mHandler.obtainMessage();
        msg.what = MSG_WINDOW_HIDE;
        mHandler.sendMessage(msg);

        removeTimerTask();
    }
    public void destroy(){
        // Order: hide, detach from the window manager, then stop the timers. Timer.cancel ends the
        // timer's thread, and a cancelled Timer accepts no new tasks.
        hideFloatBall();
        removeFloatBall();
        removeTimerTask();
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        try {
            // Pending position updates and the wait to hide are removed.
            mHandler.removeMessages(MSG_UPDATE_POS);
            mHandler.removeCallbacks(hideAfterWait);
        }catch (Exception e){

        }
    }

    private void onClick(){
    }
}
