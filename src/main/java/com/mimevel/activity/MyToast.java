/*
 * Shows a toast built from the mytoast layout, with the given text in its "name" TextView. The
 * constructor creates one Toast that the instance keeps. Call makeText before show, because the
 * toast gets its view only in makeText. Each later makeText call inflates a new view and replaces
 * the old one.
 */
package com.mimevel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 登录成功提示,使用mytoast布局的Toast
 */
public class MyToast {
	private Context mcontext;
	private Toast toast;

	public MyToast(Context context) {
		this.mcontext = context;
		toast = new Toast(context);
	}

	public void makeText(String text, int duration) {
		// The layout is inflated with no parent because the toast, not a view tree, owns the
		// result.
		View view = LayoutInflater.from(mcontext).inflate(mcontext.getResources().getIdentifier("mytoast", "layout", mcontext.getPackageName()), null);
		TextView name = (TextView) view.findViewById(mcontext.getResources().getIdentifier("name", "id", mcontext.getPackageName()));
		name.setText(text);
		toast.setView(view);
		toast.setDuration(duration);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
