package com.velbevo;

import android.widget.ListView;
import android.widget.TextView;

import com.sylato.adapter.AlbumsAdapter;
import com.sylato.bean.XiMaLaYaCategory;

import java.util.List;

/**
 * A music category's albums on the device, opened from the library in the keeper view (extras
 * deviceInfo, XiMaLaYaCategory and tagName, the name of the screen it came from).
 */
public class AlbumPlaylistActivity extends MusicLibraryActivity {
	/** How many albums the screen asks the device for. */
	private static final int ALBUM_COUNT = 20;
	private AlbumsAdapter mAlbumsAdapter;

	@Override
	protected void load(ListView list, TextView title) {
		XiMaLaYaCategory category = (XiMaLaYaCategory) getIntent().getSerializableExtra("XiMaLaYaCategory");
		title.setText(getIntent().getStringExtra("tagName") + " / " + category.getCategory_name());
		mAlbumsAdapter = new AlbumsAdapter(this, mDevice, mCurPlayMusicInfo, playState);
		list.setAdapter(mAlbumsAdapter);
		mChannelManagement.getMusicAlbumList(mDevice.UID, category.getCat_id(), "", 3, 0, ALBUM_COUNT);
	}

	@Override
	protected void showAlbums(List albums) {
		mAlbumsAdapter.setData(albums);
	}
}
