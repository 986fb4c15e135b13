/*
 * Callback for a camera connection, handed the camera and what it reports.
 */
package com.jh08.listener;

import com.jh08.bean.DeviceInfo;
import com.jh08.bean.MyCamera;

public interface CameraControlCallbackListener {

	void onConnected(MyCamera camera, DeviceInfo deviceInfo);
}
