/*
 * Shows the placement guidelines text after converting it with MyUtils.ToDBC and filtering it with
 * MyUtils.stringFilter. The back button and the back key both bring AddCameraActivity to the
 * front, finish this screen and play the exit animation.
 */
package com.jh08.wattioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh08.Application.MyApplication;
import com.jh08.utils.MyUtils;
import com.jh08.wattioapp.R;

public class TermsOfServiceActivity extends Activity {

	private TextView placementGuidelines;
	private ImageView goBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.terms_of_service_activity);
		MyApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView(){
		placementGuidelines = findViewById(R.id.placementGuidelines);
		String str = getResources().getString(R.string.PlacementGuidelines);
		// The text goes through ToDBC first and stringFilter second, and the TextView gets the
		// result of both.
		str = MyUtils.ToDBC(str);
		str = MyUtils.stringFilter(str);
		placementGuidelines.setText(str);
		
		goBack = findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TermsOfServiceActivity.this, AddCameraActivity.class);
				// Reuses an AddCameraActivity already in the task instead of stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				TermsOfServiceActivity.this.finish();
				MyUtils.animationRunOut(TermsOfServiceActivity.this);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Repeats the goBack path for the hardware key, then still hands the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, AddCameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			this.finish();
			MyUtils.animationRunOut(this);
		}
		return super.onKeyDown(keyCode, event);
}
	
}
