/*
 * A loading dialog whose layout is inflated in the constructor, so callers can set its message
 * through setText before or after show. onCreate then installs that same inflated view, and the
 * theme comes from the caller.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public class LoadingProgressDialog extends Dialog {
    private static TextView tv_show;
    private Context mcontext;
    private TextView mtext;


    private View mView;
    private static RelativeLayout dialog_view_bg,dialog_window_background;

    public LoadingProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The view is inflated eagerly rather than in onCreate, which is what lets mtext be found
        // before the dialog is shown.
        mView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"loading_progress_layout"), null);
        mcontext=context;
        //内容视图尚未设置，从已加载的布局中查找，setText 在 show 之前也可用
        mtext=(TextView) mView.findViewById(ResourceUtil.getId(mcontext,"text"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installing the view inflated in the constructor keeps any text set before show.
        setContentView(mView);
    }

    /**
     * The text takes effect immediately because mtext belongs to the already-inflated view.
     */
    public void setText(String text){
        mtext.setText(text);
    }

}
