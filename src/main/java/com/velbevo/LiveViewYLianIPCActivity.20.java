package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.decoder.xiaomi.H264Decoder;
import com.media.audio.AudioBuffer;
import com.media.audio.AudioPlayer;
import com.record.note.CameraEventCallback;
import com.record.note.NoteInfoListener;
import com.record.note.NoteInfoManager;
import com.record.note.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.BitMapTimeData;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.widget.PTZCtlView;
import com.view.timeline.MyHorizontalScrollView;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.TimerTask;

/**
 * 一联设备实时界面
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback,
		CameraEventCallback, RecordStateCallback, IRegisterIOTCListener, getCountBack,
		BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer,
		AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

	private Object resetHardDecoding;
	private boolean onActivityRuning;
	private boolean isruning;
	private boolean isHorizontal;
	private DeviceInfo mDevice;
	private boolean preferisLiving;
	private Handler handler;
	private AudioBuffer AudioBuffer;
	private byte bPlayType;
	private int streamType;
	private boolean isSrollToCurrentTime;
	private int currenTime = 0;
	private boolean isChangeingDate;
	boolean StartisIFrame;

	int year, month, day, hour, min;

	private boolean bInitH264;
	H264Decoder H264Decoder;
	Object H264DecoderLock = new Object();

	protected BitMapTimeData mNoteInfoData, mNoteInfoAlarmData;
	private int timeUnit;
	MyHorizontalScrollView myHorizontalScrollView;
	View popupView;

	private TextView rockbacktoLive_photo;// 时间轴显示文字
	private ImageView playback_return_live_img;// 回到直播
	private ImageView playback_type_img;// 过滤类型
	private ImageView date_select_pre_v, date_select_next_v;
	private LinearLayout date_select_pre_v_ll, date_select_next_v_ll;
	private TextView live_time_tv;
	private ImageView playback_date_screen_img;
	private PopupWindow mPopupWindowDialog;
	
	// 设备UID号
	private String mDevUID;
	private kankan.wheel.widget.timewheeltools.f wheelMain;

	private void initHorizontalScrollView() {
		myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
		currenTime = myHorizontalScrollView.updateCurrentTime();

		myHorizontalScrollView.setTimeLinePlayCallBackInterface(this);

		timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();
		CPPPPIPCChannelManagement.getInstance().setgetCountBack(this);
		CPPPPIPCChannelManagement.getInstance().setShouldClearBufferBack(this);
		myHorizontalScrollView.setRollBackToCurrentTimeCallbackInterface(this);

		NoteInfoManager.getInstance().addNoteInfoListener(new NoteInfoListener() {
			@Override
			public void onNoteInfo(BitMapTimeData NoteInfo, boolean isAllComplete) {
				// Notes for other devices are ignored. Events 2 and 0, and any event whose low
				// byte is 0xff, go to the normal track; event 13 goes to the alarm track.
				if (myHorizontalScrollView != null && NoteInfo != null && NoteInfo.mDevUid.equals(mDevUID)) {

					if (NoteInfo.event == 2) {
						myHorizontalScrollView.setNoteInfoData(NoteInfo);
						mNoteInfoData = NoteInfo;
					} else if (NoteInfo.event == 13) {
						myHorizontalScrollView.setNoteInfoAlarmData(NoteInfo);
						mNoteInfoAlarmData = NoteInfo;
					} else if (NoteInfo.event == 0) {
						myHorizontalScrollView.setNoteInfoData(NoteInfo);
						mNoteInfoData = NoteInfo;
					} else if ((NoteInfo.event & 0xff) == 0xff) {
						myHorizontalScrollView.setNoteInfoData(NoteInfo);
						mNoteInfoData = NoteInfo;
					}

					// The scroll and label update happen only in portrait, posted to the UI thread
					// because this callback may arrive on another thread.
					if (!isHorizontal) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (isSrollToCurrentTime && myHorizontalScrollView != null && !myHorizontalScrollView.isTouching && !myHorizontalScrollView.isScrolling) {
									myHorizontalScrollView.scrollToTime(currenTime);
									// Follows the current time only while the user is neither
									// touching nor scrolling the timeline.
									if (rockbacktoLive_photo != null)
										rockbacktoLive_photo.setText("" + DateUtils.utc_SecToTime(myHorizontalScrollView.getToadyStartTime() + currenTime));
								}
								findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
							}
						});
					}
				}
			}
		});

		rockbacktoLive_photo = (TextView) findViewById(R.id.rockbacktoLive_photo);
		playback_return_live_img = (ImageView) findViewById(R.id.playback_return_live_img);
		playback_type_img = (ImageView) findViewById(R.id.playback_type_img);

		if (playback_type_img != null) {
			int protocol = mDevice.getP2pVersion();
			// The record filter button is shown only for protocol 3 and above.
			if (protocol < 3) {
                playback_type_img.setVisibility(View.INVISIBLE);
			} else if (protocol > 2) {
                playback_type_img.setVisibility(View.VISIBLE);
			}
            playback_type_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showRecordFilterDialo();
				}
			});
		}

		if (playback_return_live_img != null) {
            playback_return_live_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					StartisIFrame = false;
					// The decoder is rebuilt under its lock only when switching back from
					// playback, so a running live decoder is kept.
					if (!preferisLiving) {
						synchronized (H264DecoderLock) {
							if (H264Decoder != null) {
								H264Decoder.release();
								H264Decoder = null;
							}
							H264Decoder = new H264Decoder();
							bInitH264 = true;
						}
					}
					preferisLiving = true;
					// Clearing isHaveIframe makes the stream wait for a fresh key frame before
					// decoding.
					mDevice.isHaveIframe = false;
					CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID, streamType);
                    preferisLiving = true;
					// Detaches the count callback while live.
					CPPPPIPCChannelManagement.getInstance().setgetCountBack(null);
					if (AudioBuffer != null) {
						AudioBuffer.stopPlay();
					}

					if (myHorizontalScrollView != null) {
						myHorizontalScrollView.resetToToday();
						myHorizontalScrollView.updateCurrentTime();
					}
					getTimeLineBitmap();
				}
			});
		}

        date_select_pre_v = (ImageView) findViewById(R.id.date_select_pre_v);
        date_select_next_v = (ImageView) findViewById(R.id.date_select_next_v);
        date_select_pre_v_ll = (LinearLayout) findViewById(R.id.date_select_pre_v_ll);
        date_select_next_v_ll = (LinearLayout) findViewById(R.id.date_select_next_v_ll);
		if (date_select_pre_v_ll != null) {
            date_select_pre_v_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame = false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();

					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() - 1);
					if (myHorizontalScrollView.getCurrentYear() < 10)
						myHorizontalScrollView.resetToToday();
					getTimeLineBitmap();
				}
			});
		}

		if (date_select_next_v_ll != null) {

            date_select_next_v_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame = false;
					// Unlike the previous-day button, this one also clears preferisLiving.
					preferisLiving = false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();

					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() + 1);
					getTimeLineBitmap();
				}
			});
		}

		live_time_tv = (TextView) findViewById(R.id.live_time_tv);
		playback_date_screen_img = (ImageView) findViewById(R.id.playback_date_screen_img);

		if (playback_date_screen_img != null) {

            playback_date_screen_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					popupView = layoutInflater.inflate(R.layout.timeline_choose_dialog, null);
					setPopupWindowDialog();
					kankan.wheel.widget.timewheeltools.d adapter = new kankan.wheel.widget.timewheeltools.d(LiveViewYLianIPCActivity.this);
					wheelMain = new kankan.wheel.widget.timewheeltools.f(popupView, 0);
					wheelMain.a = adapter.a();

					Calendar calendar = Calendar.getInstance();
					// The timeline start is in seconds, hence the factor of 1000; Calendar.MONTH
					// is zero-based, for example 0 for January.
					calendar.setTimeInMillis(myHorizontalScrollView.getToadyStartTime() * 1000L);
					year = calendar.get(Calendar.YEAR);
					month = calendar.get(Calendar.MONTH);
					day = calendar.get(Calendar.DATE);
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					min = calendar.get(Calendar.MINUTE);
					wheelMain.a(year, month, day, hour, min);
					if (mPopupWindowDialog != null)
						mPopupWindowDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.CENTER, 0, 0);

					if (myHorizontalScrollView.getCurrentYear() < 10)
						myHorizontalScrollView.resetToToday();
					bottomBtn();
				}
			});
		}

		if (mNoteInfoData == null)
			getTimeLineBitmap();
		// Older protocols cannot filter recordings, so the event type is forced to 0.
		if (mDevice.getP2pVersion() < 3) {
			bPlayType = 0;
		}
		myHorizontalScrollView.setCurrentShowEventType(bPlayType);
		if (mNoteInfoData != null)
			myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
		if (mNoteInfoAlarmData != null)
			myHorizontalScrollView.setNoteInfoAlarmData(mNoteInfoAlarmData);
		// A nonzero day means a date was picked earlier; the timeline is restored to it instead of
		// today.
		if (day != 0) {
			myHorizontalScrollView.setCurrentDay(day);
			myHorizontalScrollView.setCurrentMonth(month);
			myHorizontalScrollView.setCurrentYear(year);
			myHorizontalScrollView.invalidate();
			if (live_time_tv != null)
				live_time_tv.setText("" + DateUtils.getLocalTime(myHorizontalScrollView.getToadyStartTime() * 1000L));
		}
		
		if (UbiaApplication.ISVRHARDDECODE) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Hardware decoding is reset off the UI thread, serialized on
					// resetHardDecoding so two resets cannot interleave.
					synchronized (resetHardDecoding) {
						releaseHardDecode();
						initMediaDecode();
					}
				}
			});
			thread.start();
		}
	}

	

	private void getTimeLineBitmap() {

		
		Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		// A year below 10 is treated as an unset date, so the timeline falls back to today before
		// the day window is read.
		if (myHorizontalScrollView.getCurrentYear() < 10)
			myHorizontalScrollView.resetToToday();
		final int startTime = myHorizontalScrollView.getToadyStartTime();
		final int endTime = myHorizontalScrollView.getToadyEndTime();

		if (live_time_tv != null)
			live_time_tv.setText("" + DateUtils.getLocalTime(endTime * 1000L));

		LogHelper.d("new Date().getTime()=" + new Date().toString() + "      " + startTime + "       startTime:"
				+ DateUtils.getStringTime((long) startTime * 1000L) + "    endTime:" + DateUtils.getStringTime(endTime * 1000L) + "   endTime:" + endTime);

		handler.postDelayed(new Runnable() {
			public void run() {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The loop retries the live stream once a second until StartisIFrame
							// turns true (a key frame has arrived), then requests the record
							// bitmap once and leaves. It stops early if isruning goes false, and
							// any exception silently ends the thread.
							while (isruning) {
								if (StartisIFrame) {
									// Only protocol 3 and above get the chosen event filter; older
									// devices are always asked with type 0.
									if (mDevice.getP2pVersion() > 2) {
										CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap(mDevice.UID, startTime, endTime, bPlayType);
									} else {
										CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap(mDevice.UID, startTime, endTime, (byte) 0);
									}

									if (mDevice.isDoolBell) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Audio starts only while the activity is still
												// running, since the thread can outlive it.
												if (onActivityRuning)
													StartAudio();
											}
										});
									}

									break;
								}
								if (!StartisIFrame) {
									CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, streamType);
									SystemClock.sleep(1000);
									preferisLiving = true;
								}

							}
						} catch (Exception e) {
						}
					}
				});

				thread.start();
			}
		}, 1500);// 1.5秒后开启线程
	}

	@Override
	public void RollBackToCurrentTimecallback(int time) {
	}

	
	/**
	 * Sets up decoding, converts the device snapshot with get420 and signals the handler with
	 * message 1238.
	 */
	class SnapshotThread extends Thread {
		public void run() {
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}
	
	// Advances the position of the music being played on the device
	class MusicPlaySecTimeTask extends TimerTask {
		LiveViewYLianIPCActivity activity;
		@Override
		public void run() {
			if (activity.playState != 0 
				|| activity.mCurrentPlayMusicInfo == null) {
				return;
			}
			//播放时间未达到总时间，
			if (activity.mCurrentPlayMusicInfo.getCur_play_sec() < activity.mCurrentPlayMusicInfo.getTotal_time_sec()) {
				activity.mCurrentPlayMusicInfo.setCur_play_sec(1+activity.mCurrentPlayMusicInfo.getCur_play_sec());
				activity.mMusicHandler.sendEmptyMessage(104);
				if (activity.musicTimeTaskGetDataCount>0) {
					activity.musicTimeTaskGetDataCount = 0;
				}
			}else{
				if (activity.musicTimeTaskGetDataCount < 20) {
					CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(activity.mDevUID);
					activity.musicTimeTaskGetDataCount ++;
				}
			}
		}
	}
	
	/**
	 * Orders images by last modification time, newest first.
	 */
	private class ImageInfoComparator implements Comparator {
		public int compare(Object obj1, Object obj2) {
			return compareLastModified((ImageInfo) obj1, (ImageInfo) obj2);
		}

		/**
		 * Returns 1 when image2 is newer or image1 is null, 0 when both are equal, and -1
		 * otherwise, including when image2 is null.
		 */
		public int compareLastModified(ImageInfo image1, ImageInfo image2) {
			int result = -1;

			if (image2 == null)
				;
			else if (image1 == null)
				result = 1;
			else if (image2.lastModifed - image1.lastModifed >= 0)
				result = image2.lastModifed - image1.lastModifed > 0 ? 1 : 0;
			return result;
		}
	}

}
