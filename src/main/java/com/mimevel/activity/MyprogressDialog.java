/*
 * Shows a countdown dialog for auto login with five progress dots, a tip text and a cancel button.
 * A background thread sends an empty message every 900 ms while flag is true. The handler updates
 * the countdown and moves the lit dot, and on the fifth tick it sets SystemConfig.iscancel so the
 * auto login can run. Cancel clicks are forwarded to the caller's listener, and closeDialog stops
 * the thread.
 */
package com.mimevel.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevel.data.SystemConfig;

public class MyprogressDialog extends Dialog implements View.OnClickListener{

	//自动登录等待对话框,包含五个轮流点亮的进度点、倒计时提示和取消按钮
	private ImageView imageView[];
	/**
	 * Loop condition for the tick thread; it becomes false only in closeDialog.
	 */
	private boolean flag;
	private Button cancelButton;
	private Context mcontext;
	private int mview;
	private TextView tips;
	private ImageView imageView1,imageView2,imageView3,imageView4,imageView5;

	private dialoglistener mlistener;
	/**
	 * i is the index of the dot to light and cycles through 0 to 4; j counts ticks for the
	 * countdown.
	 */
	private int i = 1,j = 1;

	public MyprogressDialog(Context context, int theme, int view,dialoglistener listener)
	{
		super(context, theme);
		this.mcontext = context;
		this.flag = true;
		this.mlistener = listener;
		this.mview = view;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(mview);
		imageView1 = (ImageView)findViewById(mcontext.getResources().getIdentifier("first", "id", mcontext.getPackageName()));
		imageView2 = (ImageView)findViewById(mcontext.getResources().getIdentifier("second", "id", mcontext.getPackageName()));
		imageView3 = (ImageView)findViewById(mcontext.getResources().getIdentifier("third", "id", mcontext.getPackageName()));
		imageView4 = (ImageView)findViewById(mcontext.getResources().getIdentifier("fourth", "id", mcontext.getPackageName()));
		imageView5 = (ImageView)findViewById(mcontext.getResources().getIdentifier("fifth", "id", mcontext.getPackageName()));
		imageView = new ImageView[]{imageView1,imageView2,imageView3,imageView4,imageView5};

		tips = (TextView)findViewById(mcontext.getResources().getIdentifier("text_tips", "id", mcontext.getPackageName()));
		cancelButton = (Button)findViewById(mcontext.getResources().getIdentifier("dialog_cancel", "id", mcontext.getPackageName()));
		cancelButton.setOnClickListener(this);
		
		// The loop sleeps after each message, so after closeDialog one more tick can still arrive.
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				while(flag)
				{
					handler.sendEmptyMessage(0);
					try 
					{
						Thread.sleep(900);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}

		}).start();
	}
	/**
	 * Created as a field on the thread that builds the dialog, so it updates views on that thread.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			// For ticks 1 to 4 the text counts 3, 2, 1, 0. From tick 5 onward it shows the waiting
			// text and keeps setting iscancel true.
			if(j<=4)
			{
				tips.setText("剩下"+(4-j)+"秒自动登陆游戏");
			}
			else
			{
				tips.setText("登陆游戏中,请稍等.....");
				SystemConfig.iscancel = true;
			}
			
			imageView[i].setImageDrawable(mcontext.getResources().getDrawable(mcontext.getResources().getIdentifier("pointing", "drawable", mcontext.getPackageName())));
			// Resets the previous dot: for i=0, (0+5-1)%5 gives 4.
			imageView[(i+5-1)%5].setImageDrawable(mcontext.getResources().getDrawable(mcontext.getResources().getIdentifier("point", "drawable", mcontext.getPackageName())));

			
			i++;j++;
			// Wraps the dot index: after i=4 the increment gives 5, and (5+5)%5 gives 0.
			i = (i+5)%5;
			
			super.handleMessage(msg);
		}
		
	};
	//点击取消关闭循环线程
	public void closeDialog()
	{
		// Only the thread stops; dismissing the dialog is left to the caller.
		flag=false;
	}
	//监听接口
	public interface dialoglistener
	{
		void onClick(View s);
	}

	@Override
	public void onClick(View s) 
	{
		mlistener.onClick(s);
	}

}
