/*
 * Shows a device's music library. It installs its own listener for the device's music answers,
 * asks the device for the categories and the track playing, and turns each answer into a message
 * for mXiMaLaYaHandler, which fills the adapters on the main thread. Category and album answers
 * arrive as UTF-8 JSON and are parsed by parseCategories and parseAlbums. Album answers go through
 * showAlbums, which AlbumPlaylistActivity overrides along with load. On close the listener that
 * was there before is put back, unless another screen has replaced this one's in the meantime.
 */
package com.velbevo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.adapter.CategoryAdapter;
import com.sylato.bean.CustomAlbum;
import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.bean.DeviceBlueToothSystemInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.bean.XiMaLaYaCategory;
import com.sylato.manager.XiMaLaYaMusicCallback;
import com.sylato.manager.callbackif.XiMaLaYaMusicInterface;
import com.sylato.util.UIFuntionUtil;
import com.tutk.IOTC.CPPPPIPCChannelManagement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's music library (extra deviceInfo): its categories, each opening to its albums
 * (CategoryAdapter), or in the keeper view opening AlbumPlaylistActivity. The adapters read the
 * track playing, the play state, the device channel and the handler that gets loaded albums
 * (message 4446).
 */
public class MusicLibraryActivity extends Activity {
	/** Messages of mXiMaLaYaHandler: the categories, the albums loaded (a list of Album), the track playing. */
	static final int CATEGORIES = 4445, ALBUMS = 4446, PLAY_STATUS = 4447;

