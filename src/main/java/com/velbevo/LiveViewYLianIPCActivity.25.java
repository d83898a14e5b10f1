package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.widget.PTZCtlView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

/**
 * This screen combines live video, two-way talk, zoom, snapshots and device music control for the
 * camera identified by mDevUID.
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, com.live.app.api.LiveViewListener, com.media.app.MediaStateListener, com.media.app.MediaDataListener, IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
        ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

    private LinearLayout image_control_amplification_llayout,image_control_narrow_llayout;

    private Monitor monitorNormal;
    private DeviceInfo mDevice;
    private String mDevUID;
    
    private int playState;
    
    private Handler mHandler;
    
    private Handler handler;

    private boolean IsmVoiceComeFromDev=false;//判断 监听当前是否可用
    private boolean IsmVoiceGotoDev=false;//判断 用户说话当前是否可用

    boolean StartisIFrame=false;
    boolean stopCheck;
    private long t1;
    private boolean changeStatus;
    boolean oldListening;

    private int size;

	private int deviceZoomValue;
	boolean isLongPress;

    private ImageView music_collection_img;
    private int playMode;
    private boolean isShowMusicVoiceView;//是否显示音量
    private DeviceMusicInfo mCurrentPlayMusicInfo;

    private Handler mMusicHandler;//设置音乐相关
    private int musicTimeTaskGetDataCount;
    private byte[] snapshopBytes;//获取远程快照缓冲空间

    private Handler mZoomHandler;

	@SuppressWarnings("deprecation")
	private class LiveImgControlClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Both zoom buttons need a visible monitor and a device whose auto-focus flag is
			// exactly 1.
			switch (arg0.getId()) {
			case R.id.image_control_amplification_llayout:
				if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE
						&& mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
					// Zoom commands go out only while the device zoom is below 40, or at exactly
					// 40 with the local picture unscaled (1.0). Otherwise the press does nothing.
					if (deviceZoomValue < 40) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
						// Message 105 is posted 400 ms after the command, so the handler runs
						// after the device has had time to act on it.
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					} else if (deviceZoomValue == 40 && monitorNormal.getCurrentScaleFloat() == 1.0f) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					}
				}
				break;
			case R.id.image_control_narrow_llayout:
				if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE
						&& mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
					if (deviceZoomValue < 40) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					} else if (deviceZoomValue == 40 && monitorNormal.getCurrentScaleFloat() == 1.0f) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					}
				}
				break;
            }
        }
    }

    private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Removal takes a one-element id list. Adding needs the id, name and download state.
			case R.id.music_collection_img://收藏
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else {
					if (mCurrentPlayMusicInfo.isCollection()) {//已收藏

						List<Integer> favorite = new ArrayList<Integer>();
						favorite.add(mCurrentPlayMusicInfo.getTrack_id());
						CPPPPIPCChannelManagement.getInstance().delFavoriteTrack(mDevUID, favorite);
					} else {
						CPPPPIPCChannelManagement.getInstance().addFavoriteTrack(mDevUID, mCurrentPlayMusicInfo.getTrack_id(),
								mCurrentPlayMusicInfo.getSongName(), mCurrentPlayMusicInfo.getDownloadedState());
					}
				}
				break;
			case R.id.play_pause_ok_ll://播放
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else {
					// Play command 1 is sent only from states 0, 3 and 4. States 1 and 2 send
					// nothing.
					if (playState == 0 || playState == 3 || playState == 4) {
						CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(
								mDevUID, 1);
					} else if (playState == 1) {//暂停状态
						
					} else if (playState == 2) {//正在播放缓冲状态

					}
				}
				break;
			case R.id.play_last_ll://上一曲
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else
					CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(
							mDevUID, 3);
				break;
			case R.id.play_next_ll://下一曲
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else
					CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(
							mDevUID, 4);
				break;
			case R.id.music_ku://音乐库
				Intent intent2 = new Intent(
						LiveViewYLianIPCActivity.this,
						MusicLibraryActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable(
						"deviceInfo",
						mDevice);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			case R.id.musci_menu://播放列表菜单
				Intent intent3 = new Intent();
				Bundle bundle3 = new Bundle();
				bundle3.putString("dev_uid", mDevice.UID);
				intent3.putExtras(bundle3);
				intent3.setClass(LiveViewYLianIPCActivity.this, MusicPlayListActivity.class);
				startActivity(intent3);
				break;
			case R.id.music_play_mode_ll://播放模式
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else {
					// Each press steps the play mode 0→1→2→3→0. Any other value sends no command.
					if (playMode == 0)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 1);
					else if (playMode == 1)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 2);
					else if (playMode == 2)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 3);
					else if (playMode == 3)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 0);
				}
				break;
			case R.id.music_voice_ll://声音大小
				isShowMusicVoiceView = !isShowMusicVoiceView;
				setMusicVoiceView();
				break;
			default:
				break;
			}
		}
	} 
    
 
    /**
     * Only while playState is 0, each run adds one second to the current track and posts 104. When
     * the count reaches the total, the device is polled instead, at most 20 times. Example: at 180
     * of 180 s, up to 20 status requests. The limit resets once the count advances again.
     */
    class MusicPlaySecTimeTask extends TimerTask {

		@Override
		public void run() {
			if (playState == 0 && mCurrentPlayMusicInfo != null) {
				if (mCurrentPlayMusicInfo.getCur_play_sec() < mCurrentPlayMusicInfo.getTotal_time_sec()) {
					mCurrentPlayMusicInfo.setCur_play_sec(mCurrentPlayMusicInfo.getCur_play_sec() + 1);
					mMusicHandler.sendEmptyMessage(104);
					if (musicTimeTaskGetDataCount > 0)
						musicTimeTaskGetDataCount = 0;
				} else {
					if (musicTimeTaskGetDataCount < 20) {
						CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
						musicTimeTaskGetDataCount ++;
					}
				}
			}
		}
    }

	/**
	 * The loop re-reads the clock with no sleep until stopCheck is set.
	 */
	class IdleCheckThread extends Thread {
		@Override
		public void run() {
			do {
				// The window is 60,000 ms from t1. If changeStatus was set, the window restarts.
				// If not, 123 is posted once and the loop ends.
				if ((System.currentTimeMillis() - t1) > 1000 * 60) {
					if(!changeStatus){
						Message msg = new Message();
						msg.what = 123;
						handler.sendMessage(msg);
						changeStatus = false;
						stopCheck = true;
						t1 = System.currentTimeMillis();
					}
					else {
						t1 = System.currentTimeMillis();
					}
				}
			} while (!stopCheck);
		}
	}
	
	
	/**
	 * snapshopBytes is filled before 1238 is posted, so the handler sees the converted frame.
	 */
	class SnapshotThread extends Thread {
		
		@Override
		public void run() {
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
		
	}

    
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {//长按屏幕
			MyCamera mCamera=CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
			// A long press is refused while the camera is showing, not streaming live, and
			// StartisIFrame is set.
			if (mCamera!=null&&mCamera.isShowing()&&!mCamera.isStartLiveStream()&&StartisIFrame) {
				showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
				return ;
			}
			isLongPress=true;						
			// The listening state is saved before talk starts, so it can be compared once the long
			// press ends.
			oldListening=IsmVoiceComeFromDev;
			
			if (IsmVoiceComeFromDev) {
				StartTalk();
			}
			else {
				if (IsmVoiceComeFromDev==false) {
					// A non-zero duplex flag only adds a notice. Talk starts either way.
					if (mDevice.getFgSupportAudioDuplex()!=0) {
						showToast(R.string.SheBeiZhiChiShuangGongDJ);
					}
					StartTalk();
				}
			}
			
		}

		// 手指在屏幕上滑动时触发
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		// 短暂的按，并且没有移动时触发
		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		// 轻击一下屏幕，立刻抬起来，是在onSingleTapConfirmed()之前触发
		@Override
		public boolean onSingleTapUp(MotionEvent e) {//单机屏幕
            // A single tap toggles talk on or off. Returning false leaves the event unconsumed.
            if (!IsmVoiceGotoDev) {
                StartTalk();
            } else {
                StopTalk();
            }
			return false;
		}
	}
    /**
     * Newest lastModifed comes first. compare returns 1 when the second item is newer, 0 when
     * equal and -1 otherwise. Example: 1000 vs 2000 gives 1, so 2000 sorts ahead.
     */
    private class ImageInfoComparator implements Comparator {
        @Override
		public int compare(Object arg0, Object arg1) {
            ImageInfo imgInfo0 = (ImageInfo) arg0;
            ImageInfo imgInfo1 = (ImageInfo) arg1;
            return compareLastModified(imgInfo0, imgInfo1);
        }

        public int compareLastModified(ImageInfo imgInfo0, ImageInfo imgInfo1) {
            int result = -1;
            // A null second item returns -1 and a null first item returns 1, so nulls move behind
            // non-null items.
            if (null != imgInfo1) {
                if (null == imgInfo0) {
                    result = 1;
                } else {
                    if (imgInfo1.lastModifed - imgInfo0.lastModifed >= 0) {
                        result = (imgInfo1.lastModifed - imgInfo0.lastModifed > 0) ? 1 : 0;
                    }
                }
            }
            return result;
        }
    }

    private class StringListAdapter extends BaseAdapter {

        private List<String> items = new ArrayList<String>();
        private Context context;

        /**
         * The adapter keeps the given list reference, so later changes to that list appear after a
         * refresh.
         */
        public StringListAdapter(Context context, List<String> items) {

            this.context = context;
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                // Inflated without a parent, so the root layout params of list_item are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.tvSubTitle);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(getItem(position)+"");//设置listview显示
            return convertView;
        }

        /**
         * Every row reports disabled, so taps on the list are not delivered as item clicks.
         */
        public boolean isEnabled(int position) {
            return false;
        }
        class ViewHolder{
            TextView titleView;
            TextView subTitleView;
        }
    }
}
