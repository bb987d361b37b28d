/*
 * Gives this installation a stable UUID. The first instance stores a random UUID in private
 * preferences, and later instances read the stored one back. The id stays the same until the app's
 * data is cleared.
 */
package com.mimevel.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本次安装的设备id,首次生成后保存在SharedPreferences中
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	private UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so another instance built right after this one already
			// finds the stored id.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		uuid = UUID.fromString(id);
	}

	public UUID getUUID() {
		return uuid;
	}
}
