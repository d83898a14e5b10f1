/*
 * Lists finger-lock entries and adds one extra row at the end that shows the add-lock layout
 * instead of a lock name. Each row inflates one layout that holds both the entry view and the add
 * view, and getView shows one of them depending on whether the position is past the data.
 */
package com.sylato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.FingerLockBean;

import java.util.ArrayList;
import java.util.List;

public class FingerLockAdapter extends BaseAdapter
{

    private Context mContext;

    private List<FingerLockBean> mFingerLockList = new ArrayList<>();

    public FingerLockAdapter(Context context)
    {
        mContext = context;
    }

    public void setData(List<FingerLockBean> fingerLockList)
    {
        mFingerLockList.clear();
        mFingerLockList.addAll(fingerLockList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // One more than the data size so the add row always exists; an empty list still shows a
        // single add row.
        return mFingerLockList.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // The trailing add row has no bean, so its position, boxed as an Integer, is returned in
        // place of an item.
        return position >= mFingerLockList.size() ? position : mFingerLockList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_finger_lock, null);
            holder.finger_lock_name_tv = convertView.findViewById(R.id.finger_lock_name_tv);
            holder.fing_lock_rel = convertView.findViewById(R.id.fing_lock_rel);
            holder.add_finger_lock_rel = convertView.findViewById(R.id.add_finger_lock_rel);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set both visibilities because a recycled view may come from the other kind
        // of row.
        if (position == mFingerLockList.size())
        {
            holder.add_finger_lock_rel.setVisibility(View.VISIBLE);
            holder.fing_lock_rel.setVisibility(View.GONE);
        }
        else
        {
            FingerLockBean fingerLock = mFingerLockList.get(position);

            holder.finger_lock_name_tv.setText(fingerLock.getName());
            holder.add_finger_lock_rel.setVisibility(View.GONE);
            holder.fing_lock_rel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView finger_lock_name_tv;
        RelativeLayout fing_lock_rel;
        RelativeLayout add_finger_lock_rel;
    }

}
