package com.jh08.bean;

import com.tutk.IOTC.Camera;

import java.io.Serializable;

/** The app's camera: a device of the IOTC SDK with its name and UID. */
public class MyCamera extends Camera implements Serializable {

	private String name;
	private String uid;

	public MyCamera(String name, String uid) {
		this.name = name;
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
