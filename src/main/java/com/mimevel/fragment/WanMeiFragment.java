/*
 * Collects a prepaid card number, card password and face value for one order, then submits them as
 * a recharge with pay type "wanmei". Order fields come from a Bundle: saved state is checked
 * first, then fragment arguments, then the host activity's intent extras. onSaveInstanceState
 * writes the same keys back. init binds views looked up by resource name, fills the face-value
 * spinner from SystemConfig.data and tracks the chosen entry in spinnertext and STATE. onClick
 * checks the inputs, derives total_amount from those two fields and hands everything to
 * NetManager, whose reply goes to PaymentActivity.paymentHandler.
 */
package com.mimevel.fragment;

import air.com.misaza.zzxlmobile.nimei2.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.activity.PaymentActivity;
import com.mimevel.data.SystemConfig;
import com.mimevel.net.NetManager;
import com.mimevel.tool.Seference;

import java.util.ArrayList;
import java.util.List;

public class WanMeiFragment extends Fragment implements View.OnClickListener{
	private EditText card_number;
	private EditText card_password;
	private Spinner spinner;
	private Button button;
	private TextView amounttext;
	private TextView yuanbaotext;
	private TextView username;
	private EditText mianzhi_edit;
	/**
	 * Backing list for the spinner, holding one entry per element of SystemConfig.data in the same
	 * order.
	 */
	private List<String> list;
	
	private String order_num = "";
	private String goods_name = "";
	private String goods_info = "";
	private String amount = "";
	private String notify_url = "";
	/**
	 * spinnertext holds the text of the current spinner entry; onClick strips "元" from it to get
	 * the card face value.
	 */
	private String ver_id = "",spinnertext = "";
	private String server_id = "";
	private String user = "";
	private String extrainfo = "";
	private String subject = "";
	private String total_amount = "";
	/**
	 * STATE is 1 while the custom-denomination entry is selected and the free-text face value is
	 * required, 0 otherwise.
	 */
	private int STATE = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Saved state wins, so a recreated fragment keeps the order it was already showing instead
		// of rereading the intent.
		Bundle data = null;
		if(savedInstanceState != null){
			data = savedInstanceState;
		}else if (getArguments() != null) {
			data = getArguments();
		}else{
			data = getActivity().getIntent().getExtras();
		}
		View layout = inflater.inflate(getActivity().getResources().getIdentifier("mobile_pay", "layout", getActivity().getPackageName()), null);
		
