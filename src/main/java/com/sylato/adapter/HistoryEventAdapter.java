/*
 * Lists doorbell log entries with a date or day label, a clock time with AM or PM, and an icon and
 * text chosen by the entry's alarm type. getDate and getTime both start from getDwAlarmTime, a
 * count of seconds. isCurrentDay compares that value with getStartTime, today's local midnight in
 * epoch seconds, so the date can be replaced with today or yesterday. getView joins the two
 * strings with a space.
 */
package com.sylato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.DoorBellLog;
import com.sylato.util.DateUtils;
import com.sylato.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HistoryEventAdapter extends BaseAdapter {
    private List<DoorBellLog> mDoorBellLogList = new ArrayList<>();
    private Context mContext;

    public HistoryEventAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<DoorBellLog> logs) {
        this.mDoorBellLogList.clear();
        this.mDoorBellLogList.addAll(logs);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDoorBellLogList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDoorBellLogList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_history_event, null);
            holder.time_tv = view.findViewById(R.id.doorbell_time_tv);
            holder.history_event_tv = view.findViewById(R.id.history_event_tv);
            holder.event_img_iv = view.findViewById(R.id.event_img_iv);
            holder.history_event_arrow_iv = view.findViewById(R.id.history_event_arrow_iv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DoorBellLog log = mDoorBellLogList.get(i);
        String date = getDate(log);
        String time = getTime(log);
        holder.time_tv.setText(date + " " + time);

        // Reset on every bind because the 51 case hides the arrow; a recycled row would otherwise
        // keep it hidden for other alarm types.
        holder.history_event_arrow_iv.setVisibility(View.VISIBLE);

        switch (log.getbAlarmType()) {
            case 50:        //门铃
                holder.history_event_tv.setText(R.string.MenLing);
                holder.event_img_iv.setBackgroundResource(R.drawable.doorbell_button_eventbell);
                break;
            case 44:   //移动侦测
                holder.history_event_tv.setText(R.string.YiDongZhenCe);
                holder.event_img_iv.setBackgroundResource(R.drawable.doorbell_button_eventmotion);
                break;
            case 51:  //低电量
                holder.history_event_tv.setText(R.string.DiDianLiang);
                holder.history_event_arrow_iv.setVisibility(View.GONE);
                holder.event_img_iv.setBackgroundResource(R.drawable.doorbell_button_eventalarm);
                break;
            case 52:       //设备拔出
                holder.history_event_tv.setText(R.string.SheBeiBaChu);
                holder.event_img_iv.setBackgroundResource(R.drawable.doorbell_button_eventalarm);
                break;
            // Unknown alarm types are drawn the same way as type 44.
            default:
                holder.history_event_tv.setText(R.string.YiDongZhenCe);
                holder.event_img_iv.setBackgroundResource(R.drawable.doorbell_button_eventmotion);
                break;
        }

        return view;
    }

    public String getDate(DoorBellLog log) {
        long alarmTime = log.getDwAlarmTime();
        // Converted from seconds to milliseconds for DateUtils.getLocalTime; the multiplication is
        // done on a long, so it cannot overflow.
        alarmTime = alarmTime * 1000;
        // A non-empty day label from isCurrentDay takes the place of the full date.
        String currentDay = isCurrentDay(log);
        if (!StringUtils.isEmpty(currentDay)) {
            return currentDay;
        } else {
            return DateUtils.getLocalTime(alarmTime);
        }
    }

    public String getTime(DoorBellLog log) {
        int alarmTime = log.getDwAlarmTime();
        // The zone offset at the alarm's time is converted from milliseconds to seconds. For
        // example, UTC+8 gives 28800.
        int zoneOffset = TimeZone.getDefault().getOffset(alarmTime * 1000L) / 1000;

        // Adding the offset gives local epoch seconds, and the remainder by 86400 is the second of
        // the local day. For example, 5400 with an offset of 28800 gives 34200, which is 09:30, so
        // the result is AM.
        int time = alarmTime + zoneOffset;
        time = (time) % (60 * 60 * 24);

        // 43200 seconds is noon. From then on the time gets PM.
        int boundary = 12 * 3600;


        // Seconds are dropped before the comparison. So 11:59:59 counts as AM, and 12:00 and 12:30
        // count as PM.
        if (60 * (time / 60 % 60) + time / 3600 * 3600 >= boundary) {
            return DateUtils.utc_SecToTimeNoSec(log.getDwAlarmTime()) + "PM";
        } else {
            return DateUtils.utc_SecToTimeNoSec(log.getDwAlarmTime()) + "AM";
        }
    }

    /**
     * Today covers startTime through startTime + 86400 inclusive, and yesterday covers the 86400
     * seconds before startTime; any other time leaves the label empty.
     */
    public String isCurrentDay(DoorBellLog bellLog) {

        int dwAlarmTime = bellLog.getDwAlarmTime();
        int startTime = getStartTime();
        String today = mContext.getString(R.string.JinTian);
        String dayLabel = "";
        if ((dwAlarmTime >= startTime) && (dwAlarmTime <= startTime + 86400)) {
            //今天
            dayLabel = today;
        } else if ((dwAlarmTime < startTime) && (dwAlarmTime >= startTime - 86400)) {
            //昨天
            dayLabel = mContext.getString(R.string.ZuoTian);
        }
        return dayLabel;
    }

    /**
     * Date's hour, minute and second getters use the default time zone, so subtracting those
     * seconds from now gives today's local midnight. For example, at 14:05:10 the elapsed time is
     * 50710 s, or 50,710,000 ms, which fits in an int; the largest possible value, 86,399,000,
     * fits as well.
     */
    public int getStartTime() {
        Date nowDate = new Date();
        long now = nowDate.getTime();
        int startTime = nowDate.getHours() * 3600 + nowDate.getMinutes() * 60 + nowDate.getSeconds();


        return (int) ((now - startTime * 1000) / 1000);
    }

    class ViewHolder {
        TextView time_tv;
        TextView history_event_tv;
        ImageView event_img_iv;
        ImageView history_event_arrow_iv;
    }
}
