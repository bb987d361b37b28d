/*
 * Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
 * Only what this extension calls. The AIR runtime creates the extension and calls these methods.
 */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
