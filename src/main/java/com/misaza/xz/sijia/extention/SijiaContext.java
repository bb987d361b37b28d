/*
 * Native-extension context that gives the AIR side its callable functions. getFunctions takes the
 * helper's map and adds the init, login and pay functions under each one's FUNCTION_NAME.
 */
package com.misaza.xz.sijia.extention;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.junyou.extention.JunyouExtHelp;

import java.util.Map;

public class SijiaContext extends FREContext {
	private static final String CTX_NAME="SIJIA_CONTEXT";
	private String tag;

	public SijiaContext(String tag) {
		// The id joins the given tag with the context name, for example
		// "SIJIASDK_EXTENTION.SIJIA_CONTEXT".
		this.tag=tag+"."+CTX_NAME;
	}

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> fs=JunyouExtHelp.getJunyouFunctions();
		fs.put(SijiaInitFunction.FUNCTION_NAME, new SijiaInitFunction());
		fs.put(SijiaLoginFunction.FUNCTION_NAME, new SijiaLoginFunction());
		fs.put(SijiaPayFunction.FUNCTION_NAME, new SijiaPayFunction());
		return fs;
	}
	public String getId(){
		return tag;
	}
}
