/*
 * Collects a prepaid card number, password and face value for the order that the hosting screen
 * passes in, and submits them through NetManager.recharge_interface with the string "chinaunicom".
 * onCreateView reads the order fields from saved state, arguments or intent extras before
 * inflating the layout, and init then binds views, fills the spinner from SystemConfig.data and
 * keeps the chosen entry in spinnertext. The selection listener sets STATE to 1 only for the
 * custom-amount entry. onClick uses STATE to decide whether a typed face value is required, and
 * uses spinnertext to decide where the face value comes from. Replies go to
 * PaymentActivity.paymentHandler.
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

public class UnicomFragment extends Fragment implements View.OnClickListener{
	private EditText card_number;
	private EditText card_password;
	private  TextView username;
	private  TextView amounttext;
	private  TextView yuanbaotext;
	private List<String> list;
	private Spinner spinner;
	private Button button;
	private String order_num = "";
	private String goods_name = "";
	private String goods_info = "";
	private String amount = "";
	private String notify_url = "";
	private String ver_id = "";
	private String spinnertext = "";
	private String server_id = "";
	/**
	 * Overwritten in onCreateView by Bundle.getString, which yields null for a missing key.
	 */
	private String user = "";
	private String extrainfo = "";
	private String subject = "";
	private String total_amount = "";
	private EditText mianzhi_edit;
	/**
	 * Holds 1 only after the listener sees the custom-amount entry, and 0 for any listed entry.
	 */
	private int STATE = 0;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Bundle bl;
		// Saved state wins over arguments, and arguments win over intent extras. If all three are
		// absent, bl is null and the reads below throw NullPointerException.
		if(savedInstanceState != null){
			bl = savedInstanceState;
		}else if (this.getArguments() !=null){
			bl = this.getArguments();
		}else{
			bl = this.getActivity().getIntent().getExtras();
		}
		View view = inflater.inflate(this.getActivity().getResources().getIdentifier("mobile_pay", "layout",this.getActivity().getPackageName()), null);
		// Found in the activity's view tree rather than in view, so the button must exist in the
		// activity. A later setOnClickListener from another fragment on the same button replaces
		// this one.
		button = (Button) this.getActivity().findViewById(this.getActivity().getResources().getIdentifier("pay_button", "id", this.getActivity().getPackageName()));
		button.setOnClickListener(this);
		order_num = bl.getString("order_num");
		goods_name = bl.getString("goods_name");
		goods_info = bl.getString("goods_info");
		amount = bl.getString("amount");
		notify_url = bl.getString("notify_url");
		user =  bl.getString("user");
		ver_id = bl.getString("ver_id");
		server_id = bl.getString("server_id");
		extrainfo = bl.getString("extrainfo");
		subject = bl.getString("subject");
		// Must follow the field reads, because init parses amount.
		init(view);
		return view;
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
	/**
	 * Binds the layout's views by resource name, fills the labels and builds the face-value
	 * spinner.
	 */
	private void init(View view){
		list = new ArrayList<String>();
		card_number = (EditText) view.findViewById(this.getActivity().getResources().getIdentifier("payment_edit_one", "id",this.getActivity().getPackageName()));
		card_password = (EditText)view.findViewById(this.getActivity().getResources().getIdentifier("payment_edit_two", "id",this.getActivity().getPackageName()));
		spinner = (Spinner) view.findViewById(this.getActivity().getResources().getIdentifier("payment_price", "id",this.getActivity().getPackageName()));
		amounttext=(TextView) view.findViewById(this.getActivity().getResources().getIdentifier("payment_amount", "id",this.getActivity().getPackageName()));
		yuanbaotext=(TextView) view.findViewById(this.getActivity().getResources().getIdentifier("goods", "id",this.getActivity().getPackageName()));
		username = (TextView) view.findViewById(this.getActivity().getResources().getIdentifier("user", "id",this.getActivity().getPackageName()));
		mianzhi_edit = (EditText) view.findViewById(this.getActivity().getResources().getIdentifier("mianzhi_edit", "id",this.getActivity().getPackageName()));
		Seference se = new Seference(getActivity());
		// The label uses Seference data under "account_file_name" and "account_1", not the user
		// field sent to the server.
		username.setText("用户："+se.getPreferenceData("account_file_name","account_1"));
		amounttext.setText("支付金额："+amount+"元");
		// The multiply applies before the int cast. For example, "9.9" gives 99.
		// A null or non-numeric amount throws.
		yuanbaotext.setText(String.valueOf((int)(Double.parseDouble(amount)*10)));
		// Spinner entries keep the order of SystemConfig.data. An empty array leaves no selection,
		// so getSelectedItem below returns null and toString throws.
		for (int i = 0; i < SystemConfig.data.length; i++) {
			list.add(SystemConfig.data[i]);
		}
		spinner = (Spinner) view.findViewById(this.getActivity().getResources().getIdentifier("payment_price", "id",this.getActivity().getPackageName()));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, list) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(getActivity()).inflate(getActivity().getResources().getIdentifier("spinner_dialog_item", "layout", getActivity().getPackageName()), parent, false);
				TextView text = (TextView) view.findViewById(getActivity().getResources().getIdentifier("spinner_dialog_item_amount", "id",getActivity().getPackageName()));
				text.setText(getItem(position));
				if (spinner.getSelectedItemPosition() == position) {
					text.setTextColor(getResources().getColor(getActivity().getResources().getIdentifier("blue", "color",getActivity().getPackageName())));
					view.findViewById(getActivity().getResources().getIdentifier("spinner_dialog_item_right", "id",getActivity().getPackageName())).setVisibility(View.VISIBLE);
				}
				return view;
			}
		};
		spinner.setAdapter(adapter);
		// Set now so onClick works even if no selection event has fired yet.
		spinnertext = spinner.getSelectedItem().toString();
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				spinnertext = spinner.getSelectedItem().toString();
				// Choosing the custom-amount entry enables mianzhi_edit. Other entries disable it
				// and clear its text, so no earlier typed value travels with a listed face value.
				if("自定义面额".equals(spinnertext)){
					STATE =1;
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
		if(v.getId()==this.getActivity().getResources().getIdentifier("pay_button", "id",this.getActivity().getPackageName())){
			// Card number, then password, then, for STATE 1, the typed face value, are checked in
			// that order. The first one that fails shows a toast and stops, and the text "null"
			// counts as empty.
			if(card_number.getText()==null ||  "".equals(card_number.getText().toString())||"null".equals(card_number.getText().toString())){
				Toast.makeText(getActivity(), "卡号为空", Toast.LENGTH_SHORT).show();
			}else if(card_password.getText()==null ||"".equals(card_password.getText().toString())||"null".equals(card_password.getText().toString())){
				Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
			}else if(STATE==1 && (mianzhi_edit.getText()==null ||"".equals(mianzhi_edit.getText().toString())||"null".equals(mianzhi_edit.getText().toString()))){
				Toast.makeText(getActivity(), "面值输入为空", Toast.LENGTH_SHORT).show();
			}else{
				// For a listed entry, every "元" is stripped from the spinner text, so "100元" gives
				// "100".
				if("自定义面额".equals(spinnertext)){
					total_amount = mianzhi_edit.getText().toString();
				}else{
					total_amount = spinnertext.replace("元", "");
				}
				NetManager net = new NetManager();
				// The order amount and the face value total_amount go out together, tagged
				// "chinaunicom", and the result reaches PaymentActivity.paymentHandler.
				net.recharge_interface(getActivity(), user, amount,ver_id, server_id,card_number.getText().toString(), card_password.getText().toString(),total_amount, "chinaunicom", extrainfo,subject, PaymentActivity.paymentHandler);
			}
		}
	}
}
