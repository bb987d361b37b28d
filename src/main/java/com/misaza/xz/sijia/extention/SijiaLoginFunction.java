/*
 * AIR function "Login". It parses the first argument as JSON, reads "pid", starts the SiJia login
 * with pid as both arguments and returns true.
 */
package com.misaza.xz.sijia.extention;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.mimevel.activity.SiJia;

import net.sf.json.JSONObject;

public class SijiaLoginFunction implements FREFunction {
	public final static String FUNCTION_NAME="Login";
	@Override
	public FREObject call(FREContext context, FREObject[] arg1) {
		SijiaContext ctx = (SijiaContext) context;
		
		FREObject rt = null;
		try {
			rt = FREObject.newObject(false);
			JSONObject jos=JSONObject.fromObject(arg1[0].getAsString());
			String pid=jos.get("pid").toString();
			// 登录接口
			SiJia sj =new SiJia(ctx.getActivity());
			sj.login(pid ,pid);
			rt=FREObject.newObject(true);
		} catch (Exception e) {
			try {
				rt=FREObject.newObject(false);
			} catch (FREWrongThreadException e1) {}
		} 
		return rt;
	}

}
