package com.velbevo;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.audio.player.callback.AudioPlayerCallback;
import com.bluesee.bluesee.R;
import com.camera.event.CameraEventCallback;
import com.camera.event.RecordStateCallback;
import com.decoder.xiaomi.H264Decoder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVFrameQueue;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.bean.DeviceBlueToothSystemInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.manager.XiMaLaYaMusicCallback;
import com.sylato.manager.callbackif.XiMaLaYaMusicInterface;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.AlwaysMarqueeTextView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Comparator;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
		AudioPlayerCallback, CameraEventCallback,RecordStateCallback,
		IRegisterIOTCListener, getCountBack,
		BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
		ShouldClearBuffer, AudioEncoder.AudioRecordResult,
		com.sylato.widget.PTZCtlView.OnSizeChangeListener,
		com.sylato.widget.PTZCtlView.TouchMoveListener {

	private DeviceInfo mDevice;
	private MyProgressBar mProgressBar;

	private GLView monitorGlview;

	private Monitor monitorNormal;

	float defaultRadio, defaultFullRadio;

	private LinearLayout.LayoutParams params;

	private String mDevUID;
	
	private Handler mHandler;

	RelativeLayout monitor_rl;

	private DeviceMusicInfo mCurrentPlayMusicInfo = null;

	private boolean isStopPlayMusic = false;
	private int playMode = 0;
	private Handler mMusicHandler;

	private DeviceBlueToothMusicInfo mCurDeviceBlueToothMusicInfo;
	private DeviceBlueToothSystemInfo mCurDeviceBlueToothSystemInfo;

	private ImageView isvrmode_iv;
	public int spvalue = 0;
	
	Object H264DecoderLock = new Object();  
	H264Decoder H264Decoder;
	private boolean bInitH264 = false;

	private boolean isShowMusicVoiceView = false;

	int[] width;

	private void setVrmode(int vrmode) {
		if( isvrmode_iv!=null){
		// 0 means off; any other value shows the switch on. Does nothing if the view is not set.
		if (vrmode == 0) {
			isvrmode_iv.setImageResource(R.drawable.setting_switch_off);
		} else {isvrmode_iv.setImageResource(R.drawable.setting_switch_on);
			
		}
		}
	}

	private boolean isPrivateMode = false;
	private boolean isHorizontal;

	private void resetMonitorViewHeight(float width, float height) {
		if (isHorizontal) {

		} else {
			// Only portrait layout is resized. Zero sizes and square frames are ignored.
			if (height != 0 && width != 0&& height != width) {
				// && binds tighter than ||, so private mode alone enables this branch even on VR
				// or full-view devices.
				if (mDevice.getVrmode() == 0
						&& mDevice.getFgSupportFullView() == 0
						|| isPrivateMode) {
					// Height over width, e.g. 1280x720 gives 0.5625; on a 1080-pixel-wide screen
					// the views become 607 pixels tall.
					float radio = (float) height / (float) width;  
					// The 0.01 tolerance skips relayout when the ratio barely changes between
					// frames.
					if (Math.abs(defaultRadio - radio) > 0.01) {
						int screenWidth = this.getWindowManager()
								.getDefaultDisplay().getWidth();
						int screenHeight = this.getWindowManager()
								.getDefaultDisplay().getHeight();
						double minHeight = screenWidth * defaultRadio;
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								(int) (screenWidth * radio));

						if (monitorGlview != null) {
							monitorGlview.setLayoutParams(p);
						}
						if (monitorNormal != null) {
							monitorNormal.setLayoutParams(p);
						}
						if (monitor_rl != null) {
							monitor_rl.setLayoutParams(p);
						}
						// Storing the ratio makes later calls with the same frame size no-ops.
						defaultRadio = radio;
					}
				}
			}
			// full-view VR devices use the fixed full-view ratio
			if (mDevice.getVrmode() != 0
					&& (defaultRadio != defaultFullRadio)
					&& mDevice.getFgSupportFullView() == 1
					&& !isPrivateMode) {
				int width2 = this.getWindowManager().getDefaultDisplay()
						.getWidth();
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (width2 * defaultFullRadio));
				RelativeLayout.LayoutParams glParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				if (monitor_rl != null) {
					monitor_rl.setLayoutParams(p);
				}
				if (monitorGlview != null) {
					monitorGlview.setLayoutParams(glParams);
				}
				if (monitorNormal != null) {
					monitorNormal.setLayoutParams(p);
				}
				defaultRadio = defaultFullRadio;
			}

		}
	}

	/**
	 * Orders newest first by lastModifed; a null second argument returns -1 and a null first
	 * argument returns 1, so nulls sort to the end.
	 */
	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareLastModified((ImageInfo) o1, (ImageInfo) o2);
		}

		public int compareLastModified(ImageInfo imageInfo1,
				ImageInfo imageInfo2) {
			int result = -1;
			if (imageInfo2 == null) {
				return result;
			} else if (imageInfo1 == null) {
				result = 1;
			} else {
				// Only the sign of the long difference is used, so no cast to int can overflow.
				long target = imageInfo2.lastModifed - imageInfo1.lastModifed;
				if (target < 0) {
					result = -1;
				} else if (target > 0) {
					result = 1;
				} else {
					result = 0;
				}
			}
			return result;
		}
	}

	private DeviceMusicViewClickListener mDeviceMusicViewOnClick;
	private ImageView music_voice_img;
	private ImageView play_pause_ok_img;
	private TextView music_play_time_tv;
	private TextView music_play_alltime_tv;
	private AlwaysMarqueeTextView music_title;
	private ImageView music_collection_img;
	private ImageView music_play_mode_img;
	private SeekBar music_play_seekbar;
	private SeekBar music_voice_seekbar;

	private void initMusicPanelView() {
		findViewById(R.id.music_ku).setOnClickListener(mDeviceMusicViewOnClick);
		findViewById(R.id.musci_menu).setOnClickListener(
				mDeviceMusicViewOnClick);
		music_title = (AlwaysMarqueeTextView) findViewById(R.id.music_title);
		music_collection_img = (ImageView) findViewById(R.id.music_collection_img);
		music_collection_img.setOnClickListener(mDeviceMusicViewOnClick);
		music_play_time_tv = (TextView) findViewById(R.id.music_play_time_tv);
		music_play_alltime_tv = (TextView) findViewById(R.id.music_play_alltime_tv);
		music_play_mode_img = (ImageView) findViewById(R.id.music_play_mode_img);
		findViewById(R.id.music_play_mode_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.play_last_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.play_pause_ok_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.play_next_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.music_voice_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		music_voice_img = (ImageView) findViewById(R.id.music_voice_img);
		play_pause_ok_img = (ImageView) findViewById(R.id.play_pause_ok_img);
		music_play_seekbar = (SeekBar) findViewById(R.id.music_play_seekbar);
		music_voice_seekbar = (SeekBar) findViewById(R.id.music_voice_seekbar);

		// Speaker volume runs from 0 to 255, and the device's speakervolume is expected in that
		// range.
		music_voice_seekbar.setMax(255);
		music_voice_seekbar.setProgress(mDevice.speakervolume);
		
		if(music_voice_seekbar.getProgress()>0){
			music_voice_img.setImageResource(R.drawable.music_sound_press);
		}else {
			music_voice_img.setImageResource(R.drawable.music_sound);
		}

		music_play_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Seeking is sent only when a track is playing; otherwise the bar snaps
						// back to 0.
						if (mCurrentPlayMusicInfo != null) {
							CPPPPIPCChannelManagement.getInstance()
									.controlMusicPlayStatusWithTime(
											mDevUID, seekBar.getProgress());
						} else {
							seekBar.setProgress(0);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress is in seconds and shown as minutes and seconds.
						music_play_time_tv.setText(DateUtils
								.secToTimeMinuteAndSecond(progress, false));
					}
				});

		music_voice_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Volume is sent once on release, not while dragging; the progress bar
						// stays up until a response hides it.
						CPPPPIPCChannelManagement.getInstance()
								.SetSpeakParam(mDevice.UID, seekBar.getProgress());
						spvalue = seekBar.getProgress();
						mProgressBar.show();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});
		initMusicCallback();
		setPlayModeView(playMode);
		// This sets the volume icon again from isShowMusicVoiceView, so the icon chosen from the
		// volume above does not last.
		setMusicVoiceView();
	}

	private void setMusicVoiceView() {
		if (isShowMusicVoiceView) {
			music_voice_img.setImageResource(R.drawable.music_sound_press);
			music_voice_seekbar.setVisibility(View.VISIBLE);
		} else {
			music_voice_img.setImageResource(R.drawable.music_sound);
			music_voice_seekbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Modes 0 to 3 map to order, single, single-one and random; any other value is stored but
	 * leaves the icon unchanged.
	 */
	private void setPlayModeView(int mode) {
		playMode = mode;
		if (playMode == 0) {
			music_play_mode_img.setImageResource(R.drawable.music_order);
		} else if (playMode == 1) {
			music_play_mode_img.setImageResource(R.drawable.music_single);
		} else if (playMode == 2) {
			music_play_mode_img.setImageResource(R.drawable.music_single_one);
		} else if (playMode == 3) {
			music_play_mode_img.setImageResource(R.drawable.music_random);
		}
	}

	private void initMusicCallback() {
		XiMaLaYaMusicCallback.getInstance().setCallback(
				new XiMaLaYaMusicInterface() {
					@Override
					public void getCurrentMusicPlayStatusCallback(
							DeviceMusicInfo deviceMusicInfo) {
						// A zero or negative total time means no track, so the current track is
						// cleared and no UI update is posted.
						if (deviceMusicInfo.getTotal_time_sec() > 0) {
							// While isStopPlayMusic is set, status updates are ignored so the
							// panel is not refreshed.
							if (!isStopPlayMusic) {
								mCurrentPlayMusicInfo = deviceMusicInfo;
								mHandler.sendEmptyMessage(103);
							}
						} else {
							mCurrentPlayMusicInfo = null;
						}
					}

					@Override
					public void getCurrentMusicPlayStatusCallback(int playstatus) {

					}

					@Override
					public void getSongListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getMusicListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getAlbumVoiceFileListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getCategoryRecommendCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getMusicAlbumListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void delHistoryMusicCallback(boolean result) {
					}

					@Override
					public void getHistoryPlayListCallback(boolean result,
							DeviceMusicInfo deviceMusicInfo, boolean isEndAll) {
					}

					@Override
					public void getCollectionMusicCallback(boolean result,
							boolean isDevice,
							DeviceMusicInfo deviceMusicInfo_collect) {
					}

					@Override
					public void delLastTimePlayListCallback(boolean result) {
					}

					@Override
					public void playHistoryMusicCallback(boolean result) {
					}

					@Override
					public void controlMusicPlayStatusCallback(boolean result) {
						// On success the status is asked for again so the panel shows the device's
						// real state.
						if (result) {
							CPPPPIPCChannelManagement.getInstance()
									.getCurrentMusicPlayStatus(mDevUID);
						} else {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void controlMusicPlayStatusWithTimeCallback(
							boolean result) {
						// A failed seek posts two messages, 102 and then 104, on the music
						// handler.
						if (!result) {
							mMusicHandler.sendEmptyMessage(102);
							mMusicHandler.sendEmptyMessage(104);
						} 
					}

					@Override
					public void downLoadXMLYMusicCallback(boolean success) {
					}

					@Override
					public void getDownLoadMusicListCallback(boolean success,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void delDownLoadMusicCallback(boolean success) {
					}

					@Override
					public void getDownLoadMusicStatusCallback(boolean success,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void searchMusicCallback(boolean success,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getMusicCategoryListCallback(boolean result,
							boolean isDevice, byte[] data) {

					}

					@Override
					public void addFavoriteTrackCallback(boolean result) {
						if (result) {
							mMusicHandler.sendEmptyMessage(100);
						} else {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void delFavoriteTrackCallback(boolean result) {
						if (result) {
							mMusicHandler.sendEmptyMessage(100);
						} else {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void setMusicPlayModeCallback(boolean result) {
						if (!result) {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void getLastTimePlayListCallback(boolean success,
							boolean isDevice,
							DeviceMusicInfo deviceMusicInfo_collect) {
					}

					@Override
					public void getMusicTagCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getBlueToothMusicListCallback(boolean data,
							boolean b, byte[] bytes) {
					}

					@Override
					public void getCurBtPlayMusicStatusCallback(
							boolean success, DeviceBlueToothMusicInfo info) {
						if (success) {
							// Bluetooth status follows the same stop rule as the regular music
							// status.
							if (!isStopPlayMusic) {
								mCurDeviceBlueToothMusicInfo = info;
								mHandler.sendEmptyMessage(103);
							}
						} else {
						}
					}

					@Override
					public void getBtPlaySystemStatusCallback(boolean success,
							DeviceBlueToothSystemInfo info) {
						if (success) {
							mCurDeviceBlueToothSystemInfo = info;
						}
					}

					@Override
					public void controlBtPlayModeCallback(boolean success) {
						if (success) {
							CPPPPIPCChannelManagement.getInstance()
									.getCurBtPlayMusicStatus(mDevUID);
						}
					}

					@Override
					public void setBtPlayVoiceCallback(boolean success) {
					}

					@Override
					public void selectBtPlayFileCallback(boolean success) {
					}

					@Override
					public void setBtPlayInputModeCallback(boolean success) {
					}

					@Override
					public void setBtPlayModeCallback(boolean success) {
					}

					@Override
					public void setBtPlayProgressCallback(boolean success) {
					}

					@Override
					public void playXMLYAlbumCallback(boolean success) {
					}
				});

	}

	/** Sets up the hardware decoder and converts the device snapshot to YUV420 for display. */
	class SnapshotThread extends Thread {
		@Override
		public void run() {
			// Runs off the UI thread so codec creation and the YUV conversion do not block it;
			// message 1238 is sent only after both finish.
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}
	
	private boolean onActivityRuning;
	private boolean isHardDecodeInitialSuccess = false;
	public MediaCodec decoder; 
	
	/**
	 * Creates and starts an H.264 hardware decoder.
	 */
	private void initMediaDecode() {
		// The 100x100 size only satisfies createVideoFormat; the real frame size comes from the
		// stream and is read back from the output format.
		try {
				LogHelper.d("MediaCodec", "MediaCodec  MediaFormat initMediaDecode ");
				MediaFormat mediaFormat = MediaFormat.createVideoFormat(
						"video/avc", 100, 100);
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
				mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 100000);
				mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
				mediaFormat
						.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
				decoder = MediaCodec.createDecoderByType("video/avc");
				decoder.configure(mediaFormat, null, null, 0);
				decoder.start();
				isHardDecodeInitialSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the decoder field ends up null, so hardDecode returns at once and the
			// success flag stays false.
			releaseHardDecode();
		}	
	}
	
	 /**
     * Releases the hardware decoder.
     */
    public void releaseHardDecode(){
        // Safe to call repeatedly; nulling the field makes later hardDecode calls return early.
        if(decoder!=null){
            LogHelper.d("MediaCodec", "MediaCodec  MediaFormat releaseHardDecode ");
            decoder.release();
            decoder=null;
        }
    }
    public  AVFrameQueue VideoFrameQueue;
    boolean StartisIFrame = false;
      /**
     * Feeds one frame to the hardware decoder and queues the decoded output.
     */
    private   synchronized void hardDecode(String UID, byte[] buf, int isIframe, int length, int videoWidth, int videoHeight,int videoCodec, AVFrame avFrame){
        if (decoder == null) {
            return;
        }
        // Once any I-frame arrives the flag stays set for this activity, so only frames before the
        // first keyframe are dropped; a decoder cannot start from a P-frame.
        if(isIframe == 1){
        	StartisIFrame = true;
        }
        if(!StartisIFrame){
        	return ;
        }
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A zero timeout never blocks the caller; if no input buffer is free, this frame is
        // dropped, but a pending output buffer is still drained below.
        int inputBufIndex = decoder.dequeueInputBuffer(0);
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuf = inputBuffers[inputBufIndex];
            ((Buffer) inputBuf).clear();
            inputBuf.put(buf, 0, buf.length);
            decoder.queueInputBuffer(inputBufIndex, 0, buf.length, 0, 0);
        }
            // At most one output buffer is taken per call, so decoded output trails input by
            // however many frames the codec holds back.
            int outputBufIndex = decoder.dequeueOutputBuffer(bufferInfo,0);           
            if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            	return ;
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = decoder.getOutputFormat();
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
            } else if (outputBufIndex < 0) {

            } else {            	
                boolean doRender = (bufferInfo.size != 0);
                ByteBuffer outputBuffer = decoder.getOutputBuffers()[outputBufIndex];

                byte[] outData = new byte[bufferInfo.size];

                Log.i("Monitor", ">>>>>>>>######## bufferInfo.size =" + bufferInfo.size);
                if (outputBuffer != null) {
                    Log.i("Monitor", ">>>>>>>>outputBuffer != null");
                    outputBuffer.get(outData);
                    ((Buffer) outputBuffer).clear();
                    if(outData.length > 0 ){
                    	MediaFormat format = decoder.getOutputFormat();
                    	int videoWidth1 = format.getInteger("width");
                    	int videoHeight1 = format.getInteger("height");                    	
                    	int color = format.getInteger("color-format");
            			// 19 and 21 are the MediaCodecInfo values for YUV420 planar and
            			// semi-planar, the only layouts queued for the renderer.
            			if (color == 19 || color == 21){
                    		// The frame is queued with the size the codec reported, read from the
                    		// output format each time because it can differ from the configured
                    		// size.
                    		AVFrame mediaCodecInfo = new AVFrame(outData, bufferInfo.size);
                    		mediaCodecInfo.frmData = outData;
                    		mediaCodecInfo.setVideoWidth(videoWidth1);
                    		mediaCodecInfo.setVideoHeight(videoHeight1);
                    		mediaCodecInfo.setColorFormat(color);
	    		    		VideoFrameQueue.addLast(mediaCodecInfo);
            			}else{
            				// unsupported output color format: switch to software decoding
            				PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
            				
            				synchronized (H264DecoderLock) {
            					if(H264Decoder!=null){
            						H264Decoder.release();
            						H264Decoder = null;
            						bInitH264 = false;
            					}
            					H264Decoder = new H264Decoder();
            					bInitH264 = true;
            				}
            				monitorGlview.getRenderer().setHardDecodeMode(false);
            				releaseHardDecode();
            				isHardDecodeInitialSuccess = false;
            				// Returns before releaseOutputBuffer because the codec has already
            				// been released and the decoder field is null.
            				return ;
            			}
                    }
                    
                }
                decoder.releaseOutputBuffer(outputBufIndex, doRender);
            }
    }
	
	private boolean bAlarmSoundSwitch;
	private ImageView bitAlarmSoundSwitch_iv;
	
	private void setbAlarmSoundSwitch(boolean switchValue) {
		// Updates only the icon; the stored flag and the device are left as they are.
		if (bitAlarmSoundSwitch_iv != null) {
			if (switchValue) {
				bitAlarmSoundSwitch_iv.setImageResource(R.drawable.setting_switch_on);
			} else {
				bitAlarmSoundSwitch_iv.setImageResource(R.drawable.setting_switch_off);
			}
		}
	}

	// toggles the alarm sound on the device
	private void setbAlarmSoundSwitch() {
		
		// The progress bar is shown only while the activity is running.
		if (onActivityRuning) {
			mProgressBar.show();
		}
		// The local flag flips as soon as the command is sent, before the device confirms; 0 turns
		// the sound off and 1 turns it on.
		if (bAlarmSoundSwitch) {
			CPPPPIPCChannelManagement.getInstance().SetbAlarmSoundSwitchParam(
					mDevice.UID, 0);
			bAlarmSoundSwitch = false;

		} else {
			CPPPPIPCChannelManagement.getInstance().SetbAlarmSoundSwitchParam(
					mDevice.UID, 1);
			bAlarmSoundSwitch = true;
		}

	}
}
