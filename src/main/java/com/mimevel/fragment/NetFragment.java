/*
 * Gathers card number, password and face value for a prepaid-card recharge and sends them with the
 * channel code "163". The flow matches MobileFragment: the bundle supplies the order fields, init
 * fills the labels and the SystemConfig.data spinner, and the selection listener toggles STATE and
 * the custom-amount box. onClick validates the inputs and calls NetManager.recharge_interface,
 * whose result goes to PaymentActivity.paymentHandler. The fragment inflates the same "mobile_pay"
 * layout.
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

/**
 * @describe fragment网易
 */
public class NetFragment extends Fragment implements View.OnClickListener
{
	private EditText card_number;
	private EditText card_password;
	/**
	 * Enabled only while the "自定义面额" entry is selected; switching away disables and clears it.
	 */
	private EditText mianzhi_edit;
	private Button button;
	private TextView amounttext;
	private TextView yuanbaotext;
	private TextView username;
	private Spinner spinner;

	/**
	 * These fields come from the chosen bundle and are saved in onSaveInstanceState under the same
	 * keys.
	 */
	private String order_num = "";
	private String goods_name = "";
	private String goods_info = "";
	private String amount = "";
	private String notify_url = "";
	private String server_id = "";
	private String ver_id = "";
	private String user = "";
	/**
	 * Current spinner entry text; onClick reads it to decide where total_amount comes from.
	 */
	private String spinnertext = "";
	private String extrainfo = "";
	private String subject = "";
	/**
	 * Face value sent with the request, taken from the custom box or from the spinner text without
	 * "元".
	 */
	private String total_amount = "";
	/**
	 * 1 means the custom entry is selected and the custom box must be non-empty before sending.
	 */
	private int STATE = 0;
	private List<String> list;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(getActivity().getResources()
				.getIdentifier("mobile_pay", "layout",
						getActivity().getPackageName()), null);
		// Saved state first, then fragment arguments, then the activity's intent extras; if all
		// are absent, bundle is null and the reads below throw.
		Bundle bundle;
		if (savedInstanceState != null)
		{
			bundle = savedInstanceState;
		} else if (getArguments() != null)
		{
			bundle = getArguments();
		} else
		{
			bundle = getActivity().getIntent().getExtras();
		}
		// The pay button belongs to the activity's layout. Setting this fragment as its listener
		// replaces any listener set earlier, so clicks reach the most recently created fragment.
		button = (Button) getActivity().findViewById(getActivity().getResources()
				.getIdentifier("pay_button", "id",
						getActivity().getPackageName()));
		button.setOnClickListener(this);
		order_num = bundle.getString("order_num");
		goods_name = bundle.getString("goods_name");
		goods_info = bundle.getString("goods_info");
		// Parsed as a double in init, so it must be numeric.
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
	public void onSaveInstanceState(Bundle outState)
	{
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

	private void init(View view)
	{
		// Created before the views are bound and filled later from SystemConfig.data.
		list = new ArrayList<String>();
		card_number = (EditText) view.findViewById(getActivity().getResources()
				.getIdentifier("payment_edit_one", "id",
						getActivity().getPackageName()));
		card_password = (EditText) view.findViewById(getActivity().getResources()
				.getIdentifier("payment_edit_two", "id",
						getActivity().getPackageName()));
		spinner = (Spinner) view.findViewById(getActivity().getResources()
				.getIdentifier("payment_price", "id",
						getActivity().getPackageName()));
		amounttext = (TextView) view.findViewById(getActivity().getResources()
				.getIdentifier("payment_amount", "id",
						getActivity().getPackageName()));
		yuanbaotext = (TextView) view.findViewById(getActivity().getResources()
				.getIdentifier("goods", "id", getActivity().getPackageName()));
		username = (TextView) view.findViewById(getActivity().getResources()
				.getIdentifier("user", "id", getActivity().getPackageName()));
		mianzhi_edit = (EditText) view.findViewById(getActivity().getResources()
				.getIdentifier("mianzhi_edit", "id", getActivity().getPackageName()));
		// The account text is whatever Seference returns for the two given keys.
		Seference seference = new Seference(getActivity());
		username.setText("用户：" + seference.getPreferenceData(
				"account_file_name", "account_1"));
		amounttext.setText("支付金额：" + amount + "元");
		// The multiply happens before the cast: amount "9.9" gives 99. A null or non-numeric
		// amount throws.
		yuanbaotext.setText(String
				.valueOf((int) (Double.parseDouble(amount) * 10)));
		// With no entries in SystemConfig.data the spinner has no selection, and reading
		// spinnertext below throws.
		for (int i = 0; i < SystemConfig.data.length; i++)
		{
			list.add(SystemConfig.data[i]);
		}
		spinner = (Spinner) view.findViewById(getActivity().getResources()
				.getIdentifier("payment_price", "id",
						getActivity().getPackageName()));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list)
		{

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent)
			{
				// A fresh row is inflated on every call, ignoring convertView, so highlight state
				// never carries over between positions.
				View view = LayoutInflater.from(getActivity()).inflate(
						getActivity().getResources().getIdentifier(
								"spinner_dialog_item", "layout",
								getActivity().getPackageName()), parent, false);
				TextView textView = (TextView) view.findViewById(getActivity()
						.getResources().getIdentifier("spinner_dialog_item_amount",
								"id", getActivity().getPackageName()));
				textView.setText(getItem(position));
				// The selected position is marked with the "blue" text colour and its check view.
				if (spinner.getSelectedItemPosition() == position)
				{
					textView.setTextColor(getResources().getColor(
							getActivity().getResources().getIdentifier("blue",
									"color", getActivity().getPackageName())));
					view.findViewById(getActivity().getResources()
							.getIdentifier("spinner_dialog_item_right", "id",
									getActivity().getPackageName()))
							.setVisibility(View.VISIBLE);
				}
				return view;
			}
		};

