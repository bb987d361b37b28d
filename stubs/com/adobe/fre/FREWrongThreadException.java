/*
 * Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
 * Thrown by the runtime when an FREObject is used outside the thread of the call that made it.
 */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	private static final long serialVersionUID = 1L;
}
