/*
 * Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
 * A value passed between the game and the extension.
 */
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FREWrongThreadException {
		return (String) value;
	}

	public boolean getAsBool() throws FREWrongThreadException {
		// A wrong type throws ClassCastException here, not AIR's FRETypeMismatchException.
		return (Boolean) value;
	}
}
