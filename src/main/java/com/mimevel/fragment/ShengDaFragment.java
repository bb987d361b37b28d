/*
 * Shows the same prepaid-card payment form, built from the same layout and ids, and submits it
 * through NetManager under the fixed channel code "snda". The order fields come from saved state
 * first, then fragment arguments, then the host activity's intent extras. init fills the labels
 * and a denomination spinner from SystemConfig.data. Choosing the custom-denomination entry
 * switches STATE to 1 and unlocks mianzhi_edit. A tap on the host's pay button validates the
 * inputs and passes them to recharge_interface, whose reply goes to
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

public class ShengDaFragment extends Fragment implements View.OnClickListener{
	private EditText card_number;
	private EditText card_password;
	private Spinner spinner;
	private TextView amounttext;
	private TextView username;
	private TextView yuanbaotext;
	private Button button;
	/**
	 * Spinner entries, copied one to one from SystemConfig.data so that positions line up with
	 * that array.
	 */
	private List<String> list;

	
	private String order_num = "";
	private String goods_name = "";
	private String goods_info = "";
	private String amount = "";
	private String notify_url = "";
	private String ver_id = "";
	/**
	 * Text of the current spinner entry, kept in step by the selection listener and read by
	 * onClick.
	 */
	private String spinnertext = "";
	private String server_id = "";
	private String user = "";
	private String extrainfo = "";
	private String subject = "";
	/**
	 * Face value sent to the server; for a fixed entry it is the entry text with the unit removed,
	 * for example "30元" becomes "30".
	 */
	private String total_amount = "";
	private EditText mianzhi_edit;
	/**
	 * Custom-entry flag: 1 makes the typed face value mandatory in onClick, 0 ignores the edit
	 * field.
	 */
	private int STATE = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resolving the layout name at runtime ties this view to the host package's resources; the
		// null parent means the root's layout params are dropped.
		View view = inflater.inflate(getActivity().getResources().getIdentifier("mobile_pay", "layout", getActivity().getPackageName()),null);
		Bundle bundle;
		// Precedence is saved state, then arguments, then intent extras. The chosen Bundle has to
		// be non-null, because every getString below is called on it.
		if (savedInstanceState != null) {
			bundle = savedInstanceState;
		} else if (getArguments() != null) {
			bundle = getArguments();
		}else {
			bundle = getActivity().getIntent().getExtras();
		}
		// pay_button belongs to the host activity's layout. Setting its listener here overrides
		// whichever fragment set it before.
		button = (Button)getActivity().findViewById(getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName()));
		button.setOnClickListener(this);
		
		order_num = bundle.getString("order_num");
		goods_name = bundle.getString("goods_name");
		goods_info = bundle.getString("goods_info");
		// amount has to be a numeric string, since init parses it to compute the displayed value.
		amount = bundle.getString("amount");
		notify_url = bundle.getString("notify_url");
		user = bundle.getString("user");
		ver_id = bundle.getString("ver_id");
		server_id = bundle.getString("server_id");
		extrainfo = bundle.getString("extrainfo");
		subject = bundle.getString("subject");
		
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
	
	private void init(View view){
		list = new ArrayList<String>();
		
		card_number = (EditText)view.findViewById(getActivity().getResources().getIdentifier("payment_edit_one", "id", getActivity().getPackageName()));
		card_password = (EditText)view.findViewById(getActivity().getResources().getIdentifier("payment_edit_two", "id", getActivity().getPackageName()));
		spinner = (Spinner)view.findViewById(getActivity().getResources().getIdentifier("payment_price", "id", getActivity().getPackageName()));
		amounttext = (TextView) view.findViewById(getActivity().getResources().getIdentifier("payment_amount", "id", getActivity().getPackageName()));
		yuanbaotext = (TextView)view.findViewById(getActivity().getResources().getIdentifier("goods", "id", getActivity().getPackageName()));
		username = (TextView)view.findViewById(getActivity().getResources().getIdentifier("user", "id", getActivity().getPackageName()));
		mianzhi_edit = (EditText)view.findViewById(getActivity().getResources().getIdentifier("mianzhi_edit", "id", getActivity().getPackageName()));
		
		Seference seference = new Seference(getActivity());
		username.setText("用户："+ seference.getPreferenceData("account_file_name","account_1"));
		amounttext.setText("支付金额："+amount+"元");
		// The multiply happens before the cast, so "12.5" yields 125. A null or non-numeric
		// amount throws.
		yuanbaotext.setText(String.valueOf((int)(Double.parseDouble(amount)*10)));
		
		// Index-for-index copy, so spinner position i shows SystemConfig.data[i].
		for (int i = 0; i < SystemConfig.data.length; i++) {
			list.add(SystemConfig.data[i]);
		}
		
		spinner = (Spinner)view.findViewById(getActivity().getResources().getIdentifier("payment_price", "id", getActivity().getPackageName()));
		// Inflating a new drop-down row on every call, without reusing convertView, keeps a
		// highlighted row from showing up at the wrong position.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item , list){
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(getActivity()).inflate(getActivity().getResources().getIdentifier("spinner_dialog_item", "layout", getActivity().getPackageName()) , parent, false);
				TextView amount_text = (TextView)view.findViewById(getActivity().getResources().getIdentifier("spinner_dialog_item_amount", "id", getActivity().getPackageName()));
				amount_text.setText(getItem(position));
				// Only the row matching the current selection is colored blue and shows the check
				// image.
				if (spinner.getSelectedItemPosition() == position) {
					amount_text.setTextColor(getResources().getColor(getActivity().getResources().getIdentifier("blue", "color", getActivity().getPackageName())));
					View image = view.findViewById(getActivity().getResources().getIdentifier("spinner_dialog_item_right", "id", getActivity().getPackageName()));
					image.setVisibility(View.VISIBLE);
				}
				return view;
			}
		};
		spinner.setAdapter(adapter);
		// With a non-empty list setAdapter has already selected position 0, which gives
		// spinnertext its starting value. An empty list would make getSelectedItem null and crash
		// here.
		spinnertext = spinner.getSelectedItem().toString();
		
		// The framework also fires onItemSelected for the first selection after layout, which sets
		// STATE and the edit field's enabled state up front.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
						spinnertext = spinner.getSelectedItem().toString();
						if ("自定义面额".equals(spinnertext)) {
							STATE = 1;
							mianzhi_edit.setEnabled(true);
							mianzhi_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner));
						}else {
							STATE = 0;
							mianzhi_edit.setEnabled(false);
							mianzhi_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_click));
							// Any custom value is erased when a fixed entry is chosen, so it
							// cannot be sent later by mistake.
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
		if (v.getId() == getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName())) {
			
			//判断卡号
			if (card_number.getText() == null || "".equals(card_number.getText().toString()) || "null".equals(card_number.getText().toString())) {
				Toast.makeText(getActivity(), "卡号为空", Toast.LENGTH_SHORT).show();
			}else {
				//判断密码
				if (card_password.getText() == null || "".equals(card_password.getText().toString()) || "null".equals(card_password.getText().toString())) {
					Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
				}else {
					//判断面值
					if ((STATE == 1)&&(mianzhi_edit.getText() == null || "".equals(mianzhi_edit.getText().toString()) || "null".equals(mianzhi_edit.getText().toString()))) {
						Toast.makeText(getActivity(), "面值输入为空", Toast.LENGTH_SHORT).show();
					}else {
						// spinnertext and STATE change together in the listener, so this test
						// matches the STATE check above.
						if ("自定义面额".equals(spinnertext)) {
							total_amount = mianzhi_edit.getText().toString();
						}else{
							total_amount = spinnertext.replace("元", "");
						}
						NetManager manager = new NetManager();
						// Same call as the other payment form except for the channel code; amount
						// is the order's amount and total_amount is the card's face value.
						manager.recharge_interface(getActivity(), user, amount, ver_id, server_id, card_number.getText().toString(), card_password.getText().toString(), total_amount, "snda", extrainfo, subject, PaymentActivity.paymentHandler);
					}
				}
			}
			
		}
	}

}
