/*
 * Feeds the device strip: setData copies the list, setCurrentUid picks the UID to mark, and both
 * redraw through notifyDataSetChanged; getView reuses a TextView, shows the name and colours the
 * current device blue, the others dark grey.
 */
package com.sylato.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylato.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the side-by-side device strip, each by name; the device shown now is marked.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private final Context mContext;
	private List<DeviceInfo> mDevices = new ArrayList<DeviceInfo>();
	private String mCurrentUid;

	public HorizontalListViewAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<DeviceInfo> devices) {
		// A copy, so later changes to the caller's list reach the strip only through another
		// setData.
		mDevices = new ArrayList<DeviceInfo>(devices);
		notifyDataSetChanged();
	}

	public void setCurrentUid(String uid) {
		mCurrentUid = uid;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public DeviceInfo getItem(int position) {
		return mDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		DeviceInfo device = mDevices.get(position);
		view.setText(device.nickName);
		view.setGravity(Gravity.CENTER);
		view.setPadding(16, 8, 16, 8);
		// Compares from the device side, so a null current UID leaves every row grey.
		view.setTextColor(device.UID.equals(mCurrentUid) ? Color.rgb(30, 110, 220) : Color.DKGRAY);
		return view;
	}
}
