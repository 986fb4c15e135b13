package com.jh08.utils;

import android.content.Context;

public class CustomAppUtils {

	/** Whether this is the custom build, the app of package com.jh08.wattioapp. */
	public static boolean isWattioCustom(Context context) {
		return "com.jh08.wattioapp".equals(context.getPackageName());
	}
}
