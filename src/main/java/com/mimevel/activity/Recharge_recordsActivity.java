/*
 * Shows recharge records as all, successful or failed by swapping one of three fragments into the
 * "framlayout" view when a filter button is tapped. onCreate shares the fragment manager through a
 * static field and opens on the all-records view with its button highlighted. A return button
 * closes the screen, and the layout, views and drawables are looked up by name at run time.
 */
package com.mimevel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mimevel.fragment.FailFragment;
import com.mimevel.fragment.SuccessFragment;
import com.mimevel.fragment.TotalFragment;

public class Recharge_recordsActivity extends FragmentActivity implements View.OnClickListener {
	
	private Button returnButton;
	private Button totalButton;
	private Button successButton;
	private Button failButton;
	
	private String user ="";
	/**
	 * Extras of the launching intent, as forwarded by the payment screen; the shown code stores
	 * them but does not read them.
	 */
	private Bundle bundle;
	
	/**
	 * Static and overwritten on every replace, like the payment screen's fields of the same names.
	 */
	public static FragmentManager fragmentManager;
	public static FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which the order here keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getResources().getIdentifier("recharge_records","layout", getPackageName()));
		fragmentManager = getSupportFragmentManager();
		bundle = this.getIntent().getExtras();
		init();
	}

	/**
	 * Resolves the four buttons by name and points them at onClick, then shows the all-records
	 * fragment; only its button gets the clicked background, while the other two keep the layout's
	 * look.
	 */
	private void init() {
		returnButton = (Button) findViewById(getResources().getIdentifier("preview", "id", getPackageName()));
		totalButton = (Button) findViewById(getResources().getIdentifier("total_records", "id", getPackageName()));
		successButton = (Button) findViewById(getResources().getIdentifier("success_records", "id", getPackageName()));
		failButton = (Button) findViewById(getResources().getIdentifier("fail_records", "id", getPackageName()));
		
		returnButton.setOnClickListener(this);
		totalButton.setOnClickListener(this);
		successButton.setOnClickListener(this);
		failButton.setOnClickListener(this);
		
		TotalFragment tFragment = new TotalFragment();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(getResources().getIdentifier("framlayout", "id", getPackageName()), tFragment);
		fragmentTransaction.commit();
		totalButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
	}

	@Override
	public void onClick(View v) {
		// Highlighting runs before routing, so a tap on return resets all three filters just
		// before the screen closes.
		changestate(v.getId());
		if (v.getId()==getResources().getIdentifier("preview", "id",getPackageName())) {
			finish();
		}else if (v.getId()==getResources().getIdentifier("total_records", "id",getPackageName())) {
			// Each tap builds a new fragment, so tapping the current filter again reloads that
			// list instead of keeping the old one.
			TotalFragment tFragment = new TotalFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("framlayout", "id", getPackageName()), tFragment);
			fragmentTransaction.commit();
		}else if (v.getId()==getResources().getIdentifier("success_records", "id",getPackageName())) {
			SuccessFragment sFragment = new SuccessFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("framlayout", "id", getPackageName()), sFragment);
			fragmentTransaction.commit();
		}else if (v.getId()==getResources().getIdentifier("fail_records", "id",getPackageName())) {
			FailFragment fFragment = new FailFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("framlayout", "id", getPackageName()), fFragment);
			fragmentTransaction.commit();
		}
		
	}
	
	/**
	 * The filter button whose id matches is highlighted after all three are reset, and an unknown
	 * id leaves none selected.
	 */
	private void changestate(int id) {
		totalButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		successButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		failButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		if (id == getResources().getIdentifier("total_records", "id",getPackageName())) {
			totalButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
		} else if(id == getResources().getIdentifier("success_records", "id",getPackageName())) {
			successButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
		} else if (id == getResources().getIdentifier("fail_records", "id",getPackageName())) {
			failButton.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
		}
	}
}
