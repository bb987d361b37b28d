/*
 * Loads the user's order records from the server and shows them as an expandable list, with a
 * reload button when the server cannot be reached. onCreateView chooses the bundle that supplies
 * the user, sends the query through NetManager.Track_order with failHandler as the reply target,
 * and then binds the views. failHandler switches on the reply code: code 0 shows the retry state,
 * and code 6 parses the XML reply into the list. onClick sends the same query again, so manager
 * and user must already be set by onCreateView.
 */
package com.mimevel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.activity.Adapter_list;
import com.mimevel.data.Item;
import com.mimevel.net.NetManager;
import com.mimevel.tool.tools;

import java.util.Map;

/**
 * @describe fragment失败
 */
public class FailFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Hidden by every handled reply (code 0 or 6), so it is visible only until the first reply
	 * arrives.
	 */
	private LinearLayout layout; 
	private ListView list;
	private Adapter_list adapter_list;
	/**
	 * Made visible only by a code 0 reply and hidden again by a code 6 reply; a click re-sends the
	 * query.
	 */
	private Button button;
	/**
	 * Created in onCreateView and reused by onClick, so a click before onCreateView would find it
	 * null.
	 */
	private NetManager manager;
	/**
	 * Shown only when a code 6 reply parses to a null map; hidden when records are listed.
	 */
	private TextView total_info;
	/**
	 * Sent with every query and written back in onSaveInstanceState under the same "user" key it
	 * is read from.
	 */
	private String user = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Resources are found by name through getIdentifier, which returns 0 when no resource has
		// that name.
		View view = inflater.inflate(getActivity().getResources()
				.getIdentifier("total_view", "layout",
						getActivity().getPackageName()), null);
		// Saved state wins over fragment arguments, and arguments win over the activity's intent
		// extras. If the intent has no extras, bundle stays null and the getString call below
		// throws.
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
		user = bundle.getString("user");
		manager = new NetManager();
		// The query is sent before init binds the views; failHandler touches layout, button, list
		// and total_info, so init has to finish before any reply is handled.
		manager.Track_order(getActivity(), "2", user, "1", failHandler);
		init(view);
		return view;
	}

	// Keeps the user that onCreateView reads back from saved state on recreation.
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("user", user);
	}
	private void init(View view)
	{
		layout = (LinearLayout) view.findViewById(getActivity().getResources()
				.getIdentifier("layout", "id", getActivity().getPackageName()));
		list = (ListView) view.findViewById(getActivity().getResources()
				.getIdentifier("total_list", "id", getActivity().getPackageName()));
		button = (Button) view.findViewById(getActivity().getResources()
				.getIdentifier("request", "id", getActivity().getPackageName()));
		total_info = (TextView) view.findViewById(getActivity().getResources()
				.getIdentifier("total_info", "id", getActivity().getPackageName()));
		button.setOnClickListener(this);
		
	}
	
	/**
	 * Built when the fragment is constructed, so it posts to the looper of the thread that
	 * constructs the fragment; codes other than 0 and 6 fall through with no change to the views.
	 */
	private Handler failHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A reply that arrives after the fragment has left its screen has nothing to show.
			if (getActivity() == null)
			{
				return;
			}
			String result = (String) msg.obj;
			switch (msg.what)
			{		
			// The retry state: the content layout is hidden and the button becomes the reload
			// control that onClick uses.
			case 0:// 服务器连接不上
				Toast.makeText(getActivity(), "链接错误,请重试", Toast.LENGTH_SHORT).show();
				layout.setVisibility(View.GONE);
				button.setVisibility(View.VISIBLE);
				button.setText("重新加载");
				break;
				
			case 6:// 交易查询
				button.setVisibility(View.GONE);
				// A null map means the reply held no records to show, so the empty-message view
				// takes the layout's place.
				Map<String, Item> map = tools.getXml(result);
				if (map == null)
				{
					total_info.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				} else
				{
					// Each code 6 reply builds a new adapter and sets a new click listener,
					// replacing those of any earlier reply.
					adapter_list = new Adapter_list(getActivity(),map);
					list.setAdapter(adapter_list);
					layout.setVisibility(View.GONE);
					total_info.setVisibility(View.GONE);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id)
						{
							// The three views are looked up inside the clicked row, so each click
							// changes only that row.
							ImageView line = (ImageView) view
									.findViewById(getActivity().getResources()
											.getIdentifier("records_item_line",
													"id",
													getActivity().getPackageName()));
							RelativeLayout reLayout = (RelativeLayout) view
									.findViewById(getActivity().getResources()
											.getIdentifier("records_relative",
													"id",
													getActivity().getPackageName()));
							ImageView icon = (ImageView) view
									.findViewById(getActivity().getResources()
											.getIdentifier("item_button", "id",
													getActivity().getPackageName()));
							// Toggles the row: a visible detail block is collapsed with the "down"
							// icon, and a hidden one is expanded with the "up" icon and the
							// separator line shown.
							if (reLayout.getVisibility() == View.VISIBLE)
							{
								line.setVisibility(View.GONE);
								icon.setBackgroundDrawable(getResources()
										.getDrawable(getActivity()
												.getResources()
												.getIdentifier("down",
														"drawable",
														getActivity().getPackageName())));
								reLayout.setVisibility(View.GONE);
							} else
							{
								line.setVisibility(View.VISIBLE);
								icon.setBackgroundDrawable(getResources()
										.getDrawable(getActivity()
												.getResources()
												.getIdentifier("up",
														"drawable",
														getActivity().getPackageName())));

								reLayout.setVisibility(View.VISIBLE);
							}
						}
					});
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onClick(View v)
	{
		// The id is looked up by name at click time and compared with the clicked view's id.
		if(v.getId() == getActivity().getResources()
				.getIdentifier("request", "id", getActivity().getPackageName()))
		{
			manager.Track_order(getActivity(), "2", user, "1", failHandler);
		}
	}
	
}
