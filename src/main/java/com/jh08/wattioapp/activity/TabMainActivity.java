/*
 * Hosts the viewer screens for one camera as tabs: pictures, alarm videos and, for every platform
 * value except 3, full-time video. onCreate reads the camera's fields from the launching extras.
 * It forwards a subset to each tab's activity, then styles the tabs: the current one blue and the
 * others white, centered titles, and a height derived from the screen height. A tab-change
 * listener repeats the colouring. The back button and back key both return RESULT_OK and finish.
 */
package com.jh08.wattioapp.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jh08.Application.MyApplication;
import com.jh08.utils.IntentTools;
import com.jh08.utils.MyUtils;
import com.jh08.wattioapp.R;

public class TabMainActivity extends TabActivity {

	 /**
	  * Public fields filled from the launching extras in onCreate.
	  */
	 public String mDevUID,mDevUUID;
	 public String mConnStatus = "";
	 public String dev_nickname = "";
	 public String currentOffset = "";
	 public String view_acc = "";
	 public String view_pwd = "";
	 public int version;
	 public int mSelectedChannel;
	 public int platform = -1;
	 private TabWidget tabWidget;
	 
	 private boolean isJPUSH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost_main);
		MyApplication.getInstance().addActivity(this);
		// The extras bundle must be present; every field below is read from it without a null
		// check.
		final Bundle bundle = this.getIntent().getExtras();
		isJPUSH = bundle.getBoolean("JPUSH");
		// Clears the shared flag that SplashScreenActivity checks, so a later splash routes to
		// ViewPagerActivity rather than the push path.
		MyApplication.isFromJpush = false;
		Log.i("TabMainActivity", "isJPUSH"+isJPUSH);
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		mSelectedChannel = bundle.getInt("camera_channel");
		view_acc = bundle.getString("view_acc");
		view_pwd = bundle.getString("view_pwd");
		dev_nickname = bundle.getString("dev_nickname");
		currentOffset = bundle.getString("currentOffset");
		// A missing "platform" extra yields 0, overwriting the -1 default. That falls into the
		// first branch and builds three tabs.
		platform = bundle.getInt("platform");
		version = bundle.getInt("version");
		
		final TabHost tabHost = getTabHost();
		tabHost.setup();
		tabHost.bringToFront();
		
		TabHost.TabSpec picture = tabHost.newTabSpec("picture");
		TabHost.TabSpec alarm_video = tabHost.newTabSpec("alarm_video");
		TabHost.TabSpec fulltime_video = tabHost.newTabSpec("fulltime_video");
		
		// Only these keys go to the tab activities; conn_status, platform and version are not
		// forwarded.
		Bundle args = new Bundle();  
		args.putString("dev_uid", mDevUID);
		args.putString("dev_uuid", mDevUUID);
		args.putInt("camera_channel", mSelectedChannel);
		args.putString("dev_nickname", dev_nickname);
		args.putString("view_acc", view_acc);
    	args.putString("view_pwd", view_pwd);
    	args.putString("currentOffset", currentOffset);
    	
		picture.setIndicator(getResources().getString(R.string.txtPictureFunction), null)
				.setContent(new Intent(this, PictureViewerActivityPro.class).putExtras(args));
		alarm_video.setIndicator(getResources().getString(R.string.txtAlarmVideo), null)
				.setContent(new Intent(this, AlarmVideoViewerActivityPro.class).putExtras(args));
		tabHost.addTab(picture);
		tabHost.addTab(alarm_video);
		// Every branch except platform 3 adds the same full-time tab. For example, platform 6
		// reaches the final else and gets three tabs, while 3 gets two.
		if (platform == 0 || platform == 2 || platform == 4 || platform == 5)
    	{
    		fulltime_video.setIndicator(getResources().getString(R.string.txtFulltimeVideo), null)
    		.setContent(new Intent(this, FullTimeVideoViewerActivityPro.class).putExtras(args));
    		tabHost.addTab(fulltime_video);
    	}
    	else if (platform == 3)
    	{
    	} else if (platform == 101 || platform == 103 || platform == 105 || platform == 107) {
    		fulltime_video.setIndicator(getResources().getString(R.string.txtFulltimeVideo), null)
    		.setContent(new Intent(this, FullTimeVideoViewerActivityPro.class).putExtras(args));
    		tabHost.addTab(fulltime_video);
    	}
    	else
    	{
    		fulltime_video.setIndicator(getResources().getString(R.string.txtFulltimeVideo), null)
    		.setContent(new Intent(this, FullTimeVideoViewerActivityPro.class).putExtras(args));
    		tabHost.addTab(fulltime_video);
    	}
		
		tabWidget =	tabHost.getTabWidget();
		View tab0= tabWidget.getChildAt(0);
		// Tab 0 starts blue because it is made current below.
		tab0.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_blue));
		View tab1= tabWidget.getChildAt(1);
		tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_white));
		// Follows the same platform split as above, so getChildAt(2) is only used when a third tab
		// exists.
		if (platform == 0 || platform == 2 || platform == 4 || platform == 5) {
    		View tab2= tabWidget.getChildAt(2);
    		tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_white));
    	}else if (platform == 3) {
    	
    	} else if (platform == 101 || platform == 103 || platform == 105 || platform == 107) {
			View tab2= tabWidget.getChildAt(2);
			tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_white));
		}else {
			View tab2= tabWidget.getChildAt(2);
			tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_white));
		}
		
		   for(int i=0; i < tabWidget.getChildCount();i++)       
	        {    
	              final View view = tabWidget .getChildAt(i); 
		          TextView tv = view.findViewById(android.R.id.title);
		          tv.setTextSize(20);
		          tv.setTextColor(getResources().getColor(R.color.charactercolor));
		          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
		          // Passing 0 removes the bottom alignment, so only the centering rule below
		          // applies.
		          params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		          params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		          // Runs on each pass and leaves the first tab selected.
		          tabHost.setCurrentTab(0);
	        }
		   
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();       
		display.getMetrics(metrics);
		int height = metrics.heightPixels;
		// Tab height is the screen height divided by 14, computed in dip units through the MyUtils
		// helpers and converted back to pixels.
		int tabheight = MyUtils.dip2px(this, MyUtils.px2dip(this, height)/14);
		// Each loop count must equal the number of tabs added above: 2 for platform 3 and 3
		// otherwise. A larger count would reach past the last child.
		if (platform == 0 || platform == 2 || platform == 4 || platform == 5)
    	{
    		for(int index=0;index<3;index++) {
	    		 tabHost.getTabWidget().getChildAt(index) .getLayoutParams().height = tabheight;  
	    	}
    	} else if (platform == 3)
    	{
    		for(int index=0;index<2;index++) {
	    		 tabHost.getTabWidget().getChildAt(index) .getLayoutParams().height = tabheight;  
	    	}
    	} else if (platform == 101 || platform == 103 || platform == 105 || platform == 107) {
			for(int index=0;index<3;index++) {
				tabHost.getTabWidget().getChildAt(index) .getLayoutParams().height = tabheight;
			}
		}else
    	{
    		for(int index=0;index<3;index++) {
	    		 tabHost.getTabWidget().getChildAt(index) .getLayoutParams().height = tabheight;  
	    	}
    	}
		
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				
				// Recolours every tab on each change, so exactly the current one is blue.
				for(int i=0; i < tabHost.getTabWidget().getChildCount();i++)         
		          {      
		        	  	View view = tabWidget .getChildAt(i);    
		        	  	//设置看所有的tab
		                if(tabHost.getCurrentTab() == i) {   
		                	view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_blue));    
		                }else{       
		                	view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bac_white));     
		                }     
		          }    
			}
		});

		
		ImageView goback = findViewById(R.id.goBack);
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The caller gets RESULT_OK whichever way the screen is closed.
				setResult(RESULT_OK);
				TabMainActivity.this.finish();
				MyUtils.animationRunOut(TabMainActivity.this);
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Closes the screen like the goBack button, then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			TabMainActivity.this.finish();
			MyUtils.animationRunOut(this);

		}
                // This launches the intent built by
                // IntentTools.startHOMEActivity and still passes the key on to super.
                if(KeyEvent.KEYCODE_HOME == keyCode)
                {
                       Intent intent = IntentTools.startHOMEActivity(this);
                       startActivity(intent);
                }

	return super.onKeyDown(keyCode, event);
}

	
	
}
