package com.jh08.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the camera-naming server. Its address is the system property camera.server, which points at
 * this machine unless set otherwise.
 */
public class HttpConnectUtilV2 {

	private static String server() {
		return System.getProperty("camera.server", "http://localhost:8080");
	}

	/** Asks the server to rename the camera; returns its JSON reply, or "" when it can't be reached. */
	public static String updateCameraName(String user, String password, String uid, String name) {
		try {
			return request("/updateCameraName", "user=" + URLEncoder.encode(user, "UTF-8")
					+ "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&uid=" + URLEncoder.encode(uid, "UTF-8")
					+ "&name=" + URLEncoder.encode(name, "UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	/** The custom build waits until the server reads back the camera's new name; false if it never does. */
	public static boolean waittoUpdateCamera(String uid, String name, Context context) {
		for (int i = 0; i < 5; i++) {
			try {
				if (name.equals(request("/cameraName", "uid=" + URLEncoder.encode(uid, "UTF-8")))) {
					return true;
				}
				Thread.sleep(500);
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	private static String request(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server() + path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
