/*
 * Shows finger-lock users with a name and edit, delete and register controls, and forwards taps to
 * a FingerLockUserInterface set by the owner. setData copies the given list and redraws. getView
 * binds each row and attaches new click listeners that look up the bean at the row's position when
 * tapped. If no interface is set, taps do nothing.
 */
package com.sylato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.FingerLockBean;

import java.util.ArrayList;
import java.util.List;

public class FingerLockUserAdapter extends BaseAdapter
{
    private Context mContext;

    private List<FingerLockBean> mFingerLockUserList = new ArrayList<>();

    /**
     * Optional; each click handler checks it for null before calling it.
     */
    private FingerLockUserInterface mFingerLockUserInterface;

    public FingerLockUserAdapter(Context context)
    {
        mContext = context;
    }

    public void setFingerLockUserInterface(FingerLockUserInterface fingerLockUserInterface)
    {
        mFingerLockUserInterface = fingerLockUserInterface;
    }

    public void setData(List<FingerLockBean> fingerLockList)
    {
        mFingerLockUserList.clear();
        mFingerLockUserList.addAll(fingerLockList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mFingerLockUserList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mFingerLockUserList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        ViewHolder holder = null;
        if (view == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_finger_lock_user, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.btn_delet = view.findViewById(R.id.btn_delet);
            holder.btn_edit = view.findViewById(R.id.btn_edit);
            holder.img_iv2 = view.findViewById(R.id.img_iv2);
            holder.registere_user_id_btn = view.findViewById(R.id.registere_user_id_btn);

            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        FingerLockBean fingerLockBean = mFingerLockUserList.get(position);

        holder.tv_name.setText(fingerLockBean.getName());

        // The register button is hidden when wId is above 0 and shown for 0 or negative values;
        // setting the visibility in both cases keeps recycled rows correct.
        if (fingerLockBean.wId > 0)
        {
            holder.registere_user_id_btn.setVisibility(View.GONE);
        }
        else
        {
            holder.registere_user_id_btn.setVisibility(View.VISIBLE);
        }
        // Only the first row hides img_iv2; every later row shows it.
        if (position == 0)
        {
            holder.img_iv2.setVisibility(View.GONE);
        }
        else
        {
            holder.img_iv2.setVisibility(View.VISIBLE);

        }

        // Listeners are replaced on every bind so a recycled row calls back with its current
        // position. The bean is read at tap time, so a setData between bind and tap hands over
        // whatever entry is then at that position.
        holder.btn_edit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mFingerLockUserInterface != null)
                {
                    FingerLockBean bean = mFingerLockUserList.get(position);
                    mFingerLockUserInterface.editFingerLockUser(bean);
                }
            }
        });

        holder.btn_delet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mFingerLockUserInterface != null)
                {
                    FingerLockBean bean = mFingerLockUserList.get(position);
                    mFingerLockUserInterface.deleteFingerLockUser(bean);
                }
            }
        });

        holder.registere_user_id_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mFingerLockUserInterface != null)
                {
                    FingerLockBean bean = mFingerLockUserList.get(position);
                    mFingerLockUserInterface.registFingerLockUserID(bean);
                }
            }
        });

        return view;
    }

    class ViewHolder
    {
        TextView tv_name;
        ImageView btn_delet;
        ImageView btn_edit;
        ImageView img_iv;
        ImageView img_iv2;
        TextView registere_user_id_btn;

    }

    /**
     * Callbacks for the three row actions; each one receives the bean of the tapped row.
     */
    public interface FingerLockUserInterface
    {
        public void editFingerLockUser(FingerLockBean fingerLockBean);

        public void deleteFingerLockUser(FingerLockBean fingerLockBean);

        public void registFingerLockUserID(FingerLockBean fingerLockBean);
    }
}
