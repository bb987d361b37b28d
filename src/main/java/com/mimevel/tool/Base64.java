/*
 * Base64 helpers over android.util.Base64 with NO_WRAP, so encoded text contains no line breaks.
 * decode builds its String with the platform default charset.
 */
package com.mimevel.tool;

/**
 * Base64编码,交给Android的android.util.Base64
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static String decode(String data) {
		return new String(android.util.Base64.decode(data, android.util.Base64.NO_WRAP));
	}
}
