/*
 * Copies a date-keyed TreeMap into a list of entries, so each row can be found by its position in
 * key order. Every getView call builds a new row containing the day's key as text and up to THUMBS
 * downsampled photo thumbnails read straight from disk.
 */
package kankan.wheel.widget.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.bean.ImageInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * A device's photos and videos by day: one row a day (in the map's order), with its date and small
 * pictures of its first photos.
 */
public class DataImageListAdapter extends BaseAdapter {
	private static final int THUMBS = 4;
	private final Context mContext;
	private final ArrayList<Map.Entry<String, ArrayList<ImageInfo>>> mDays = new ArrayList<Map.Entry<String, ArrayList<ImageInfo>>>();

	public DataImageListAdapter(Context context) {
		mContext = context;
	}

	/** Shows these days. */
	public void setData(TreeMap<String, ArrayList<ImageInfo>> days) {
		mDays.clear();
		// A null map leaves the list empty, so the list shows no rows.
		if (days != null) mDays.addAll(days.entrySet());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDays.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the day's list of ImageInfo, not the map entry, so a caller gets no date.
		return mDays.get(position).getValue();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new view on every call and ignores convertView, so nothing from a previous row
		// carries over.
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(16, 8, 16, 8);
		TextView date = new TextView(mContext);
		date.setText(mDays.get(position).getKey());
		row.addView(date);
		LinearLayout thumbs = new LinearLayout(mContext);
		int shown = 0;
		for (ImageInfo info : mDays.get(position).getValue()) {
			// Uses continue rather than break, so once four thumbnails are shown the remaining
			// items are still visited but skipped. Record images are always skipped.
			if (shown == THUMBS || info.isRecordImage) continue;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of the width and height, so a 1920x1080 photo becomes 240x135.
			options.inSampleSize = 8;
			Bitmap bitmap;
			try {
				FileInputStream in = new FileInputStream(info.path);
				try {
					bitmap = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A missing or unreadable file yields no bitmap. It is then skipped without
				// counting toward THUMBS, so a later photo can take its place.
				bitmap = null;
			}
			if (bitmap == null) continue;
			ImageView image = new ImageView(mContext);
			image.setImageBitmap(bitmap);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// With width 0 and weight 1, the shown thumbnails share the row's width equally, each
			// 120 pixels high.
			thumbs.addView(image, new LinearLayout.LayoutParams(0, 120, 1));
			shown++;
		}
		row.addView(thumbs);
		return row;
	}
}
