package com.velbevo;

import android.app.Activity;
import android.os.Handler;

import com.sylato.bean.DeviceMusicInfo;
import com.tutk.IOTC.CPPPPIPCChannelManagement;

/**
 * The device's music library. Its list adapters read the track playing, the play state, the
 * device channel and the handler that gets loaded albums (message 4446).
 */
public class MusicLibraryActivity extends Activity {
	public DeviceMusicInfo mCurPlayMusicInfo;
	public int playState;
	public CPPPPIPCChannelManagement mChannelManagement = CPPPPIPCChannelManagement.getInstance();
	public Handler mXiMaLaYaHandler = new Handler();
}
