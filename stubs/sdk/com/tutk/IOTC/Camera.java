// Stand-in for the camera of the IOTC SDK, which is not served and drives a device: it keeps its
// listeners, records the requests that would go to the device, and hands a device's replies to them.
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Camera {

	private final List<IRegisterIOTCListener> listeners = new ArrayList<IRegisterIOTCListener>();
	/** Each request sendIOCtrl would have sent: {channel, type, data}. */
	public final List<Object[]> sentIOCtrls = Collections.synchronizedList(new ArrayList<Object[]>());

	public void registerIOTCListener(IRegisterIOTCListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterIOTCListener(IRegisterIOTCListener listener) {
		listeners.remove(listener);
	}

	public void sendIOCtrl(int avChannel, int type, byte[] data) {
		sentIOCtrls.add(new Object[]{avChannel, type, data});
	}

	/** A reply of the device, delivered to the listeners as the SDK delivers it. */
	public void receiveIOCtrl(int sessionChannel, int type, byte[] data) {
		for (IRegisterIOTCListener listener : new ArrayList<IRegisterIOTCListener>(listeners)) {
			listener.receiveIOCtrlData(this, sessionChannel, type, data);
		}
	}
}
