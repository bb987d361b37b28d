/*
 * Stand-in for an outside helper library that can't be had: it hands each extension context a
 * new, mutable function map, into which the context puts its own functions.
 */
package com.junyou.extention;

import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class JunyouExtHelp {
	public static Map<String, FREFunction> getJunyouFunctions() {
		return new HashMap<String, FREFunction>();
	}
}
