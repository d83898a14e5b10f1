/*
 * Adapts a list of SmartHomeUserInfo to rows of item_user_manager that show each user's name.
 * setData swaps in a new list and refreshes the attached list.
 */
package com.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.SmartHomeUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a device's users: each user's name.
 */
public class UserManagerAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<SmartHomeUserInfo> mUsers = new ArrayList<SmartHomeUserInfo>();

	public UserManagerAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<SmartHomeUserInfo> users) {
		mUsers.clear();
		// Copies the elements into its own list, so later changes to the caller's list are not
		// seen until setData runs again. A null list throws.
		mUsers.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_user_manager, null);
		}
		((TextView) convertView.findViewById(R.id.user_name_tv)).setText(mUsers.get(position).getcUserName());
		return convertView;
	}
}
