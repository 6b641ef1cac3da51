/*
 * Feeds a list of SelectPhone entries into an AdapterView. Each row is inflated from a layout
 * found by name and shows the entry's name. A tap on a row's delete image goes to a
 * RemoveUserinfoListner, along with the row position and the same list. The list is held by
 * reference, so its size and contents drive getCount, getItem and getView directly.
 */
package com.example.sdklibrary.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.listener.RemoveUserinfoListner;
import com.example.sdklibrary.utils.ResourceUtil;

import java.util.List;

public class SelectPhoneAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the listener on delete; getCount reads its size on every call, so the list must
     * not be null.
     */
    private List<SelectPhone> data;
    private static final String TAG = "SelectPhoneAdapter";
    private RemoveUserinfoListner listner;

    public SelectPhoneAdapter(Context context, List<SelectPhone> data, RemoveUserinfoListner listner) {
        this.context = context;
        this.data = data;
        this.listner = listner;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever entries before it are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectPhone bean = data.get(position);
        ViewHodler hodler = null;
        // Rows are recycled: a new view is inflated and its child views are looked up once, then
        // the holder is stored as the tag so reused views skip findViewById.
        if (null == convertView) {
            // Layout and view ids are resolved at runtime by resource name through ResourceUtil,
            // not through R constants.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "selectphone_item"), parent, false);
            hodler = new ViewHodler();
            hodler.phonetextview = (TextView) convertView.findViewById(ResourceUtil.getId(context, "account_textview"));
            hodler.imageview = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "account_image"));
            hodler.deleteimage = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "delete_account_image"));
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.phonetextview.setText(bean.getName());
        Log.e(TAG, "getView: usertpye " + "");

        // A new click listener is set on every bind, so a recycled row reports the position it
        // currently shows, not the one it was first inflated for.
        hodler.deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                listner.removeuserinfosuccess(position, data);
            }
        });

        return convertView;
    }

    public class ViewHodler {
        TextView phonetextview;
        ImageView imageview;
        ImageView deleteimage;
    }


}
