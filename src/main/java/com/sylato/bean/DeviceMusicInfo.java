/*
 * Holds one snapshot of a device player's track. The constructor sets every field, and afterwards
 * only the play position can change, through setCur_play_sec.
 */
package com.sylato.bean;

import java.io.Serializable;

/**
 * The track a device's music player has: play status (1 and 2 stopped or paused, 0, 3 and 4
 * playing), position and length in seconds, and the track's library data.
 */
public class DeviceMusicInfo implements Serializable {
	/**
	 * A fixed value, so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int playStatus;
	private int cur_play_sec;
	private int total_time_sec;
	private int track_id;
	private String songName;
	private int downloadedState;
	private boolean collection;

	public DeviceMusicInfo(int playStatus, int cur_play_sec, int total_time_sec, int track_id, String songName,
			int downloadedState, boolean collection) {
		this.playStatus = playStatus;
		this.cur_play_sec = cur_play_sec;
		this.total_time_sec = total_time_sec;
		this.track_id = track_id;
		this.songName = songName;
		this.downloadedState = downloadedState;
		this.collection = collection;
	}

	public int getPlayStatus() {
		return playStatus;
	}

	public int getCur_play_sec() {
		return cur_play_sec;
	}

	/**
	 * The only setter; the other fields keep the values the constructor gave them.
	 */
	public void setCur_play_sec(int cur_play_sec) {
		this.cur_play_sec = cur_play_sec;
	}

	public int getTotal_time_sec() {
		return total_time_sec;
	}

	public int getTrack_id() {
		return track_id;
	}

	public String getSongName() {
		return songName;
	}

	public int getDownloadedState() {
		return downloadedState;
	}

	public boolean isCollection() {
		return collection;
	}
}
