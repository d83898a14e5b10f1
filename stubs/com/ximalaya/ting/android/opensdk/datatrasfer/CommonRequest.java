// Stand-in for the online music catalogue SDK (not available here): its album search, answered from
// a small catalogue it holds, on the SDK's own thread as the real requests answer. The covers are
// pictures on this machine (stubs/covers/<category>.png, file:// addresses).
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonRequest {
	/** The catalogue: category id, album id and title; each category's albums hottest first. */
	private static final String[][] CATALOGUE = {
			{ "1", "101", "Top Forty This Week" }, { "1", "102", "Fresh Releases" },
			{ "2", "201", "Golden Oldies" }, { "2", "202", "Evergreen Ballads" },
			{ "3", "301", "Pop Across the Sea" }, { "3", "302", "Rock Classics" },
			{ "4", "401", "Piano at Night" }, { "4", "402", "Quiet Strings" },
			{ "5", "501", "Morning Talk Radio" }, { "5", "502", "Late Show" },
			{ "6", "601", "Nursery Rhymes" }, { "6", "602", "Bedtime Stories" } };
	/** Error code of a request without a valid category. */
	static final int BAD_PARAMETER = 1001;

	private static final ExecutorService sdkThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "music-sdk");
		thread.setDaemon(true);
		return thread;
	});

	/** The albums of the category params["category_id"] (calc_dimension 1: hottest first). */
	public static void getAlbumList(final Map<String, String> params, final IDataCallBack<AlbumList> callback) {
		sdkThread.execute(() -> {
			String category = params.get("category_id");
			if (category == null || !category.matches("\\d+")) {
				callback.onError(BAD_PARAMETER, "category_id");
				return;
			}
			List<Album> albums = new ArrayList<Album>();
			for (String[] entry : CATALOGUE) {
				if (!entry[0].equals(category)) continue;
				Album album = new Album();
				album.setId(Long.parseLong(entry[1]));
				album.setAlbumTitle(entry[2]);
				album.setCoverUrlMiddle("file://" + new File("stubs/covers/" + category + ".png").getAbsolutePath());
				albums.add(album);
			}
			callback.onSuccess(new AlbumList(albums));
		});
	}
}
