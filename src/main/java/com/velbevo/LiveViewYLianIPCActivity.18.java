package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.audio.player.callback.AudioPlayerCallback;
import com.camera.event.CameraEventCallback;
import com.camera.event.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;

/**
 * 直播Activity
 *
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayerCallback
        , CameraEventCallback, RecordStateCallback, IRegisterIOTCListener, getCountBack		//IOTC回调接口
        , BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener   //UBIA回调接口
{
	private AlertDialog mSettingShowQrcodeDialog;
	private TextView filp_tx;
	private AlertDialog mSettingChangeFilpDialog;
	private TextView filp_putmode_tx;
	private MyProgressBar mProgressBar;
	private AlertDialog mSettingChangeFilpPutmodeDialog;
	private String mDevUID;
	/**
	 * Gates every dialog's show() call in this class.
	 */
	private boolean onActivityRuning;
	/**
	 * Current privacy mode as the activity knows it. It sets the highlighted option and is the
	 * value sendChangePrivacyMode compares against.
	 */
	private int privacyMode;
	int videoflips;
	private DeviceInfo mDevice;
	private GLView monitorGlview;

	private AlertDialog mSettingChangePrivacyModeDialog;
	private AlertDialog mSettingChangeIRDialog;
	private AlertDialog mSettingChangeIRLedDialog;

	/**
	 * -1 means the scene mode is unknown, and then no request is sent at all. Choosing the value
	 * already set returns without showing the spinner.
	 */
	private void sendChangeIR(int ir) {
		if (mDevice.irsetting != -1) {
			if (mDevice.irsetting == ir) {
				return;
			}

			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevice.UID, ir);
		}
	}
	/**
	 * Same rule as sendChangeIR: -1 blocks the request, and an unchanged value is ignored. Codes
	 * are 0 auto, 1 forced on, 2 forced off.
	 */
	private void sendChangeIRLed(int value) {
		if (mDevice.ir_led_mode != -1) {
			if (mDevice.ir_led_mode == value) {
				return;
			}

			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().SetIRLedParam(mDevice.UID, value);
		}
	}
	/**
	 * Unlike the other senders this compares against the activity's privacyMode field, not a
	 * DeviceInfo field, and has no -1 guard. Codes are 0 normal, 1 safe, 2 privacy.
	 */
	private void sendChangePrivacyMode(int mode) {

		if (privacyMode != mode) {


			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevice.UID, mode);
		}


	}

	private void showQrcodeDialo() {
		mSettingShowQrcodeDialog = new AlertDialog.Builder(this).create();
		View qrcodeView = mSettingShowQrcodeDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_qrcode, (ViewGroup) null);
		mSettingShowQrcodeDialog.setView(qrcodeView);
		ImageView qrcodeIv = (ImageView) qrcodeView.findViewById(R.id.fq_code_iv);
		createQRImage(mDevUID, qrcodeIv);
		// Every dialog here is built either way but shown only while onActivityRuning is set.
		if(onActivityRuning)
		{
			mSettingShowQrcodeDialog.show();
		}
	}
	/**
	 * Maps a flip code to its label with the same mapping as the flip dialog. Any code outside 0
	 * to 3 leaves the text unchanged.
	 */
	private void setFilp(int vflip)
	{
		if(vflip == 0)
		{
			filp_tx.setText(getString(R.string.ZhengChang));
		}
		else if(vflip == 2) {
			filp_tx.setText(getString(R.string.ShuiPingFanZhuan));
		}
		else if(vflip == 1)

		{
			filp_tx.setText(getString(R.string.ChuiZhiFanZhuan));
		}
		else if(vflip == 3)
		{
			filp_tx.setText(getString(R.string.TongShiFanZhuan));
		}
	}
	private void showFilpDialo() {
		mSettingChangeFilpDialog = new AlertDialog.Builder(this).create();
		View filpView = mSettingChangeFilpDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, (ViewGroup) null);
		mSettingChangeFilpDialog.setView(filpView);

		TextView tv_tittle = (TextView) filpView.findViewById(R.id.setting_title_tv);
		TextView mode1 = (TextView) filpView.findViewById(R.id.options01_tv);
		TextView mode2 = (TextView) filpView.findViewById(R.id.options02_tv);
		TextView mode3 = (TextView) filpView.findViewById(R.id.options03_tv);
		TextView mode4 = (TextView) filpView.findViewById(R.id.options04_tv);

		// The title is the flip label and the select label joined by one space.
		tv_tittle.setText(getString(R.string.YingXiangFanZhuan) + " " + getText(R.string.XuanZe));
		mode1.setText(getString(R.string.ZhengChang));
		mode1.setVisibility(View.VISIBLE);
		mode2.setText(getString(R.string.ShuiPingFanZhuan));
		mode2.setVisibility(View.VISIBLE);
		mode3.setText(getString(R.string.ChuiZhiFanZhuan));
		mode3.setVisibility(View.VISIBLE);
		mode4.setText(getString(R.string.TongShiFanZhuan));
		mode4.setVisibility(View.VISIBLE);


		// Options are listed as normal, horizontal, vertical, both, so the second entry maps to
		// code 2 and the third to code 1. Keep this mapping in step with setFilp and the click
		// handlers.
		if (mDevice.videoflips == 0) {
			mode1.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 2) {
			mode2.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 1) {
			mode3.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 3) {
			mode4.setTextColor(getResources().getColor(R.color.blue_light));
		}


		mode1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(0);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		mode2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(2);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		mode3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(1);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		mode4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(3);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		if (onActivityRuning) {
			mSettingChangeFilpDialog.show();
		}
	}
	/**
	 * Codes run 0 normal, 2 horizontal, 1 vertical and 3 both. -1 means the device has not
	 * reported a flip value, and then nothing is sent. Picking the current value returns before
	 * the spinner is shown or a request goes out.
	 */
	private void sendChangeFilp(int flip)
	{
		if (mDevice.videoflips != -1) {
					if (mDevice.videoflips == flip) {
						return;
					}

					mProgressBar.show();
					// The request goes out with the chosen code, but mDevice.videoflips is not
					// changed here.
					CPPPPIPCChannelManagement.getInstance().SetVideoModeParam(
							mDevice.UID, flip);
		}
	}
	/**
	 * Only 4 (lens forward) and 2 (lens down) have labels. Any other value leaves the text as it
	 * was, and the call does nothing while the label view is null.
	 */
	private void setFilpPutmode(int putmode)
	{
		if(filp_putmode_tx!=null)
		{
			if(putmode == 4)
			{
				filp_putmode_tx.setText(getString(R.string.JingTouChaoQian));
			}
			else if(putmode == 2) {
				filp_putmode_tx.setText(getString(R.string.JingTouChaoXia));
			}
		}
	}
	private void showFilpPutmodeDialo() {
		mSettingChangeFilpPutmodeDialog = new AlertDialog.Builder(this).create();
		View filpPutmodeView = mSettingChangeFilpPutmodeDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, (ViewGroup) null);
		mSettingChangeFilpPutmodeDialog.setView(filpPutmodeView);

        TextView tv_tittle = (TextView) filpPutmodeView.findViewById(R.id.setting_title_tv);
        TextView mode1 = (TextView) filpPutmodeView.findViewById(R.id.options01_tv);
        TextView mode2 = (TextView) filpPutmodeView.findViewById(R.id.options02_tv);

        tv_tittle.setText(getString(R.string.SheXiangJiAnZhuang) + " " + getText(R.string.XuanZe));
        mode1.setText(getString(R.string.JingTouChaoQian));
        mode1.setVisibility(View.VISIBLE);
        mode2.setText(getString(R.string.JingTouChaoXia));
        mode2.setVisibility(View.VISIBLE);

        // Only installmode 4 or 2 gets a highlight. Other values leave both options in the default
        // color.
        if (mDevice.getInstallmode() == 4) {
            mode1.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.getInstallmode() == 2) {
            mode2.setTextColor(getResources().getColor(R.color.blue_light));
        }

        mode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePutmodeFilp must run first, because the GL view is then given
                // mDevice.getInstallmode(), which only holds the new value after that call.
                changePutmodeFilp(4);
                mSettingChangeFilpPutmodeDialog.dismiss();
                if (monitorGlview != null) {
                    monitorGlview.setCameraPutModel( mDevice.getInstallmode());
                }
            }
        });
        mode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePutmodeFilp(2);
                mSettingChangeFilpPutmodeDialog.dismiss();
                if (monitorGlview != null) {
                    monitorGlview.setCameraPutModel( mDevice.getInstallmode());
                }
            }
        });
		if (onActivityRuning) {
			mSettingChangeFilpPutmodeDialog.show();
		}
	}
	/**
	 * The mode is written to the database, then to mDevice, and the label is refreshed from
	 * mDevice. It is stored locally and no request is sent to the camera.
	 */
	private void changePutmodeFilp(int putmode)
	{
		DatabaseManager databaseManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
		if(databaseManager != null && mDevice != null)
		{
			databaseManager.updatePutmode(mDevice.UID, putmode);
			mDevice.setInstallmode(putmode);
		}
		setFilpPutmode(mDevice.getInstallmode());
	}
	/**
	 * The database and mDevice.vrmode are updated together. When mDevice is null, both the write
	 * and setVrmode are skipped.
	 */
	private void changeVrmode(int vrmode)
	{
		DatabaseManager databaseManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
		if(databaseManager != null && mDevice != null)
		{
			databaseManager.updateVrmode(mDevice.UID, vrmode);
			mDevice.vrmode = vrmode;
		}
		if(mDevice != null)
		{
			setVrmode(mDevice.vrmode);
		}
	}

    private void showPrivacyDialo() {
		mSettingChangePrivacyModeDialog = new AlertDialog.Builder(this).create();
		View privacyView = mSettingChangePrivacyModeDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, (ViewGroup) null);
		mSettingChangePrivacyModeDialog.setView(privacyView);

		TextView titleTv = (TextView) privacyView
				.findViewById(R.id.setting_title_tv);
		TextView item01Tv = (TextView) privacyView
				.findViewById(R.id.options01_tv);
		TextView item02Tv = (TextView) privacyView
				.findViewById(R.id.options02_tv);
		TextView item03Tv = (TextView) privacyView
				.findViewById(R.id.options03_tv);

		titleTv.setText(getString(R.string.YinSiMoShi));
		item01Tv.setText(getString(R.string.ZhengChangMoShi));
		item01Tv.setVisibility(View.VISIBLE);
		item02Tv.setText(getString(R.string.AnQuanMoShi));
		item02Tv.setVisibility(View.VISIBLE);
		item03Tv.setText(getString(R.string.YinSiMoShi));
		item03Tv.setVisibility(View.VISIBLE);

		// Only modes 0 to 2 are highlighted. Any other value leaves every option in its default
		// color.
		if (privacyMode == 0) {
			item01Tv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (privacyMode == 1) {
			item02Tv.setTextColor(getResources().getColor(R.color.blue_light));
		}
		else if (privacyMode == 2) {
			item03Tv.setTextColor(getResources().getColor(R.color.blue_light));
		}

		item01Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendChangePrivacyMode(0);
				mSettingChangePrivacyModeDialog.dismiss();

			}
		});
		item02Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendChangePrivacyMode(1);
				mSettingChangePrivacyModeDialog.dismiss();

			}
		});
		item03Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendChangePrivacyMode(2);
				mSettingChangePrivacyModeDialog.dismiss();

			}
		});
		if(onActivityRuning)
		{
			mSettingChangePrivacyModeDialog.show();
		}
	}

	private void showIRLedDialo() {

		mSettingChangeIRLedDialog = new AlertDialog.Builder(this).create();
		View irLedView = mSettingChangeIRLedDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, (ViewGroup) null);
		mSettingChangeIRLedDialog.setView(irLedView);

        TextView tv_tittle = (TextView) irLedView.findViewById(R.id.setting_title_tv);
        TextView mode1 = (TextView) irLedView.findViewById(R.id.options01_tv);
        TextView mode2 = (TextView) irLedView.findViewById(R.id.options02_tv);
        TextView mode3 = (TextView) irLedView.findViewById(R.id.options03_tv);

        tv_tittle.setText(getString(R.string.HongWaiDengMoShi));
        mode1.setText(getString(R.string.ZiDong));
        mode1.setVisibility(View.VISIBLE);
        mode2.setText(getString(R.string.QiangKai));
        mode2.setVisibility(View.VISIBLE);
        mode3.setText(getString(R.string.QiangGuan));
        mode3.setVisibility(View.VISIBLE);

        // Option order matches the codes here: auto 0, forced on 1, forced off 2.
        if (mDevice.ir_led_mode == 0) {
            mode1.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.ir_led_mode == 1) {
            mode2.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.ir_led_mode == 2) {
            mode3.setTextColor(getResources().getColor(R.color.blue_light));
        }

        mode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(0);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
        mode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(1);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
        mode3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(2);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
		if (onActivityRuning) {
			mSettingChangeIRLedDialog.show();
        }
	}

	private void showIRDialo() {


		mSettingChangeIRDialog = new AlertDialog.Builder(this).create();
		View irView = mSettingChangeIRDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, (ViewGroup) null);
		mSettingChangeIRDialog.setView(irView);

        TextView tv_tittle = (TextView) irView.findViewById(R.id.setting_title_tv);
        TextView mode1 = (TextView) irView.findViewById(R.id.options01_tv);
        TextView mode2 = (TextView) irView.findViewById(R.id.options02_tv);
        TextView mode3 = (TextView) irView.findViewById(R.id.options03_tv);

        tv_tittle.setText(getString(R.string.ChangJingMoShi));
        mode1.setText(getString(R.string.BaiTianMoShi));
        mode1.setVisibility(View.VISIBLE);
        mode2.setText(getString(R.string.YeJianMoShi));
        mode2.setVisibility(View.VISIBLE);
        mode3.setText(getString(R.string.ZiDong));
        mode3.setVisibility(View.VISIBLE);

		// Scene codes run in reverse of the option order: day is 2, night is 1, auto is 0.
		if (mDevice.irsetting == 2) {
			mode1.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.irsetting == 1) {
			mode2.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.irsetting == 0) {
			mode3.setTextColor(getResources().getColor(R.color.blue_light));
		}

        mode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(2);
                mSettingChangeIRDialog.dismiss();
            }
        });
        mode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(1);
                mSettingChangeIRDialog.dismiss();
            }
        });
        mode3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(0);
                mSettingChangeIRDialog.dismiss();
            }
        });
		if (onActivityRuning) {
			mSettingChangeIRDialog.show();
        }
	}
	/**
	 * Decoder setup and YUV conversion run off the UI thread. snapshopBytes is assigned before the
	 * message is posted, so the handler sees the converted frame.
	 */
	class SnapshotThread extends Thread {

		@Override
		public void run()
		{
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(MSG_SNAPSHOT_GENERATED);
		}
	}
	/**
	 * Handler message id posted when SnapshotThread has filled snapshopBytes.
	 */
	private static final int MSG_SNAPSHOT_GENERATED = 1238;

	private class ImageInfoComparator implements Comparator {

		@Override
		public int compare(Object obj1, Object obj2) {
			return compareLastModified((ImageInfo) obj1, (ImageInfo) obj2);
		}

		// Newer images sort first; a null second entry sorts ahead, a null first entry behind.
		public int compareLastModified(ImageInfo o1, ImageInfo o2) {
			// -1 stays the result whenever o2 is null, and also when o1 is newer than o2.
			int compareValue = -1;
			if (o2 != null) {
				if (o1 == null) {
					compareValue = 1;
				} else if (o2.lastModifed - o1.lastModifed >= 0) {
					if (o2.lastModifed - o1.lastModifed > 0) {
						compareValue = 1;
					} else {
						compareValue = 0;
					}
				}
			}
			return compareValue;
		}
	}
}
