package com.jh08.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The rooms a new camera can be named after, a text row each. */
public class CameraLocationListAdapter extends ArrayAdapter<String> {

	public CameraLocationListAdapter(Context context, ArrayList<String> locations) {
		super(context, android.R.layout.simple_list_item_1, locations);
	}
}
