/*
 * Wraps every adapter row in a Row frame and watches touches itself. A mostly horizontal drag past
 * the touch slop opens the touched row's menu if it goes left, or closes it if it goes right, and
 * that whole gesture is taken from the list. At most one row is open, tracked in openRow; opening
 * one closes the other, and a touch that starts on another row also closes it.
 */
package com.sylato.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows open a menu (made by the SlidingMenuCreator) when swiped to the left and close
 * it when swiped to the right; a tap on a menu button tells the OnMenuItemClickListener the row's
 * position and the button's index.
 */
public class SlidingMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SlidingMenu menu, int index);
	}

	private SlidingMenuCreator mMenuCreator;
	private OnMenuItemClickListener mListener;
	private final int touchSlop;
	private float downX, downY;
	/**
	 * The row under the last ACTION_DOWN, or INVALID_POSITION when the touch hit no row.
	 */
	private int touchPosition = INVALID_POSITION;
	private boolean swiping;
	private Row openRow;

	public SlidingMenuListView(Context context) {
		this(context, null);
	}

	public SlidingMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SlidingMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// The wrapper forwards counts, items and ids. It repeats the wrapped adapter's change
		// notices so the list refreshes when the caller's data changes.
		super.setAdapter(adapter == null ? null : new BaseAdapter() {
			{
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}

					@Override
					public void onInvalidated() {
						notifyDataSetInvalidated();
					}
				});
			}

			public int getCount() {
				return adapter.getCount();
			}

			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
				// a row stays open only while it shows the same item
				if (row.position != position || row.item != adapter.getItem(position)) row.close();
				View old = row.getChildCount() > 0 ? row.getChildAt(0) : null;
				// The row's current content is offered back to the wrapped adapter for reuse; only
				// a new view replaces it.
				View content = adapter.getView(position, old, row);
				if (content != old) {
					row.removeAllViews();
					row.addView(content);
				}
				row.position = position;
				row.item = adapter.getItem(position);
				return row;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				touchPosition = pointToPosition((int) downX, (int) downY);
				// Touching anywhere but the open row, including empty space, closes that row
				// first.
				if (openRow != null && openRow.position != touchPosition) openRow.close();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// Decided once per gesture. With a slop of 24, dx -40 and dy 10 open the row,
				// while dx -40 and dy 50 stay a scroll.
				if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					swiping = true;
					// Keeps parents from taking the gesture, and the next line cancels the list's
					// own press or scroll so it does not fight the swipe.
					getParent().requestDisallowInterceptTouchEvent(true);
					cancel(ev);
					// With INVALID_POSITION the index is negative, getChildAt yields null and
					// nothing opens.
					View child = getChildAt(touchPosition - getFirstVisiblePosition());
					if (child instanceof Row) {
						if (dx < 0) ((Row) child).open();
						else ((Row) child).close();
					}
				}
				if (swiping) return true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Eating the end of a swipe keeps the list from treating it as a tap on the row.
				if (swiping) {
					swiping = false;
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** Ends the list's own handling of this touch (press, scroll) once it is a swipe. */
	private void cancel(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/** A row: the adapter's view, moved left to show the menu while it is open. */
	private class Row extends FrameLayout {
		int position;
		Object item;
		SlidingMenu menu;

		Row(Context context) {
			super(context);
		}

		void open() {
			if (menu != null || mMenuCreator == null || getChildCount() == 0) return;
			if (openRow != null) openRow.close();
			menu = new SlidingMenu(getContext());
			mMenuCreator.create(menu);
			for (int i = 0; i < menu.getChildCount(); i++) {
				final int index = i;
				menu.getChildAt(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Kept before close clears menu, so the listener still gets the menu that
						// was tapped.
						SlidingMenu clicked = menu;
						close();
						if (mListener != null) mListener.onMenuItemClick(position, clicked, index);
					}
				});
			}
			addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			// Slides the content left by the sum of the button widths. For example, two 180-pixel
			// buttons move it 360 pixels, uncovering the menu at the right.
			getChildAt(0).setTranslationX(-menu.width);
			openRow = this;
		}

		void close() {
			if (menu == null) return;
			removeView(menu);
			menu = null;
			getChildAt(0).setTranslationX(0);
			if (openRow == this) openRow = null;
		}
	}
}
