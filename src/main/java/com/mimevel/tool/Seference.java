/*
 * Stores and reads string values in private Android SharedPreferences files, where the account
 * argument names the file and name is the key. saveAccount writes an account and its
 * Base64-encoded password under fixed keys in ACCOUNT_FILE_NAME. getContentPW reads from that same
 * file and Base64-decodes the value, so passing PASSWORD_1 recovers what saveAccount stored.
 */
package com.mimevel.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class Seference {
	public Context mcontext;
	
	public static final String ACCOUNT_FILE_NAME = "account_file_name";// preferences file holding the account
	public static final String ACCOUNT_1 = "account_1";// account key
	public static final String PASSWORD_1 = "password_1";// password key
	public Seference(Context context){
		mcontext = context;
	}
	public void savePreferenceData(String account, String name, String data){
		// Each distinct account string opens its own preferences file.
		SharedPreferences sPref=mcontext.getSharedPreferences(account, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPref.edit();
		editor.putString(name, data);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
	public void saveUid(String account, String name, String data){
		SharedPreferences sPref=mcontext.getSharedPreferences(account, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPref.edit();
		editor.putString(name, data);
		editor.commit();
	}
	public String getUid(String account, String name){
		
		SharedPreferences sPref=mcontext.getSharedPreferences(account, Context.MODE_PRIVATE);
		// A missing key yields the empty-string default instead of null.
		String data = sPref.getString(name, "");
		return data;
		
	}
	public String getPreferenceData(String account, String name){
		
		SharedPreferences sPref=mcontext.getSharedPreferences(account, Context.MODE_PRIVATE);
		String data = sPref.getString(name, "");
		return data;
		
	}
	/**
	 * 
	 * @param name
	 * @return   the stored value, Base64-decoded
	 */
	public String getContentPW(String name){
		String temp = getPreferenceData(ACCOUNT_FILE_NAME, name);
		temp = Base64.decode(temp);
		return temp;
	}
	/**
	 * 
	 * @param account
	 * @param password
	 *        stored Base64-encoded
	 */
	public void saveAccount(String account, String password){
		// The password becomes bytes through the platform default charset before encoding.
		String pwtemp = Base64.encode(password.getBytes());
		savePreferenceData(ACCOUNT_FILE_NAME, ACCOUNT_1, account);
		savePreferenceData(ACCOUNT_FILE_NAME, PASSWORD_1, pwtemp);
	}
}
