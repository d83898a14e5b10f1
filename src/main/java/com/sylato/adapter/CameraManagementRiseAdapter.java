/*
 * Backs a camera list view with a list of DeviceInfo entries, turning each into a row with name,
 * location, a status icon and text, and a snapshot or placeholder image. The constructor and
 * setData copy incoming devices into the adapter's own list, while setCameraList adopts the
 * caller's list object itself, so later removals and inserts then change that list too. Lookup,
 * removal and insertion work by UID or index on the same list, and every mutating method calls
 * notifyDataSetChanged so the view redraws.
 */
package com.sylato.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraManagementRiseAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount and lookups work before any data arrives; setCameraList replaces it
     * outright.
     */
    private List<DeviceInfo> mCameralist = new ArrayList<>();
    private Context mContext;

    public CameraManagementRiseAdapter(Context context, List<DeviceInfo> list) {
        this.mContext = context;
        this.mCameralist.addAll(list);
    }

    /**
     * Returns the live list, not a copy, so changes made through it do not trigger
     * notifyDataSetChanged.
     */
    public List<DeviceInfo> getmCameralist() {
        return this.mCameralist;
    }

    public void setCameraList(List<DeviceInfo> list) {
        this.mCameralist = list;
        notifyDataSetChanged();
    }

    public void setData(List<DeviceInfo> list) {
        this.mCameralist.clear();
        this.mCameralist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first device with a matching UID, or null when none matches; it
     * calls equals on each device's UID, so every entry needs a non-null UID.
     */
    public DeviceInfo getCameraByUid(String uid) {
        for (DeviceInfo device : this.mCameralist) {
            if (device.UID.equals(uid)) {
                return device;
            }
        }

        return null;
    }

    /**
     * Removes only the first device whose UID matches. The break right after remove is required,
     * because continuing a for-each after changing the list would throw
     * ConcurrentModificationException. The view redraws even when nothing matched.
     */
    public void removeCameraByUid(String uid) {
        for (DeviceInfo device : this.mCameralist) {
            if (device.UID.equals(uid)) {
                this.mCameralist.remove(device);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mCameralist.size();
    }

    @Override
    public Object getItem(int i) {
        return this.mCameralist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final DeviceInfo deviceInfo = this.mCameralist.get(i);
        // A row is inflated only when there is no recycled view; its child views are looked up
        // once and kept in a ViewHolder tag, so recycled rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_camera_rise, null);
            viewHolder.tvDeviceName = (TextView) view.findViewById(R.id.cuepointListItemPrimary);
            viewHolder.tvDeviceLocation = (TextView) view.findViewById(R.id.cuepointListItemSecondary);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.cuepointListItemThumbnail);
            viewHolder.tvDevicestatus = (TextView) view.findViewById(R.id.cuepointListItemThird);
            viewHolder.camera_status_iv = (ImageView) view.findViewById(R.id.camera_status_iv);
            viewHolder.cameraup = (ImageView) view.findViewById(R.id.cameraup);
            viewHolder.camera_info = (ImageView) view.findViewById(R.id.camera_info);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvDeviceName.setText(deviceInfo.nickName);
        viewHolder.tvDeviceLocation.setText(deviceInfo.location);
        // Branches are tested in order, so an online device shows the online text even when
        // connectionStatus is 8 or 9. After that come statuses 8 and 9, each with its own string,
        // then offline without ChangePassword, then lineing. When no branch matches, the icon and
        // text keep whatever the recycled view last showed.
        if (deviceInfo.online) {
            viewHolder.camera_status_iv.setVisibility(View.VISIBLE);
            viewHolder.camera_status_iv.setImageResource(R.drawable.home_icon_online01);
            viewHolder.tvDevicestatus.setText(this.mContext.getResources().getString(R.string.ZaiXian));
            viewHolder.tvDevicestatus.setTextColor(this.mContext.getResources().getColor(R.color.txt_light_black));
        } else if (deviceInfo.connectionStatus == 8) {
            viewHolder.camera_status_iv.setVisibility(View.VISIBLE);
            viewHolder.camera_status_iv.setImageResource(R.drawable.home_icon_offline);
            viewHolder.tvDevicestatus.setText(this.mContext.getResources().getString(R.string.CuoWuMiMa));
            viewHolder.tvDevicestatus.setTextColor(this.mContext.getResources().getColor(R.color.txt_light_black));
        } else if (deviceInfo.connectionStatus == 9) {
            viewHolder.camera_status_iv.setVisibility(View.VISIBLE);
            viewHolder.camera_status_iv.setImageResource(R.drawable.home_icon_offline);
            viewHolder.tvDevicestatus.setText(this.mContext.getResources().getString(R.string.RenShuYiMan));
            viewHolder.tvDevicestatus.setTextColor(this.mContext.getResources().getColor(R.color.txt_light_black));
        } else if (deviceInfo.offline && !deviceInfo.ChangePassword) {
            viewHolder.camera_status_iv.setVisibility(View.VISIBLE);
            viewHolder.camera_status_iv.setImageResource(R.drawable.home_icon_offline);
            viewHolder.tvDevicestatus.setText(this.mContext.getResources().getString(R.string.LiXian));
            viewHolder.tvDevicestatus.setTextColor(this.mContext.getResources().getColor(R.color.txt_light_black));
        } else if (deviceInfo.lineing) {
            viewHolder.camera_status_iv.setVisibility(View.VISIBLE);
            viewHolder.camera_status_iv.setImageResource(R.drawable.home_icon_offline);
            viewHolder.tvDevicestatus.setText(this.mContext.getResources().getString(R.string.ZhengZaiLianJie));
            viewHolder.tvDevicestatus.setTextColor(this.mContext.getResources().getColor(R.color.txt_light_black));
        }
        Log.i("op", deviceInfo.UID + ",<<<<<<<<<<<<<  cameraInfo.sortid=" + deviceInfo.sortid + "    mCameralist.SIZE=" + this.mCameralist.size());
        // A snapshot is shown only for online devices and offline ones get the default picture; an
        // online device with no snapshot leaves the image view as it was.
        if (deviceInfo.getSnapshot() != null && deviceInfo.online) {
            viewHolder.imageView.setImageBitmap(deviceInfo.getSnapshot());
        } else if (!deviceInfo.online) {
            viewHolder.imageView.setImageResource(R.drawable.home_pics_defualt);
        }
        return view;
    }

    public void remove(String uid) {
        removeCameraByUid(uid);
    }

    /**
     * The index must lie from 0 to getCount(), or List.add throws IndexOutOfBoundsException; items
     * at and after the index move one place down.
     */
    public void insert(DeviceInfo deviceInfo, int i) {
        this.mCameralist.add(i, deviceInfo);
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView camera_info;
        public ImageView camera_rise;
        public ImageView camera_status_iv;
        public ImageView cameraup;
        public ImageView imageView;
        public TextView tvDeviceLocation;
        public TextView tvDeviceName;
        public TextView tvDevicestatus;

        ViewHolder() {
        }
    }
}
