/*
 * Popup menu shown beside the floating ball: a horizontal row of four icon-and-label items, built
 * in the constructor and sized from the screen scale. Each item comes from three parallel arrays
 * by index, and a per-item config flag swaps in the dot icon. Each item carries an Integer tag
 * from 100 to 103 and sends its clicks to onClick. jumpActicity closes the popup and the floating
 * window, then starts an activity with a page extra.
 */
package com.example.sdklibrary.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

//子popuWindow
public class SubFloatWindow extends PopupWindow implements View.OnClickListener{

    private final static String TAG = "SubFloatWindo";
    private Activity mActivity;
    private int SubFloatWindowwidth;    //定义悬浮窗口的宽度
    private int SubFloatWindowheight;
    private boolean isOnLeft;  //判断此时SubFlotWindow是否在左边侧打开
    /**
     * Index i across itemPicRes, itemDotPicRes and itemContent describes the same item, so the
     * three arrays must stay the same length and in the same order.
     */
    private static final String[] itemPicRes = {"float_window_help", "float_window_consult", "float_window_gift_bag", "float_window_admin"};

    private static final String[] itemDotPicRes = {"float_window_help_dot", "float_window_consult_dot",
            "float_window_gift_bag_dot", "float_window_admin_dot"};

    private static final String[] itemContent = {"帮助","资讯","礼包","账户"};

    //按屏幕尺寸设置SubFlotWindow弹出框的大小
    public SubFloatWindow(Activity activity){
        // mActivity must be set first, because getWindowView and getWindowScreen both read it.
        this.mActivity = activity;
        setContentView(getWindowView());
        setFocusable(true);  //判断是否要获取焦点
        setOutsideTouchable(true); //设置是否可以相应外面的点击事件
        // Lets the popup extend beyond the screen bounds, for example when the ball sits at the
        // right edge.
        setClippingEnabled(false);


        ColorDrawable colorDrawable = new ColorDrawable(0);
        // Example: a 1920 px landscape width gives a scale of 4, so the popup is 1276 × 240 px.
        SubFloatWindowwidth = getWindowScreen() * 319;    //定义悬浮窗口的宽度
        SubFloatWindowheight = getWindowScreen() * 60;
        Log.e(TAG, "SubFloatWindow: SubFloatWindowwidth   >>>   "+SubFloatWindowwidth +"SubFloatWindowheight  "+ SubFloatWindowheight);
        setWidth(SubFloatWindowwidth);
        setHeight(SubFloatWindowheight);
        setBackgroundDrawable(colorDrawable);
    }
    //获取浮动窗口的尺寸
    public int getWindowScreen(){
        // Same integer scale as the ball uses: screen width / 480 in landscape, screen height /
        // 480 otherwise.
        if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
            return WindowUtil.getScreenWidth(mActivity) / 480;
        } else {
            return WindowUtil.getScreenHeight(mActivity) / 480;
        }
    }

    /**
     * The root row fills the popup, and its padding is given in raw pixels, including a negative
     * top value.
     */
    private View getWindowView() {
        LinearLayout subFloatWindowview = new LinearLayout(mActivity);
        subFloatWindowview.setOrientation(LinearLayout.HORIZONTAL);
        subFloatWindowview.setGravity(Gravity.CENTER);
        subFloatWindowview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subFloatWindowview.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "floatingbackgroundnew"));
        subFloatWindowview.setPadding(15, -10, 10, 0);


        // The four branches differ only in which config flag selects the dot drawable. Tag i + 100
        // gives 100 to 103.
        for (int i = 0 ; i < itemPicRes.length ; i++){
            if (i ==0 && LeLanConfig.is_help_dot){
                subFloatWindowview.addView(getItemView(i+100, ResourceUtil.getDrawableId(mActivity, itemDotPicRes[i]), itemContent[i]));
            }else if (i ==1 && LeLanConfig.is_consult_dot){
                subFloatWindowview.addView(getItemView(i+100, ResourceUtil.getDrawableId(mActivity, itemDotPicRes[i]), itemContent[i]));
            }else if (i ==2 && LeLanConfig.is_git_bag_dot){
                subFloatWindowview.addView(getItemView(i+100, ResourceUtil.getDrawableId(mActivity, itemDotPicRes[i]), itemContent[i]));
            }else if (i ==3 && LeLanConfig.is_admin_dot){
                subFloatWindowview.addView(getItemView(i+100, ResourceUtil.getDrawableId(mActivity, itemDotPicRes[i]), itemContent[i]));
            }else {
                subFloatWindowview.addView(getItemView(i+100, ResourceUtil.getDrawableId(mActivity, itemPicRes[i]), itemContent[i]));
            }
        }

        return subFloatWindowview;
    }

    /**
     * 初始化子浮窗的item
     * @param tag
     * @param picId
     * @param content
     * @return
     */
    private View getItemView(int tag, int picId, String content) {
        LinearLayout ll = new LinearLayout(mActivity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        // Weight 1.0 on every item splits the row width equally among the four items.
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f));

        ImageView iv = new ImageView(mActivity);
        iv.setImageResource(picId);
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                getWindowScreen()*42, getWindowScreen()*40));

        TextView tv = new TextView(mActivity);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(content);
        // The plain float overload of setTextSize uses sp units.
        tv.setTextSize(11F);
        tv.setTextColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "floatballtext")));

        ll.addView(iv);
        ll.addView(tv);
        ll.setTag(tag);
        // The tag lets onClick tell the items apart, since all four share this listener.
        ll.setOnClickListener(this);

        return ll;
    }

    /**
     * 子浮窗item点击事件监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every item gets an Integer tag in getItemView, so the unboxing cast holds for them.
        switch ((Integer) v.getTag()) {
            default:
                break;
        }
    }

    private void jumpActicity(Class activityClass, String URL){
        // Closes the popup and the floating window before starting the new activity.
        FloatWindowManager manager = new FloatWindowManager(mActivity);
        if (isShowing()) {
            dismiss();
        }
        manager.hideFloatWindow();
        Intent intent = new Intent(mActivity, activityClass);
        // NEW_TASK is set on the Intent, and the target page travels in the "page" extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page",URL);
        mActivity.startActivity(intent);
    }
}