		// The pay button is looked up in the activity's view hierarchy, not in the inflated
		// layout, so the host activity's own layout must contain pay_button.
		button = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName()));
		button.setOnClickListener(this);
		
		order_num = data.getString("order_num");
		goods_name = data.getString("goods_name");
		goods_info = data.getString("goods_info");
		amount = data.getString("amount");
		notify_url = data.getString("notify_url");
		user = data.getString("user");
		ver_id = data.getString("ver_id");
		server_id = data.getString("server_id");
		extrainfo = data.getString("extrainfo");
		subject = data.getString("subject");
	    
		// init reads amount, so the order fields must be filled before this call.
		init(layout);
		return layout;
	}

	// Keeps the order fields that onCreateView reads back from saved state on recreation.
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("order_num", order_num);
		outState.putString("goods_name", goods_name);
		outState.putString("goods_info", goods_info);
		outState.putString("amount", amount);
		outState.putString("notify_url", notify_url);
		outState.putString("ver_id", ver_id);
		outState.putString("server_id", server_id);
		outState.putString("user", user);
		outState.putString("extrainfo", extrainfo);
		outState.putString("subject", subject);
	}

	private void init(View layout) {
		list = new ArrayList<String>();
		card_number = (EditText) layout.findViewById(getActivity().getResources().getIdentifier("payment_edit_one", "id", getActivity().getPackageName()));
		card_password = (EditText) layout.findViewById(getActivity().getResources().getIdentifier("payment_edit_two", "id", getActivity().getPackageName()));
		spinner = (Spinner) layout.findViewById(getActivity().getResources().getIdentifier("payment_price", "id", getActivity().getPackageName()));
		amounttext = (TextView) layout.findViewById(getActivity().getResources().getIdentifier("payment_amount", "id", getActivity().getPackageName()));
		yuanbaotext = (TextView) layout.findViewById(getActivity().getResources().getIdentifier("goods", "id", getActivity().getPackageName()));
		username = (TextView) layout.findViewById(getActivity().getResources().getIdentifier("user", "id", getActivity().getPackageName()));
		mianzhi_edit = (EditText) layout.findViewById(getActivity().getResources().getIdentifier("mianzhi_edit", "id", getActivity().getPackageName()));
		
		Seference sefer = new Seference(getActivity());
		// Shows the account name stored under key "account_1" in the preference file
		// "account_file_name".
		username.setText("用户："+sefer.getPreferenceData("account_file_name", "account_1"));
		amounttext.setText("支付金额："+amount+"元");
		// The displayed goods count is the amount times ten, truncated: "6.5" gives 65 and "0.99"
		// gives 9; a non-numeric amount throws NumberFormatException here.
		yuanbaotext.setText(String.valueOf((int)(Double.parseDouble(amount)*10)));
		
		for(int i=0;i<SystemConfig.data.length;i++){
			list.add(SystemConfig.data[i]);
		}
		
		spinner = (Spinner) layout.findViewById(getActivity().getResources().getIdentifier("payment_price", "id", getActivity().getPackageName()));
		// Overrides only the drop-down rows with a custom layout; each call inflates a fresh row
		// rather than reusing convertView.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list){
			@Override
			public View getDropDownView(int position, View convertView,ViewGroup parent) {
				convertView =  LayoutInflater.from(getActivity()).inflate(getActivity().getResources().getIdentifier("spinner_dialog_item", "layout", getActivity().getPackageName()), parent, false);
		    	TextView textview = (TextView) convertView.findViewById(getActivity().getResources().getIdentifier("spinner_dialog_item_amount", "id", getActivity().getPackageName()));
		    	textview.setText(getItem(position));
		    	// The row for the current selection gets blue text and its
		    	// spinner_dialog_item_right view made visible; other rows keep the layout
		    	// defaults.
		    	if(spinner.getSelectedItemPosition() == position){
	        		textview.setTextColor(getResources().getColor(getActivity().getResources().getIdentifier("blue", "color", getActivity().getPackageName())));
	        		convertView.findViewById(getActivity().getResources().getIdentifier("spinner_dialog_item_right", "id", getActivity().getPackageName())).setVisibility(View.VISIBLE);
	        	}
				return convertView;
			}
		};
		spinner.setAdapter(adapter);
		// Reads the initial selection straight away, so spinnertext is set even if the user never
		// opens the spinner; getSelectedItem is null when SystemConfig.data is empty.
		spinnertext = spinner.getSelectedItem().toString();
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				spinnertext = spinner.getSelectedItem().toString();
				// "自定义面额" (custom denomination) enables the free-text face value field; any other
				// entry disables it and clears its text, so a stale custom value is not sent.
				if("自定义面额".equals(spinnertext)){
					STATE = 1;
					mianzhi_edit.setEnabled(true);
					mianzhi_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner));
				}else{
					STATE = 0;
					mianzhi_edit.setEnabled(false);
					mianzhi_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_click));
					mianzhi_edit.setText("");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName())){
			// Each check rejects null, empty and literal "null" text, showing a toast and
			// returning before any request is made.
			if(card_number.getText() == null || "".equals(card_number.getText().toString()) || "null".equals(card_number.getText().toString())){
				Toast.makeText(getActivity(), "卡号为空", Toast.LENGTH_SHORT).show();
				return;
	    	}
			if(card_password.getText() == null || "".equals(card_password.getText().toString()) || "null".equals(card_password.getText().toString())){
				Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
				return;
	    	}
			if(STATE == 1 && (mianzhi_edit.getText() == null || "".equals(mianzhi_edit.getText().toString()) || "null".equals(mianzhi_edit.getText().toString()))){
				Toast.makeText(getActivity(), "面值输入为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Example: entry "50元" gives total_amount "50"; with the custom entry selected, a
			// typed "30" gives "30".
			if("自定义面额".equals(spinnertext)){
				total_amount = mianzhi_edit.getText().toString();
			}else{
				total_amount = spinnertext.replace("元", "");
			}
			
			//wanmei
			NetManager nManager = new NetManager();
			// amount is the order amount and total_amount the card's face value; the reply arrives
			// at PaymentActivity.paymentHandler with what 6 on success or 0 on failure.
			nManager.recharge_interface(getActivity(), user, amount, ver_id, server_id, card_number.getText().toString(), card_password.getText().toString(), total_amount, "wanmei", extrainfo, subject, PaymentActivity.paymentHandler);
		}
	}
}
