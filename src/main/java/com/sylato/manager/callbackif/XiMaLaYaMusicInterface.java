/*
 * Callback contract for answers to the device's music commands, one method per request. Most list
 * answers arrive as a result flag and an isDevice flag with raw bytes the implementer must parse.
 * Status answers come as DeviceMusicInfo, DeviceBlueToothMusicInfo or DeviceBlueToothSystemInfo
 * objects, and plain commands report only success. XiMaLaYaMusicCallback holds the single
 * implementation and itself forwards only getCurBtPlayMusicStatusCallback and
 * controlBtPlayModeCallback.
 */
package com.sylato.manager.callbackif;

import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.bean.DeviceBlueToothSystemInfo;
import com.sylato.bean.DeviceMusicInfo;

/**
 * Answers to the device's music commands: its own music library and its Bluetooth player.
 */
public interface XiMaLaYaMusicInterface {
	/**
	 * This overload takes a full play status object; the next one takes only the play status code.
	 */
	void getCurrentMusicPlayStatusCallback(DeviceMusicInfo deviceMusicInfo);

	void getCurrentMusicPlayStatusCallback(int playstatus);

	/**
	 * The byte array is the device's answer as received; this interface defines no layout for it.
	 */
	void getSongListCallback(boolean result, boolean isDevice, byte[] data);

	void getMusicListCallback(boolean result, boolean isDevice, byte[] data);

	void getAlbumVoiceFileListCallback(boolean result, boolean isDevice, byte[] data);

	void getCategoryRecommendCallback(boolean result, boolean isDevice, byte[] data);

	void getMusicAlbumListCallback(boolean result, boolean isDevice, byte[] data);

	void delHistoryMusicCallback(boolean result);

	/**
	 * Unlike the byte-array lists, history entries arrive as DeviceMusicInfo objects with an
	 * isEndAll flag.
	 */
	void getHistoryPlayListCallback(boolean result, DeviceMusicInfo deviceMusicInfo, boolean isEndAll);

	void getCollectionMusicCallback(boolean result, boolean isDevice, DeviceMusicInfo deviceMusicInfo);

	void delLastTimePlayListCallback(boolean result);

	void playHistoryMusicCallback(boolean result);

	void controlMusicPlayStatusCallback(boolean result);

	void controlMusicPlayStatusWithTimeCallback(boolean result);

	void downLoadXMLYMusicCallback(boolean success);

	void getDownLoadMusicListCallback(boolean success, boolean isDevice, byte[] data);

	void delDownLoadMusicCallback(boolean success);

	void getDownLoadMusicStatusCallback(boolean success, boolean isDevice, byte[] data);

	void searchMusicCallback(boolean success, boolean isDevice, byte[] data);

	void getMusicCategoryListCallback(boolean result, boolean isDevice, byte[] data);

	void addFavoriteTrackCallback(boolean result);

	void delFavoriteTrackCallback(boolean result);

	void setMusicPlayModeCallback(boolean result);

	void getLastTimePlayListCallback(boolean success, boolean isDevice, DeviceMusicInfo deviceMusicInfo);

	void getMusicTagCallback(boolean result, boolean isDevice, byte[] data);

	void getBlueToothMusicListCallback(boolean result, boolean isDevice, byte[] data);

	/**
	 * The methods from here on answer the Bluetooth player commands rather than the device's own
	 * music library.
	 */
	void getCurBtPlayMusicStatusCallback(boolean success, DeviceBlueToothMusicInfo info);

	void getBtPlaySystemStatusCallback(boolean success, DeviceBlueToothSystemInfo info);

	void controlBtPlayModeCallback(boolean success);

	void setBtPlayVoiceCallback(boolean success);

	void selectBtPlayFileCallback(boolean success);

	void setBtPlayInputModeCallback(boolean success);

	void setBtPlayModeCallback(boolean success);

	void setBtPlayProgressCallback(boolean success);

	void playXMLYAlbumCallback(boolean success);
}
