/*
 * AIR function "Pay". It reads "pid" and "sid" from the JSON first argument and starts a SiJia
 * recharge with fixed item text, fixed callback and tag values, and an empty amount. It returns
 * true, or the exception message on failure.
 */
package com.misaza.xz.sijia.extention;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.mimevel.activity.SiJia;

import net.sf.json.JSONObject;

public class SijiaPayFunction implements FREFunction {
	public final static String FUNCTION_NAME="Pay";
	@Override
	public FREObject call(FREContext context, FREObject[] arg1) {
		SijiaContext ctx = (SijiaContext) context;
		
		FREObject rt = null;
		try {
			rt = FREObject.newObject(false);
			JSONObject jos = JSONObject.fromObject(arg1[0].getAsString());
			//充值接口
			SiJia sj =new SiJia(ctx.getActivity());
			String pid=jos.get("pid").toString();
			String chid=jos.get("sid").toString();
			String return_rmb = "";
			// The order id is a fixed prefix plus the current milliseconds, for example
			// "misaza_xz1234", so it differs only between calls made in different milliseconds.
			sj.recharge("misaza_xz"+System.currentTimeMillis() ,"元宝"
							,"元宝"
							,""
							,"http://sdk.49app.com/pay/alipay/callback"
							,pid,return_rmb,chid,""
							,"xianzhan");//充值接口
			rt=FREObject.newObject(true);
		} catch (Exception e) {
			try {
				rt=FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException e1) {
				
			}
		} 
		return rt;
	}
}
