// Stand-in for the online music catalogue SDK (not available here): the albums a request found.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class AlbumList {
	private final List<Album> albums;

	public AlbumList(List<Album> albums) {
		this.albums = albums;
	}

	public List<Album> getAlbums() {
		return albums;
	}
}
