/*
 * Extension entry point. It creates one SijiaContext, tagged with the extension name, on the first
 * createContext call and returns that same instance for every context type requested; initialize
 * and dispose do nothing.
 */
package com.misaza.xz.sijia.extention;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SijiaSdkExtention implements FREExtension {
	private static final String EXT_NAME = "SIJIASDK_EXTENTION";
	private SijiaContext context=null;
	@Override
	public FREContext createContext(String context) {
		Log.d(EXT_NAME, "created extention");
		if(this.context==null){
			this.context=new SijiaContext(EXT_NAME);
		}
		return this.context;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}
