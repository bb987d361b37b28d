/*
 * Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
 * A function that the game calls by name through its extension context.
 */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
