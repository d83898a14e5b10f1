/*
 * Lists the camera-reported networks as single-choice rows: setData copies the list in, getView
 * checks each row by its isSelect flag, and a tap runs select, which leaves that entry the only
 * selected one, redraws, and hands it to whichever Wi-Fi list screen owns this adapter.
 */
package com.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sylato.bean.KeeperApWifiInfo;
import com.sylato.keeperap.keerperApDeviceWifiListActivity;
import com.sylato.yilianap.VelbeVoApDeviceWifiListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks a camera reports. Tapping one selects it alone (isSelect), makes it the
 * screen's current network and shows the password saved for it.
 */
public class KeerperApWifiAdapter extends BaseAdapter {
	private final Context mContext;
	private List<KeeperApWifiInfo> mList = new ArrayList<KeeperApWifiInfo>();

	public KeerperApWifiAdapter(Context context) {
		this.mContext = context;
	}

	/** Keeps a copy: the screens clear and refill their own list. */
	public void setData(List<KeeperApWifiInfo> list) {
		mList = new ArrayList<KeeperApWifiInfo>(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public KeeperApWifiInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every row this adapter makes comes from the single-choice layout, whose root is a
		// CheckedTextView, so the cast holds for reused rows.
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		final KeeperApWifiInfo info = mList.get(position);
		view.setText(info.mWifiName);
		view.setChecked(info.isSelect);
		// A fresh listener each bind, so a recycled row taps the entry it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(info);
			}
		});
		return view;
	}

	private void select(KeeperApWifiInfo selected) {
		for (KeeperApWifiInfo info : mList) {
			// Identity, not equals: entries with the same name stay apart and only the tapped one
			// is set.
			info.isSelect = info == selected;
		}
		notifyDataSetChanged();
		// With any other context a tap changes only the check marks.
		if (mContext instanceof keerperApDeviceWifiListActivity) {
			keerperApDeviceWifiListActivity activity = (keerperApDeviceWifiListActivity) mContext;
			activity.mCurSelectKeeperApWifiInfo = selected;
			activity.showSavePwd();
		} else if (mContext instanceof VelbeVoApDeviceWifiListActivity) {
			VelbeVoApDeviceWifiListActivity activity = (VelbeVoApDeviceWifiListActivity) mContext;
			activity.mCurSelectKeeperApWifiInfo = selected;
			activity.showSavePwd();
		}
	}
}
