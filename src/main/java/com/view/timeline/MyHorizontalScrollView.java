package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.media.callback.CameraEventCallback;
import com.sylato.bean.BitMapTimeData;

import java.util.Calendar;

/**
 * The day timeline under the live video: a ruler of one day that scrolls sideways, with the day's
 * recordings drawn on it (normal ones in blue, alarm ones in red). The time under its middle is
 * the time shown; when the user lets go, playback from that time is asked for, and a time after
 * now rolls back to live.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	public static final int DAY = 24 * 3600;
	public boolean isTouching, isUserTouching, isScrolling, isFlinging;
	public final TimeRuler timeRuler;
	private final Calendar mDay = Calendar.getInstance();
	private BitMapTimeData mNoteInfo, mAlarmInfo;
	private byte mEventType = -1;
	private CameraEventCallback mPlayCallback, mRollBackCallback;

	/** The ruler: TIME_UNIT seconds a pixel. */
	public class TimeRuler extends View {
		public static final int TIME_UNIT = 30;
		private final Paint mPaint = new Paint();

		TimeRuler(Context context) {
			super(context);
		}

		public int getTimeUnit() {
			return TIME_UNIT;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int pad = MyHorizontalScrollView.this.getWidth();
			setMeasuredDimension(DAY / TIME_UNIT + pad, getDefaultSize(60, heightMeasureSpec));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int pad = MyHorizontalScrollView.this.getWidth() / 2, start = getToadyStartTime(), h = getHeight();
			for (int x = 0; x < DAY / TIME_UNIT; x++) {
				int second = start + x * TIME_UNIT;
				int color = mAlarmInfo != null && mEventType != 2 && mAlarmInfo.isRecorded(second) ? Color.rgb(220, 60, 50)
						: mNoteInfo != null && mEventType != 13 && mNoteInfo.isRecorded(second) ? Color.rgb(30, 110, 220) : 0;
				if (color != 0) {
					mPaint.setColor(color);
					canvas.drawLine(pad + x, h / 3f, pad + x, h, mPaint);
				}
			}
			mPaint.setColor(Color.GRAY);
			for (int hour = 0; hour <= 24; hour++) {
				float x = pad + hour * 3600f / TIME_UNIT;
				canvas.drawLine(x, 0, x, hour % 6 == 0 ? h / 2f : h / 4f, mPaint);
			}
		}
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		timeRuler = new TimeRuler(context);
		addView(timeRuler);
		resetToToday();
	}

	public void setTimeLinePlayCallBackInterface(CameraEventCallback callback) {
		mPlayCallback = callback;
	}

	public void setRollBackToCurrentTimeCallbackInterface(CameraEventCallback callback) {
		mRollBackCallback = callback;
	}

	public void setNoteInfoData(BitMapTimeData data) {
		mNoteInfo = data;
		timeRuler.postInvalidate();
	}

	public void setNoteInfoAlarmData(BitMapTimeData data) {
		mAlarmInfo = data;
		timeRuler.postInvalidate();
	}

	/** -1 all, 2 all-day recordings only, 13 alarm recordings only. */
	public void setCurrentShowEventType(byte type) {
		mEventType = type;
		timeRuler.postInvalidate();
	}

	/** Today, the day shown from now on. */
	public void resetToToday() {
		Calendar now = Calendar.getInstance();
		mDay.clear();
		mDay.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	}

	public void initCurrentTime() {
		resetToToday();
		scrollToTime(getCurrentTimeOfDay());
	}

	/** Now as seconds since the start of the day shown. */
	public int getCurrentTimeOfDay() {
		return (int) (System.currentTimeMillis() / 1000) - getToadyStartTime();
	}

	/**
	 * The day shown; out-of-range days roll over into the next or previous month, once the month
	 * and year set with it are in (the calendar works the date out when it is read).
	 */
	public void setCurrentDay(int day) {
		mDay.set(Calendar.DAY_OF_MONTH, day);
		timeRuler.postInvalidate();
	}

	/** 1 to 12. */
	public void setCurrentMonth(int month) {
		mDay.set(Calendar.MONTH, month - 1);
		timeRuler.postInvalidate();
	}

	public void setCurrentYear(int year) {
		mDay.set(Calendar.YEAR, year);
		timeRuler.postInvalidate();
	}

	public int getCurrentDay() {
		return mDay.get(Calendar.DAY_OF_MONTH);
	}

	public int getCurrentYear() {
		return mDay.get(Calendar.YEAR);
	}

	/** The start of the day shown, UTC seconds. */
	public int getToadyStartTime() {
		return (int) (mDay.getTimeInMillis() / 1000);
	}

	public int getToadyEndTime() {
		return getToadyStartTime() + DAY - 1;
	}

	/** Puts the second of the day under the middle. */
	public void scrollToTime(int secondOfDay) {
		scrollTo(secondOfDay / TimeRuler.TIME_UNIT, 0);
	}

	private int timeInMiddle() {
		return getScrollX() * TimeRuler.TIME_UNIT;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		isScrolling = isUserTouching && l != oldl;
		if (isUserTouching && mPlayCallback != null) mPlayCallback.TimeLinePlayRockTimecallback(timeInMiddle());
	}

	@Override
	public void fling(int velocityX) {
		isFlinging = true;
		super.fling(velocityX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouching = isUserTouching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = isUserTouching = isScrolling = isFlinging = false;
			int time = getToadyStartTime() + timeInMiddle();
			if (time > System.currentTimeMillis() / 1000) {
				if (mRollBackCallback != null) mRollBackCallback.RollBackToCurrentTimecallback(getCurrentTimeOfDay());
				scrollToTime(getCurrentTimeOfDay());
			} else if (mPlayCallback != null) {
				mPlayCallback.TimeLinePlayStatecallback(time);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
