/*
 * The dialog shows a list of SelectPhone entries in a ListView backed by SelectPhoneAdapter, in a
 * small window centered on screen. The constructor only stores the data and the remove listener.
 * onCreate then sets the window features, and initview sizes the window before it inflates the
 * layout and wires the list. The remove listener is passed through to the adapter, and the dialog
 * itself never calls it.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.sdklibrary.adapter.SelectPhoneAdapter;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.listener.RemoveUserinfoListner;
import com.example.sdklibrary.listener.SelectPhoneListener;
import com.example.sdklibrary.utils.ResourceUtil;

import java.util.List;

/**
 * Lists saved phone entries. Tapping a row reports its position to the listener set through
 * setSelectPhoneListener and then closes the dialog.
 */
public class SelectphoneDialog extends Dialog {
    private Context context;
    /**
     * The list is held only to hand it to SelectPhoneAdapter in initview; the dialog reads it
     * nowhere else.
     */
    private List<SelectPhone> data;
    private SelectPhoneAdapter adapter;
    private ListView mListview;
    private SelectPhoneListener listener;
    /**
     * The dialog stores this listener only so it can pass it to the adapter, which decides when to
     * call it.
     */
    private RemoveUserinfoListner removeUserinfoListner;
    public void setSelectPhoneListener(SelectPhoneListener listener) {
        this.listener = listener;
    }
    public SelectphoneDialog(Context context, List<SelectPhone> data, RemoveUserinfoListner removeUserinfoListner) {
        super(context);
        this.context = context;
        this.data = data;
        this.removeUserinfoListner = removeUserinfoListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window  = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With CENTER gravity, x and y act as offsets from the centered position. Width and height
        // are raw pixels, so 300 by 300 looks smaller on denser screens.
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 20;
        lp.width = 300;
        lp.height = 300;
        // getAttributes hands back the window's parameters, but the changes above only take effect
        // once they are passed back through setAttributes.
        window.setAttributes(lp);

        // A tap outside the 300 by 300 window cancels the dialog without calling the select
        // listener.
        setCanceledOnTouchOutside(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "select_phonedialog"), null);
        setContentView(view);

        mListview = (ListView) findViewById(ResourceUtil.getId(context, "select_listview"));
        // The adapter gets the same list and remove listener the constructor received.
        adapter = new SelectPhoneAdapter(context, data, removeUserinfoListner);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requires setSelectPhoneListener to have been called before any row is tapped.
                listener.getseletphonesuccess(position);
                // The dialog is dismissed after the callback returns, so the listener runs while
                // the dialog is still showing.
                SelectphoneDialog.this.dismiss();
            }
        });
    }
}
