/*
 * Performs one HTTP GET on a background thread and delivers either the body or an error to a
 * Handler, with an optional progress dialog the user can cancel with Back. The constructor records
 * the URL and inspects the active network. A mobile connection whose APN is "cmwap" switches
 * ConnectType to "CMWAP", which later routes the request through a fixed proxy. MyHttpGetString
 * builds a fresh client per call. DisplayDialog, usually called right after it, shows the dialog
 * that the worker's final posted runnable cancels. A Back press sets PointCancle and invokes the
 * listener, which the worker has replaced with one that shuts down its own connection manager.
 */
package com.mimevel.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConect {
	public static final int POST_STRING = 0;
	public static final int POST_FILE = 1;
	// One per request, so one request's shutdown never closes another's.
	public HttpClient client = null;

	/**
	 * Connect timeout in milliseconds (40 s); the read timeout comes from the caller, in seconds.
	 */
	private int CONNECTION_TIMEOUT = 40000;
	public String ConnectType = "CMNET";
	private Context context;
	private String url;
	private ProgressDialog mLoadingDialog;

	/**
	 * Set when the user backs out of the dialog; the worker then sends no result message at all.
	 */
	private boolean PointCancle = false;
	private int ConnectID = 999;
	/**
	 * While true, the worker's final runnable leaves the dialog open.
	 */
	private boolean ManuallyCloseDialog = false;

	public MyHttpClientCancle MyHttpClientCanclListener = null;

	public HttpConect(Context context, String url) {
		this.context = context;
		this.url = url;
		this.getNetType();
	}
	
	public interface MyHttpClientCancle {
		 void IsCancle();
	}

	public void setOnMyHttpClientCanclListener(MyHttpClientCancle mListener) {
		MyHttpClientCanclListener = mListener;
	}

	public void DisplayDialog(String Message) {
		// Shows an indeterminate dialog; the key listener below returns true for every key, so
		// keys never reach the dialog's default handling.
		mLoadingDialog = ProgressDialog.show(context, null, Message, true);  
		WindowManager.LayoutParams params= mLoadingDialog.getWindow().getAttributes();  
		params.width=400;  
		params.height=300;  
		mLoadingDialog.getWindow().setAttributes(params);

		mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Acts only on the release of Back, so one press cancels once; the dialog is
				// dismissed before the flag is set.
				if (keyCode==android.view.KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP&&mLoadingDialog != null){
					mLoadingDialog.dismiss();

					PointCancle = true;
					// If the worker has already installed its listener, this shuts down the
					// in-flight request's connection manager, making execute fail.
					if(MyHttpClientCanclListener!=null){
						MyHttpClientCanclListener.IsCancle();
					}
					Toast.makeText(context,"操作取消",Toast.LENGTH_SHORT).show();
				}

				return true;
			}  
		});
	}

	// 获取网络类型
	public boolean getNetType() {
		boolean connected = false;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			connected = false;
		} else {
			NetworkInfo info = conn.getActiveNetworkInfo();
			if (info == null) {
				connected = false;
			} else {
				String typeName = info.getTypeName();
				if (typeName == null) {
					connected = false;
				} else {
					typeName = typeName.toLowerCase();
					if (typeName.equals("wifi")) {
						connected = true;
					} else {
						if (typeName.equals("mobile")) {
							// Only an APN of exactly "cmwap" switches to proxy mode; otherwise
							// ConnectType keeps "CMNET".
							String apn = info.getExtraInfo();
							System.out.println("APN=" + apn);
							if (apn != null) {
								if (apn.equals("cmwap")) {
									ConnectType = "CMWAP";
								}
							}

							connected = true;
						} else {
							connected = false;
						}
					}
				}
			}
		}
		return connected;
	}

	/**
	 * TimeOut is the read timeout in seconds; threadid becomes msg.what on success so the handler
	 * can tell which request replied, while failures use what 0.
	 */
	public void MyHttpGetString(final int TimeOut,final int threadid,final Handler callback) {
		new Thread() {
			@Override
			public void run() {
				boolean Connect = true;
				StringBuilder sb = new StringBuilder();
				String error = "";
				HttpParams httpParameters = new BasicHttpParams();
				// In CMWAP mode every request goes through a fixed HTTP proxy set as the default
				// route.
				if (ConnectType.equals("CMWAP")) {
					HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
					httpParameters.setParameter("http.route.default-proxy",
							proxy);
				}

				// The registry maps http to port 80 and https to port 443 with the default SSL
				// socket factory.
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));

				final SSLSocketFactory sslSocketFactory = SSLSocketFactory
						.getSocketFactory();

				schemeRegistry
				.register(new Scheme("https", sslSocketFactory, 443));

				final ClientConnectionManager cm = new ThreadSafeClientConnManager(
						httpParameters, schemeRegistry);

				// Timeouts are set after the connection manager is built, but the same params
				// object is passed to the client below, so they still apply.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						CONNECTION_TIMEOUT);

				HttpConnectionParams.setSoTimeout(httpParameters,(TimeOut)*1000);

				client = new DefaultHttpClient(cm, httpParameters);

				try {
					HttpGet httpGet = new HttpGet(url);
					HttpEntity et = null;

					// Replaces any listener set by the caller, so a Back press shuts down this
					// request's own connection manager.
					MyHttpClientCanclListener = new MyHttpClientCancle() {
						@Override
						public void IsCancle() {
							if (client != null) {
								client.getConnectionManager().shutdown();
							}
						}
					};
					HttpResponse response = client.execute(httpGet);
					et = response.getEntity();
					if (et != null) {
						// The body is decoded as UTF-8 with "\n" after each line; it is trimmed
						// for the checks below but sent to the handler untrimmed.
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(et.getContent(), "UTF-8"), 8192);
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						reader.close();
					}
					String msg = sb.toString().trim();
					System.out.println("------httpconect-----"+msg);
					// A body starting with "<html>", or containing "error connecting" or "<wml>",
					// counts as failure; error stays empty, so msg.obj is "".
					if (msg.startsWith("<html>")||msg.contains("error connecting")){
						Connect = false;
					} 

					if (msg.contains("<wml>")){
						Connect = false;
					}                                                                                                           

				} catch (Exception e) {
					// Any exception, including one caused by a cancel-triggered shutdown, ends as
					// a failure carrying its toString text.
					Connect = false;
					error = e.toString();
					System.out.println(">>>>>>>>>>>连接错误>>>>>>>>>>>>"+ e.toString());
				} finally {
					if (client != null){
						client.getConnectionManager().shutdown();
					}

					// After a cancel the handler gets neither a success nor a failure message.
					if (!PointCancle){
						Message msg = new Message();
						if(Connect){
							msg.what = threadid;
							msg.obj = sb.toString();
						}else{
							msg.what = 0;
							msg.obj = error;
						}
						callback.sendMessage(msg);
					
					}

					// Posted to the caller's looper, so it runs after a DisplayDialog that follows
					// this call and still finds the dialog when the reply comes first.
					callback.post(new Runnable() {
						@Override
						public void run() {
							if (mLoadingDialog != null && !ManuallyCloseDialog){
								mLoadingDialog.cancel();
							}
						}
					});
					System.gc();
				}
			}
		}.start();
	}
}
