/*
 * Amount picker for a recharge. Seven preset buttons fill in 10, 30, 50, 100, 200, 500 or 1000,
 * and a text field lets the user type any amount. Every change to that field, typed or set by a
 * preset, runs a watcher that resets the preset backgrounds and copies the text into the total
 * label, or "0" when the field is empty. Next reads the label, stores it as "amount" in the extras
 * this screen was started with, and forwards all of them to PaymentActivity.
 */
package com.mimevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Select_rechargeActivity extends Activity implements View.OnClickListener{

	/**
	 * Seven preset buttons, each tied in onClick to one fixed amount and one highlight.
	 */
	private Button nextButton,button_one,button_two,button_three,button_four,
	               button_five,button_six,button_seven;
	private EditText inputprice;
	private TextView total_price;
	private String amount="";
    /**
     * Extras from the starting intent, kept so every other extra reaches the payment screen
     * unchanged; Next does nothing when the screen was started without extras.
     */
    private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   this.setContentView(this.getResources().getIdentifier("select_recharge", "layout", this.getPackageName()));
    	   bundle=this.getIntent().getExtras();
		   init();

	}
	private void init() {
		nextButton=(Button)this.findViewById(this.getResources().getIdentifier("select_next", "id", this.getPackageName()));
		button_one=(Button)this.findViewById(this.getResources().getIdentifier("select_price_one", "id", this.getPackageName()));
		button_two=(Button)this.findViewById(this.getResources().getIdentifier("select_price_two", "id", this.getPackageName()));
		button_three=(Button)this.findViewById(this.getResources().getIdentifier("select_price_three", "id", this.getPackageName()));
		button_four=(Button)this.findViewById(this.getResources().getIdentifier("select_price_four", "id", this.getPackageName()));
		button_five=(Button)this.findViewById(this.getResources().getIdentifier("select_price_five", "id", this.getPackageName()));
		button_six=(Button)this.findViewById(this.getResources().getIdentifier("select_price_six", "id", this.getPackageName()));
		button_seven=(Button)this.findViewById(this.getResources().getIdentifier("select_price_seven", "id", this.getPackageName()));
		inputprice=(EditText)this.findViewById(this.getResources().getIdentifier("select_edittext", "id", this.getPackageName()));
		total_price=(TextView)this.findViewById(this.getResources().getIdentifier("select_total_price_number", "id", this.getPackageName()));
		nextButton.setOnClickListener(this);
		button_one.setOnClickListener(this);
		button_two.setOnClickListener(this);
		button_three.setOnClickListener(this);
		button_four.setOnClickListener(this);
		button_five.setOnClickListener(this);
		button_six.setOnClickListener(this);
		button_seven.setOnClickListener(this);
		inputprice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Runs after every edit, including the setText calls made by the preset buttons.
			// Because it resets the backgrounds, typing a custom amount removes any preset
			// highlight. An empty field shows "0", which Next then refuses.
			@Override
			public void afterTextChanged(Editable s) {
				changeiamge();
					if(s!=null&&!"".equals(s.toString())){
						total_price.setText(s.toString());
					}else{
						total_price.setText("0");
					}

			}
		});

		
	}
	@Override
	public void onClick(View v) {
		
		// Ids are looked up by name at runtime, so each branch compares the clicked view's id with
		// the getIdentifier result for one layout id name.
		if(v.getId()==this.getResources().getIdentifier("select_next", "id", this.getPackageName())){
			if(bundle!=null){
				// Any total whose text begins with "0" is refused. This covers the "0" shown for
				// an empty field as well as typed values such as "05"; "50" passes.
				if(total_price.getText().toString().startsWith("0")){
					Toast.makeText(this, "请填写金额",Toast.LENGTH_SHORT).show();
				}else{
					Intent intent=new Intent();
					intent.setClass(Select_rechargeActivity.this, PaymentActivity.class);
					// Overwrites the "amount" extra (empty when SiJia routed here) with the chosen
					// total. The screen then finishes, so going back from the payment screen does
					// not return to this picker.
					bundle.putString("amount", total_price.getText().toString());
					intent.putExtras(bundle);
					startActivity(intent);
					this.finish();
				}
			}
		}else if(v.getId()==this.getResources().getIdentifier("select_price_one", "id", this.getPackageName())){
			// Order matters here. inputprice.setText fires the watcher, which resets every preset
			// background, so the clicked button's highlight must be set afterwards or it would be
			// wiped. For example, tapping the third button sets both label and field to "50", the
			// watcher resets all seven buttons, and then button_three alone is highlighted.
			amount="10";
			total_price.setText("10");
			inputprice.setText("10");
			button_one.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}else if(v.getId()==this.getResources().getIdentifier("select_price_two", "id", this.getPackageName())){
			amount="30";
			total_price.setText("30");
			inputprice.setText("30");
			button_two.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}else if(v.getId()==this.getResources().getIdentifier("select_price_three", "id", this.getPackageName())){
			amount="50";
			total_price.setText("50");
			inputprice.setText("50");
			button_three.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}else if(v.getId()==this.getResources().getIdentifier("select_price_four", "id", this.getPackageName())){
			amount="100";
			total_price.setText("100");
			inputprice.setText("100");
			button_four.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}else if(v.getId()==this.getResources().getIdentifier("select_price_five", "id", this.getPackageName())){
			amount="200";
			total_price.setText("200");
			inputprice.setText("200");
			button_five.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}else if(v.getId()==this.getResources().getIdentifier("select_price_six", "id", this.getPackageName())){
			amount="500";
			total_price.setText("500");
			inputprice.setText("500");
			button_six.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}else if(v.getId()==this.getResources().getIdentifier("select_price_seven", "id", this.getPackageName())){
			amount="1000";
			total_price.setText("1000");
			inputprice.setText("1000");
			button_seven.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button_click", "drawable", this.getPackageName())));
		}
		
	}
	/**改变背景色*/
	private void changeiamge(){
			// Puts all seven presets back to the unselected drawable. It is called only from the
			// text watcher, which runs before a preset tap applies its own highlight.
			button_one.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));
			button_two.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));
			button_three.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));
			button_four.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));
			button_five.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));
			button_six.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));
			button_seven.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("select_button", "drawable", this.getPackageName())));

	 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back only finishes this screen and consumes the key; unlike Next, nothing is forwarded
		// to the payment screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