	/**
	 * Public so the adapters can read the playing track and state. They stay null and 0 until the
	 * first PLAY_STATUS message.
	 */
	public DeviceMusicInfo mCurPlayMusicInfo;
	public int playState;
	public CPPPPIPCChannelManagement mChannelManagement = CPPPPIPCChannelManagement.getInstance();
	/**
	 * Created with the activity on the main thread, so it handles its messages there whatever
	 * thread posts them.
	 */
	public Handler mXiMaLaYaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CATEGORIES:
				mCategoryAdapter.setData((List<XiMaLaYaCategory>) msg.obj);
				break;
			case ALBUMS:
				// Goes through showAlbums so a subclass can put the albums in its own adapter.
				showAlbums((List) msg.obj);
				break;
			case PLAY_STATUS:
				mCurPlayMusicInfo = (DeviceMusicInfo) msg.obj;
				// The play state is copied out of the info when it arrives.
				playState = mCurPlayMusicInfo.getPlayStatus();
				break;
			}
		}
	};
	protected DeviceInfo mDevice;
	private CategoryAdapter mCategoryAdapter;
	/** The music listener before this screen's, given back when it closes. */
	private XiMaLaYaMusicInterface mLastMusicCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_library);
		mDevice = (DeviceInfo) getIntent().getSerializableExtra("deviceInfo");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The previous listener is saved before this screen's is installed. Both steps happen
		// before load sends its requests, so the answers reach mMusicCallback.
		mLastMusicCallback = XiMaLaYaMusicCallback.getInstance().getCallback();
		XiMaLaYaMusicCallback.getInstance().setCallback(mMusicCallback);
		load(findViewById(R.id.music_list), findViewById(R.id.title));
	}

	/** Shows the categories; asks the device for them and for the track it plays. */
	protected void load(ListView list, TextView title) {
		title.setText(R.string.YinLeKu);
		mCategoryAdapter = new CategoryAdapter(this, mDevice);
		mCategoryAdapter.setKeeperLive(UIFuntionUtil.useKeeperView());
		list.setAdapter(mCategoryAdapter);
		// The answers come back later through mMusicCallback, not as return values.
		mChannelManagement.getMusicCategoryList(mDevice.UID);
		mChannelManagement.getCurrentMusicPlayStatus(mDevice.UID);
	}

	/**
	 * The albums loaded go to the category they were fetched for: the adapter's current one, while
	 * it is still without albums (a fetch starts only when a row without albums opens).
	 */
	protected void showAlbums(List albums) {
		// For example, if the adapter's current category has no albums yet, the answer fills it
		// and the list redraws. If it already has albums, or no category object is the current
		// one, the answer is dropped.
		for (int i = 0; i < mCategoryAdapter.getCount(); i++) {
			XiMaLaYaCategory category = (XiMaLaYaCategory) mCategoryAdapter.getItem(i);
			// Matched by object identity with the adapter's current category, not by id.
			if (category == mCategoryAdapter.mCurXiMaLaYaCategory && (category.mXiMaLaYaAlbumList == null || category.mXiMaLaYaAlbumList.isEmpty())) {
				category.mXiMaLaYaAlbumList = albums;
				mCategoryAdapter.notifyDataSetChanged();
				// Only the first match is filled; the loop stops there.
				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued so that none touches the adapters after the screen is gone.
		mXiMaLaYaHandler.removeCallbacksAndMessages(null);
		// Restores the old listener only while ours is still installed, so a screen opened later
		// that installed its own keeps it.
		if (XiMaLaYaMusicCallback.getInstance().getCallback() == mMusicCallback) {
			XiMaLaYaMusicCallback.getInstance().setCallback(mLastMusicCallback);
		}
	}

	/** The device's categories: JSON {"categories":[{"id":..,"category_name":..},..]}. */
	static List<XiMaLaYaCategory> parseCategories(byte[] data) throws JSONException {
		// Decodes the bytes as UTF-8. For example, {"categories":[{"id":5,"category_name":"Pop"}]}
		// yields one category with id 5, while a missing id or name throws and loses the whole
		// list.
		JSONArray array = new JSONObject(new String(data, StandardCharsets.UTF_8)).getJSONArray("categories");
		List<XiMaLaYaCategory> categories = new ArrayList<XiMaLaYaCategory>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			categories.add(new XiMaLaYaCategory(item.getLong("id"), item.getString("category_name")));
		}
		return categories;
	}

	/**
	 * The device's albums, of their category's type: JSON {"category_id":..,"albums":[{"id":..,
	 * "album_title":..,"cover_url_middle":..},..]}.
	 */
	static List<CustomAlbum> parseAlbums(byte[] data) throws JSONException {
		JSONObject answer = new JSONObject(new String(data, StandardCharsets.UTF_8));
		JSONArray array = answer.getJSONArray("albums");
		List<CustomAlbum> albums = new ArrayList<CustomAlbum>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			CustomAlbum album = new CustomAlbum();
			album.setId(item.getLong("id"));
			album.setAlbumTitle(item.getString("album_title"));
			// The cover is optional and becomes null when absent, while id and album_title are
			// required.
			album.setCoverUrlMiddle(item.optString("cover_url_middle", null));
			// category_id is read for each album, so it is needed only when the albums array is
			// not empty. Every album gets the same type.
			album.setImgType(answer.getInt("category_id"));
			albums.add(album);
		}
		return albums;
	}

	/** Hands the device's answers to the handler; this screen takes only the library's. */
	private final XiMaLaYaMusicInterface mMusicCallback = new XiMaLaYaMusicInterface() {
		public void getMusicCategoryListCallback(boolean result, boolean isDevice, byte[] data) {
			try {
				// A false result sends no message, so the screen keeps what it shows.
				if (result) mXiMaLaYaHandler.obtainMessage(CATEGORIES, parseCategories(data)).sendToTarget();
			} catch (JSONException e) {
				// an answer that cannot be read shows nothing
			}
		}

		public void getMusicAlbumListCallback(boolean result, boolean isDevice, byte[] data) {
			try {
				// Parsed on the calling thread; only the finished list crosses to the handler.
				if (result) mXiMaLaYaHandler.obtainMessage(ALBUMS, parseAlbums(data)).sendToTarget();
			} catch (JSONException e) {
				// an answer that cannot be read shows nothing
			}
		}

		public void getCurrentMusicPlayStatusCallback(DeviceMusicInfo deviceMusicInfo) {
			// Passed on as it is; the handler reads its play status.
			mXiMaLaYaHandler.obtainMessage(PLAY_STATUS, deviceMusicInfo).sendToTarget();
		}

		// The listener has to implement every music callback of the interface, and this screen
		// ignores the remaining answers.
		public void getCurrentMusicPlayStatusCallback(int playstatus) {}
		public void getSongListCallback(boolean result, boolean isDevice, byte[] data) {}
		public void getMusicListCallback(boolean result, boolean isDevice, byte[] data) {}
		public void getAlbumVoiceFileListCallback(boolean result, boolean isDevice, byte[] data) {}
		public void getCategoryRecommendCallback(boolean result, boolean isDevice, byte[] data) {}
		public void delHistoryMusicCallback(boolean result) {}
		public void getHistoryPlayListCallback(boolean result, DeviceMusicInfo deviceMusicInfo, boolean isEndAll) {}
		public void getCollectionMusicCallback(boolean result, boolean isDevice, DeviceMusicInfo deviceMusicInfo) {}
		public void delLastTimePlayListCallback(boolean result) {}
		public void playHistoryMusicCallback(boolean result) {}
		public void controlMusicPlayStatusCallback(boolean result) {}
		public void controlMusicPlayStatusWithTimeCallback(boolean result) {}
		public void downLoadXMLYMusicCallback(boolean success) {}
		public void getDownLoadMusicListCallback(boolean success, boolean isDevice, byte[] data) {}
		public void delDownLoadMusicCallback(boolean success) {}
		public void getDownLoadMusicStatusCallback(boolean success, boolean isDevice, byte[] data) {}
		public void searchMusicCallback(boolean success, boolean isDevice, byte[] data) {}
		public void addFavoriteTrackCallback(boolean result) {}
		public void delFavoriteTrackCallback(boolean result) {}
		public void setMusicPlayModeCallback(boolean result) {}
		public void getLastTimePlayListCallback(boolean success, boolean isDevice, DeviceMusicInfo deviceMusicInfo) {}
		public void getMusicTagCallback(boolean result, boolean isDevice, byte[] data) {}
		public void getBlueToothMusicListCallback(boolean result, boolean isDevice, byte[] data) {}
		public void getCurBtPlayMusicStatusCallback(boolean success, DeviceBlueToothMusicInfo info) {}
		public void getBtPlaySystemStatusCallback(boolean success, DeviceBlueToothSystemInfo info) {}
		public void controlBtPlayModeCallback(boolean success) {}
		public void setBtPlayVoiceCallback(boolean success) {}
		public void selectBtPlayFileCallback(boolean success) {}
		public void setBtPlayInputModeCallback(boolean success) {}
		public void setBtPlayModeCallback(boolean success) {}
		public void setBtPlayProgressCallback(boolean success) {}
		public void playXMLYAlbumCallback(boolean success) {}
	};
}
