// Stand-in for the request formats of the IOTC SDK, which is not served.
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

public class AVIOCTRLDEFs {

	public static class SMsgAVIoctrlSetUserInfoReq {

		/** Packs the four strings into the request: 32 bytes each, UTF-8, zero-padded and zero-ended. */
		public static byte[] parseContent(String first, String second, String third, String fourth) {
			String[] fields = {first, second, third, fourth};
			byte[] result = new byte[32 * fields.length];
			for (int i = 0; i < fields.length; i++) {
				byte[] bytes = fields[i].getBytes(StandardCharsets.UTF_8);
				System.arraycopy(bytes, 0, result, 32 * i, Math.min(bytes.length, 31));
			}
			return result;
		}
	}
}
