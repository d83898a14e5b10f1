// Stand-in for the online music catalogue SDK (not available here): an album of the catalogue.
package com.ximalaya.ting.android.opensdk.model.album;

public class Album {
	private long id;
	private String albumTitle;
	private String coverUrlMiddle;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	/** The address of the album's cover picture. */
	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}

	public void setCoverUrlMiddle(String coverUrlMiddle) {
		this.coverUrlMiddle = coverUrlMiddle;
	}
}
