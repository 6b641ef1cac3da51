package com.example.sdklibrary.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.sdklibrary.adapter.SelectPhoneAdapter;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.listener.RemoveUserinfoListner;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of saved accounts under the account field. A tapped row goes to the
 * OnItemClickListener, a row's delete icon to the RemoveUserinfoListner. The rows come from
 * SelectPhoneAdapter, so the items are SelectPhone; a null list shows an empty drop-down.
 */
public class SpinerPopWindow<T> extends PopupWindow {

    @SuppressWarnings("unchecked")
    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener,
                           RemoveUserinfoListner removeListener) {
        super(context);
        List<SelectPhone> data = list != null ? (List<SelectPhone>) list : new ArrayList<SelectPhone>();
        ListView listView = new ListView(context);
        listView.setAdapter(new SelectPhoneAdapter(context, data, removeListener));
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a tap outside closes it and reports the dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // As wide as the field it drops from.
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor);
    }
}