		spinner.setAdapter(adapter);
		// Read after setAdapter, when the spinner has its first entry selected.
		spinnertext = spinner.getSelectedItem().toString();
		// Runs for the initial selection too, so the custom box starts disabled unless the first
		// entry is the custom one.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				spinnertext = spinner.getSelectedItem().toString();
				// Selecting the custom entry switches STATE to 1 and unlocks the box.
				if ("自定义面额".equals(spinnertext))
				{
					STATE = 1;
					mianzhi_edit.setEnabled(true);
					mianzhi_edit.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.spinner));
				} else
				{
					STATE = 0;
					mianzhi_edit.setEnabled(false);
					mianzhi_edit.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.spinner_click));
					// Emptying the box keeps a leftover custom value out of later requests.
					mianzhi_edit.setText("");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == getActivity().getResources().getIdentifier("pay_button",
				"id", getActivity().getPackageName()))
		{
			// Checks run in order (card number, password, custom value when STATE is 1). Each
			// empty or literal "null" input shows its own toast and ends the click.
			if (card_number.getText() == null
					|| "".equals(card_number.getText().toString())
					|| "null".equals(card_number.getText().toString()))
			{
				Toast.makeText(getActivity(), "卡号为空", Toast.LENGTH_SHORT).show();
			} else
			{
				if (card_password.getText() == null
						|| "".equals(card_password.getText().toString())
						|| "null".equals(card_password.getText().toString()))
				{
					Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
				} else
				{
					if (STATE == 1 && (mianzhi_edit.getText() == null
							|| "".equals(mianzhi_edit.getText().toString())
							|| "null".equals(mianzhi_edit.getText().toString())))
					{
						Toast.makeText(getActivity(), "面值输入为空", Toast.LENGTH_SHORT).show();
					} else
					{
						// An entry such as "100元" is sent as "100"; the custom text is sent
						// unchanged.
						if ("自定义面额".equals(spinnertext))
						{
							total_amount = mianzhi_edit.getText().toString();
						} else
						{
							total_amount = spinnertext.replace("元", "");

						}
						// Each send uses a new NetManager, and the reply is handled by
						// PaymentActivity's static paymentHandler.
						NetManager manager = new NetManager();
						//网易163
						manager.recharge_interface(getActivity(), user, amount,
								ver_id, server_id,
								card_number.getText().toString(),
								card_password.getText().toString(),
								total_amount, "163", extrainfo, subject,
								PaymentActivity.paymentHandler);
					}
				}
			}
		}

	}
}
