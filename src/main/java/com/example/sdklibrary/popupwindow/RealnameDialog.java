/*
 * A full-screen-free dialog with a name field, an identity number field, a close icon and a
 * confirm button. Its layout and every view id are looked up by name through ResourceUtil at
 * runtime, and tapping the close icon dismisses the dialog.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.sdklibrary.utils.ResourceUtil;

public class RealnameDialog extends Dialog {
    private Context context;
    private EditText nameed,identityed;
    private ImageView btnclose;
    private Button btnaffirm,btngetsmscode;
    private String name,identity_number;
    /**
     * The context is kept because initview needs it for the inflater service and for every
     * ResourceUtil lookup.
     */
    public RealnameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window  = getWindow();
        // requestFeature has to run before any content is set, which is why it comes before
        // initview calls setContentView.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_ attributes are not applied. The
        // realnamedialog layout must define realname_close, realname_ed, identitynumber_ed and
        // affirm.
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "realnamedialog"), null);
        setContentView(view);

        // findViewById only finds these views because setContentView ran just above; called
        // earlier, each would return null.
        btnclose = (ImageView) findViewById(ResourceUtil.getId(context,"realname_close"));
        nameed = (EditText) findViewById(ResourceUtil.getId(context, "realname_ed"));
        identityed = (EditText) findViewById(ResourceUtil.getId(context, "identitynumber_ed"));
        btnaffirm = (Button) findViewById(ResourceUtil.getId(context, "affirm"));
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealnameDialog.this.dismiss();
            }
        });
        btnaffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
