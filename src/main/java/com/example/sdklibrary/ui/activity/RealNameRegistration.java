/*
 * Shows the layout named activity_real_name_registration, resolved through ResourceUtil, as a
 * plain screen; initview is called after setContentView but has an empty body, so no views get
 * listeners or data.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.sdklibrary.utils.ResourceUtil;

public class RealNameRegistration extends BaseActivity {

	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(
						ResourceUtil.getLayoutId(mContext,"activity_real_name_registration"),
						null);
		setContentView(view);
		initview();
	}

	private void initview() {
		
	}

}
