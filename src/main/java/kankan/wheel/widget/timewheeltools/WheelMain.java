package kankan.wheel.widget.timewheeltools;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bluesee.bluesee.R;

import java.util.Locale;

/**
 * The date and time picker of the timeline's date dialog (the view holds the date_picker and
 * time_picker); getTime() gives the picked time as "yyyy-MM-dd HH:mm".
 */
public class WheelMain {
	/** The screen height, set by the caller. */
	public int screenHeight;
	private final DatePicker mDate;
	private final TimePicker mTime;

	public WheelMain(View view, int type) {
		mDate = (DatePicker) view.findViewById(R.id.date_picker);
		mTime = (TimePicker) view.findViewById(R.id.time_picker);
		mTime.setIs24HourView(true);
	}

	/** Shows this time; the month counts from 0. */
	public void setTime(int year, int month, int day, int hour, int minute) {
		mDate.updateDate(year, month, day);
		mTime.setHour(hour);
		mTime.setMinute(minute);
	}

	public String getTime() {
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", mDate.getYear(), mDate.getMonth() + 1,
				mDate.getDayOfMonth(), mTime.getHour(), mTime.getMinute());
	}
}
