/*
 * Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
 * The host hands the context the game's Activity; status events are printed and kept, in order,
 * for the host to read.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Called by the host runtime before any function runs. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * AIR sends this event to ActionScript; this stub only prints it and keeps it.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("StatusEvent " + code + " " + level);
		synchronized (statusEvents) {
			statusEvents.add(new String[] { code, level });
		}
	}

	/** The events dispatched so far, in order, each as {code, level}. */
	public List<String[]> getStatusEvents() {
		synchronized (statusEvents) {
			return new ArrayList<String[]>(statusEvents);
		}
	}
}
