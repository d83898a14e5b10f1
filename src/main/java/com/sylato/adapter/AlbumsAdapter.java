package com.sylato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.CustomAlbum;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.util.ImageLoaderHelper;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of a music category, from the device (CustomAlbum) or the catalogue (Album): cover and
 * title. Covers load through ImageLoaderHelper; until one has loaded, or when it cannot, the row
 * shows the album type's icon (CustomAlbum), or the default one.
 */
public class AlbumsAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<Album> mAlbums = new ArrayList<Album>();

	/** The device and its player's state are taken for play controls, which these rows do not have. */
	public AlbumsAdapter(Context context, DeviceInfo deviceInfo, DeviceMusicInfo curPlayMusicInfo, int playState) {
		this.mContext = context;
	}

	public void setData(List list) {
		mAlbums.clear();
		mAlbums.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAlbums.size();
	}

	@Override
	public Object getItem(int position) {
		return mAlbums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mAlbums.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_album, null);
		}
		Album album = mAlbums.get(position);
		((TextView) view.findViewById(R.id.album_title_tv)).setText(album.getAlbumTitle());
		int icon = album instanceof CustomAlbum ? ((CustomAlbum) album).getImageSource() : R.drawable.home_bg_06;
		ImageLoaderHelper.getInstance().displayImage(album.getCoverUrlMiddle(), view.findViewById(R.id.album_cover_img), icon);
		return view;
	}
}
