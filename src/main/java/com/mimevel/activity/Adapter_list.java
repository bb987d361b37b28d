/*
 * Binds one row per recharge record to the records_item layout; row i shows the map entry stored
 * under the key String.valueOf(i). getCount returns the map size, so the keys are expected to run
 * "0", "1", … up to size-1 without gaps. getView fills the five text fields from the Item and puts
 * the row back into its collapsed look. Every resource is looked up by name through getId at bind
 * time.
 */
package com.mimevel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimevel.data.Item;

import java.util.Map;

/**
 * 充值记录列表的适配器,第i行是map中键为String.valueOf(i)的记录
 */
public class Adapter_list extends BaseAdapter {
	private Context mcontext;
	private Map<String, Item> data;

	public Adapter_list(Context context, Map<String, Item> data) {
		this.mcontext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The row count is the map size, not the highest key. A map holding only "0" and "2"
		// reports two rows, and row 1 then finds no record.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// The position becomes a decimal string key: position 3 looks up "3".
		return data.get(String.valueOf(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// When ListView passes null, the row is inflated against the parent with attachToRoot
			// false, so the parent's layout params apply and ListView still adds the view itself.
			convertView = LayoutInflater.from(mcontext).inflate(getId("records_item", "layout"), parent, false);
		}
		// The cast is unchecked: an entry missing for this position comes back as null here.
		Item item = (Item) getItem(position);
		((TextView) convertView.findViewById(getId("item_time", "id"))).setText(item.getDateline());
		((TextView) convertView.findViewById(getId("item_pay", "id"))).setText(item.getAmount());
		((TextView) convertView.findViewById(getId("item_state", "id"))).setText(item.getStatus());
		((TextView) convertView.findViewById(getId("item_order", "id"))).setText(item.getBillno());
		((TextView) convertView.findViewById(getId("records_pay_type", "id"))).setText(item.getPay_type());
		//详情默认收起
		convertView.findViewById(getId("records_relative", "id")).setVisibility(View.GONE);
		// Both the detail block and its divider are hidden on every bind, because a recycled
		// convertView keeps whatever visibility it was given while showing another row.
		convertView.findViewById(getId("records_item_line", "id")).setVisibility(View.GONE);
		// The "down" arrow is the marker for the collapsed state that the two lines above set.
		convertView.findViewById(getId("item_button", "id")).setBackgroundDrawable(mcontext.getResources().getDrawable(getId("down", "drawable")));
		return convertView;
	}

	private int getId(String name, String type) {
		// getIdentifier resolves the resource by name in the app's own package and returns 0 when
		// nothing matches.
		return mcontext.getResources().getIdentifier(name, type, mcontext.getPackageName());
	}
}
