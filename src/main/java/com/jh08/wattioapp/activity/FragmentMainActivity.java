package com.jh08.wattioapp.activity;

import android.app.Activity;

import com.jh08.bean.MyCamera;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainActivity extends Activity {

	// The app's cameras; screens that work on one camera are started with its position here.
	public static List<MyCamera> CameraList = new ArrayList<MyCamera>();
}
