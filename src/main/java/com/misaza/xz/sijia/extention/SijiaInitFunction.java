/*
 * AIR function "SdkInit". It registers a receiver for the login and payment broadcasts on the
 * context's activity and signals "SdkInitSucc". Each broadcast it receives later becomes a status
 * event with a small JSON payload taken from the "result" and "userid" extras. Each call stores
 * its context in a field, so the receiver dispatches to the context from the latest call.
 */
package com.misaza.xz.sijia.extention;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class SijiaInitFunction implements FREFunction {
	public final static String FUNCTION_NAME="SdkInit";
	private static final String PLATFORM_NAME = "sijia";
	private SijiaContext context=null;
	
	@Override
	public FREObject call(final FREContext fContext, FREObject[] arg1) {
		this.context = (SijiaContext) fContext;
		FREObject rt = null;
		try {
			// rt is set to true before the receiver is registered, so a later runtime exception is
			// not caught here and leaves no return value.
			rt = FREObject.newObject(false);
			
			IntentFilter intentFilter = new IntentFilter();    //广播接收器过滤器
	        intentFilter.addAction("com.mimevel.login");   //登陆监听
	        intentFilter.addAction("com.mimevel.payment");  //充值监听
	        
			rt=FREObject.newObject(true);
			// From API 33 the receiver is registered as not exported, so only this app's
			// broadcasts reach it; older versions use the plain overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.getActivity().registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
			}
			context.dispatchStatusEventAsync("SdkInitSucc", "");
		} catch (FREWrongThreadException e) {
			try {
				context.dispatchStatusEventAsync("SdkInitFailed", "");
				rt=FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException e1) {
			}
		} 
		return rt;
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			 if(action.equals("com.mimevel.login")){
				Bundle bundle = intent.getExtras();
				// The login uid is prefixed with the platform name, so userid "123" becomes
				// "sijia123"; a result of "1" means success and any other value means failure.
				String uid = PLATFORM_NAME+bundle.getString("userid");
				if(bundle.getString("result").equals("1")){
					SijiaInitFunction.this.context.dispatchStatusEventAsync("LoginSucc", "{\"uid\":\"" +uid+ "\",\"token\":\"\"}");
				}else{
					SijiaInitFunction.this.context.dispatchStatusEventAsync("LoginFailed", "{\"uid\":\""+uid+"\"}");
				}
			}
			if(action.equals("com.mimevel.payment")){
				Bundle bundle = intent.getExtras();
				String result=bundle.getString("result");
				// Unlike login, the payment uid is passed on without the prefix.
				String uid = bundle.getString("userid");
				if(result.equals("1")){
					SijiaInitFunction.this.context.dispatchStatusEventAsync("PaySucc", "{\"uid\":\""+uid+"\"}");
				}else{
					SijiaInitFunction.this.context.dispatchStatusEventAsync("PayFailed", "{\"uid\":\""+uid+"\"}");
				}
			}
		}
	};

}
