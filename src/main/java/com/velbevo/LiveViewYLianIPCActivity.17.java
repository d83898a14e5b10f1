package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.media.player.listener.AudioPlayerCallback;
import com.camera.listener.CameraEventCallback;
import com.camera.listener.RecordStateCallback;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
        AudioPlayerCallback, CameraEventCallback, RecordStateCallback, IRegisterIOTCListener, getCountBack,
        BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {
    MediaPlayer alarmAudio;

    private boolean onActivityRuning, mProtectionIsAlarm, isProtectionCanChange;
    private MyProgressBar mProgressBar;
    private DeviceInfo mDevice;
    private byte[] recordtime;
    private String newPassword;
    private RelativeLayout recodetime_settings_change_rl;

    private AlertDialog mSettingChangeRecordDialog, mSettingChangePwdAlertDialog, mSettingChangeMotionsensitityDialog;
    private TextView ir_tv, irLed_tv, motion_detection_tv, record_model_tv;
    private ImageView motion_enable_iv;
    private RelativeLayout motion_detection_change_rl;
    private Drawable showpsdOn, showpsdOff;
    private boolean pwd_flag_showpsd;
    private EditTextDrawable camera_new_pwd_et;

    // Prepares the decoder, converts the device snapshot and notifies the handler.
    class SnapshotDecodeThread extends Thread {
        @Override
        public void run() {
            initMediaDecode();
            // The decoder is set up before the snapshot is converted. Message 1238 is sent only
            // after snapshopBytes is assigned, so the handler always sees the converted bytes.
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }

    private class ImageInfoComparator implements Comparator {
        public int compare(Object snapImage1, Object snapImage2) {
            return (compareLastModified((ImageInfo) snapImage1, (ImageInfo) snapImage2));
        }

        /**
         * Newer entries sort first. A larger lastModifed goes earlier; for lhs=100 and rhs=200 the
         * result is 1, so rhs comes first. Null entries go last, and two nulls give -1.
         */
        public int compareLastModified(ImageInfo lhs, ImageInfo rhs) {
            if (rhs == null) {
                return -1;
            }
            if (lhs == null) {
                return 1;
            }
            int ret = 0;
            if (rhs.lastModifed - lhs.lastModifed >= 0) {
                if (rhs.lastModifed - lhs.lastModifed > 0) {
                    ret = 1;
                } else {
                    ret = 0;
                }
            } else {
                ret = -1;
            }

            return ret;
        }
    }

    private void showEditInitPwdDialog(final DeviceInfo device) {
        // A new dialog is built on every call and shown without checking onActivityRuning.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = dialog.getLayoutInflater().inflate(R.layout.item_camera_pwd_change, null);
        dialog.setView(view);

        final EditText oldPwdEt = (EditText) view.findViewById(R.id.camera_old_pwd_et);
        camera_new_pwd_et = (EditTextDrawable) view.findViewById(R.id.camera_new_pwd_et);

        TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView ok = (TextView) view.findViewById(R.id.name_change_ok);

        // Clearing the compound drawables removes the show-password icon in this dialog. The
        // shared camera_new_pwd_et field now points at this dialog's field.
        camera_new_pwd_et.setCompoundDrawables(null, null, null, null);
        camera_new_pwd_et.setHint(R.string.QingZaiCiShuRuMiM);
        oldPwdEt.setHint(R.string.QingShuRuXinMiMa);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String oldPwd = oldPwdEt.getText().toString();
                String newPwd = camera_new_pwd_et.getText().toString();
                // In this dialog the first field is the new password and the second field repeats
                // it. The two must match. The old password is never typed here; the stored
                // viewPassword is sent as the current one.
                if (oldPwdEt.length() == 0 || newPwd.length() == 0) {
                    getHelper().showMessage(R.string.QingWanShanXinXi);
                    return;
                }

                if (oldPwd.equals(newPwd)) {
                    if (device != null) {
                        CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(device.UID, device.viewPassword, newPwd);
                    }

                    // newPassword is kept and the progress bar stays up until the device answers.
                    // This happens even when device is null and nothing was sent.
                    newPassword = newPwd;
                    mProgressBar.show();
                    dialog.dismiss();

                } else {

                    ToastUtils.show(LiveViewYLianIPCActivity.this, R.string.LiangCiShuRuDeXinMMBYZ, 0);

                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void showPWDDialo() {
        // The dialog is built once and reused. Later calls show it directly, without the
        // onActivityRuning check that guards the first show.
        if (mSettingChangePwdAlertDialog != null) {
            mSettingChangePwdAlertDialog.show();
        } else {
            mSettingChangePwdAlertDialog = new AlertDialog.Builder(this).create();
            View view = mSettingChangePwdAlertDialog.getLayoutInflater().inflate(R.layout.item_camera_pwd_change, null);
            mSettingChangePwdAlertDialog.setView(view);

            final EditText oldPwdEt = (EditText) view.findViewById(R.id.camera_old_pwd_et);
            camera_new_pwd_et = (EditTextDrawable) view.findViewById(R.id.camera_new_pwd_et);

            TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
            TextView ok = (TextView) view.findViewById(R.id.name_change_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String oldPwd = oldPwdEt.getText().toString();
                    String newPwd = camera_new_pwd_et.getText().toString();
                    if (oldPwdEt.length() == 0 || newPwd.length() == 0) {
                        getHelper().showMessage(R.string.QingWanShanXinXi);
                        return;
                    }

                    // The checks run in this order: both fields must be filled, the first field
                    // must match the stored viewPassword, and the new value must differ from it.
                    // Any failure returns with the dialog still open.
                    if (!oldPwd.equals(mDevice.viewPassword)) {
                        showToast(R.string.JiuMiMaShuRuCuoW);
                        return;
                    }

                    if (oldPwd.equals(newPwd)) {
                        showToast(R.string.XinJiuMiMaYiZhi);
                        return;
                    }

                    if (mDevice != null) {
                        CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(mDevice.UID, oldPwd, newPwd);
                    }

                    newPassword = newPwd;
                    mSettingChangePwdAlertDialog.dismiss();
                    mProgressBar.show();

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSettingChangePwdAlertDialog.dismiss();
                }
            });

            showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
            showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
            // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
            // their intrinsic size here before the toggle uses them.
            showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
            showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());

            camera_new_pwd_et.setDrawableListener(drawablePwdListener);

            // This must come after showpsdOn and showpsdOff are loaded. Otherwise the end drawable
            // would be set to null.
            pwdToggleShowpsd();
            if (onActivityRuning) {
                mSettingChangePwdAlertDialog.show();
            }

        }


    }

    private void showRecordDialo() {
        // The dialog is rebuilt on each call, so the highlight always reflects the current
        // recordmode.
        mSettingChangeRecordDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeRecordDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeRecordDialog.setView(view);

        TextView setting_title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) view.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) view.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) view.findViewById(R.id.options03_tv);

        setting_title_tv.setText(getString(R.string.LuXiangSheZhi));
        options01_tv.setText(getString(R.string.GuanBi));
        options01_tv.setVisibility(View.VISIBLE);
        options02_tv.setText(getString(R.string.QuanTianHouLuXiang));
        options02_tv.setVisibility(View.VISIBLE);
        options03_tv.setText(getString(R.string.BaoJingLuXiang));
        options03_tv.setVisibility(View.VISIBLE);

//        0:关闭录像，1：全天自动录像，2：报警时自动录像
        if (mDevice.recordmode == 0) {
            options01_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.recordmode == 1) {
            options02_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.recordmode == 2) {
            options03_tv.setTextColor(getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    // Only the first four bytes of recordtime are replaced with the chosen value,
                    // and the other bytes keep what the device last reported. The values sent are
                    // 0, 7 and 3, not the 0, 1, 2 recordmode values used for highlighting. If
                    // recordtime is still null, nothing is sent, but the dialog still closes.
                    System.arraycopy(Packet.intToByteArray_Little(0), 0, recordtime,
                            0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }

                mSettingChangeRecordDialog.dismiss();
            }
        });
        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(7), 0, recordtime,
                            0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });
        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(3), 0, recordtime,
                            0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });

        // A dialog is shown only while the activity is running, because showing one on an activity
        // that is no longer running can fail.
        if (onActivityRuning) {
            mSettingChangeRecordDialog.show();
        }
    }

    private void pwdToggleShowpsd() {
        if (pwd_flag_showpsd) {

            // Only the end drawable (index 2) changes. Start, top and bottom are read back and
            // kept.
            camera_new_pwd_et
                    .setCompoundDrawables(
                            camera_new_pwd_et.getCompoundDrawables()[0],
                            camera_new_pwd_et.getCompoundDrawables()[1],
                            showpsdOn,
                            camera_new_pwd_et.getCompoundDrawables()[3]);
            camera_new_pwd_et
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            camera_new_pwd_et
                    .setCompoundDrawables(
                            camera_new_pwd_et.getCompoundDrawables()[0],
                            camera_new_pwd_et.getCompoundDrawables()[1],
                            showpsdOff,
                            camera_new_pwd_et.getCompoundDrawables()[3]);
            camera_new_pwd_et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the text.
        camera_new_pwd_et.setSelection(camera_new_pwd_et.getText().length());
    }

    EditTextDrawable.DrawableListener drawablePwdListener;

    private void setRecordmode(int Recordmode) {
        if (Recordmode == 0) {
            record_model_tv.setText(getString(R.string.GuanBi));
            recodetime_settings_change_rl.setVisibility(View.GONE);
        } else if (Recordmode == 1) {
            recodetime_settings_change_rl.setVisibility(View.VISIBLE);
            record_model_tv.setText(getString(R.string.QuanTianHouLuXiang));
        } else if (Recordmode == 2) {
            record_model_tv.setText(getString(R.string.BaoJingLuXiang));
            recodetime_settings_change_rl.setVisibility(View.GONE);

        }
    }

    private ImageView protection_enable_iv;

    private void setProtection(int protectionType, boolean isCS) {
        // Type 0 means armed (switch shown on) and type 1 means disarmed. Any other value clears
        // mProtectionIsAlarm and leaves the icon unchanged.
        mProtectionIsAlarm = (protectionType == 0);

        LogHelper.d("", "protectionType:" + protectionType);
        if (protectionType == 1) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_off);
            // The spoken confirmation plays only when isCS and isProtectionCanChange are both
            // true. The language of the clip follows isChinaSetting.
            if (isCS && isProtectionCanChange) {
                if (UbiaApplication.isChinaSetting()) {
                    alarmAudio = MediaPlayer.create(this, R.raw.disarming_success_ch);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                } else {
                    alarmAudio = MediaPlayer.create(this, R.raw.disarming_success);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                }
            }
        } else if (protectionType == 0) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_on);
            if (isCS && isProtectionCanChange) {
                if (UbiaApplication.isChinaSetting()) {
                    alarmAudio = MediaPlayer.create(this, R.raw.arming_success_ch);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                } else {
                    alarmAudio = MediaPlayer.create(this, R.raw.arming_success);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                }
            }
        }
    }

    private void sendChangeProtection(int overturn) {
        // The progress bar is shown before the write and stays up until a reply arrives. The
        // overturn value goes in the first field and the payload length is 16.
        mProgressBar.show();
        CPPPPIPCChannelManagement.getInstance().Write433Data(mDevice.UID, 8458,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(overturn, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);
    }

    int motionsensitivity, recordmode;

    private void setMotionEnableSwitch() {
        mProgressBar.show();
        // This toggles the switch. A current value of 0 sends 1, and any other value sends 0. The
        // current sensitivity is sent with it unchanged.
        if (mDevice.MotionEnableSwitch == 0) {
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, mDevice.motionsensitivity, 1);
        } else {
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, mDevice.motionsensitivity, 0);
        }
    }

    private void setMotion_enable(boolean enable) {
        if (enable) {
            motion_enable_iv.setImageResource(R.drawable.setting_switch_on);
            motion_detection_change_rl.setVisibility(View.VISIBLE);
        } else {
            motion_enable_iv.setImageResource(R.drawable.setting_switch_off);
            motion_detection_change_rl.setVisibility(View.GONE);
        }
    }

    private void setMotionsensitivity(int Motionsensitivity) {
        //0:最低  1:低 2:中 3：高 4:最高
        if (Motionsensitivity == 0) {
            motion_detection_tv.setText((CharSequence) (getString(R.string.ZuiDi)));
        } else if (Motionsensitivity == 1) {
            motion_detection_tv.setText((CharSequence) (getString(R.string.Di)));
        } else if (Motionsensitivity == 2) {
            motion_detection_tv.setText((CharSequence) (getString(R.string.Zhong)));
        } else if (Motionsensitivity == 3) {
            motion_detection_tv.setText((CharSequence) (getString(R.string.Gao)));
        } else if (Motionsensitivity == 4) {
            motion_detection_tv.setText((CharSequence) (getString(R.string.ZuiGao)));
        }
        // The switch is redrawn on every call. It shows as enabled only when MotionEnableSwitch is
        // exactly 1.
        setMotion_enable(mDevice.MotionEnableSwitch == 1);
    }

    private void showMotionsensitivityDialo() {
        // Rebuilt on each call so the highlighted option matches the current sensitivity.
        mSettingChangeMotionsensitityDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeMotionsensitityDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeMotionsensitityDialog.setView(view);

        TextView setting_title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) view.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) view.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) view.findViewById(R.id.options03_tv);
        TextView options04_tv = (TextView) view.findViewById(R.id.options04_tv);
        TextView options05_tv = (TextView) view.findViewById(R.id.options05_tv);

        setting_title_tv.setText(getString(R.string.YiDongZhenCe));
        options01_tv.setText(getString(R.string.ZuiDi));
        options01_tv.setVisibility(View.VISIBLE);
        options02_tv.setText(getString(R.string.Di));
        options02_tv.setVisibility(View.VISIBLE);
        options03_tv.setText(getString(R.string.Zhong));
        options03_tv.setVisibility(View.VISIBLE);
        options04_tv.setText(getString(R.string.Gao));
        options04_tv.setVisibility(View.VISIBLE);
        options05_tv.setText(getString(R.string.ZuiGao));
        options05_tv.setVisibility(View.VISIBLE);

        //0:最低  1:低 2:中 3：高 4:最高
        if (mDevice.motionsensitivity == 0) {
            options01_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 1) {
            options02_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 2) {
            options03_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 3) {
            options04_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 4) {
            options05_tv.setTextColor(getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0:最低  1:低 2:中 3：高 4:最高
                sendChangeMotionsensitivity(0);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(1);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(2);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options04_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(3);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options05_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(4);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        if (onActivityRuning) {
            mSettingChangeMotionsensitityDialog.show();
        }
    }

    private void sendChangeMotionsensitivity(int Motionsensitivity) {
        // Picking the level already set sends nothing and shows no progress. Otherwise the enable
        // switch is sent back as it is, so only the sensitivity changes.
        if (mDevice.motionsensitivity != Motionsensitivity) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, Motionsensitivity, mDevice.MotionEnableSwitch);
        }
    }

    private void setIR(int Infrared) {
        // 2, 1 and 0 each have their own label. Any other value leaves the text unchanged.
        if (Infrared == 2) {
            ir_tv.setText(getString(R.string.BaiTianMoShi));
        } else if (Infrared == 1) {
            ir_tv.setText(getString(R.string.YeJianMoShi));
        } else if (Infrared == 0) {
            ir_tv.setText(getString(R.string.ZiDong));
        }
    }

    private void setIRLed(int LedMode) {
//        0:auto 1: on open 2:  on close 3: max
        if (LedMode == 0) {
            irLed_tv.setText(getString(R.string.ZiDong));
        } else if (LedMode == 1) {
            irLed_tv.setText(getString(R.string.QiangKai));
        } else if (LedMode == 2) {
            irLed_tv.setText(getString(R.string.QiangGuan));
        }
        // Mode 3 is checked separately from 0 to 2. Any value outside 0 to 3 leaves the text
        // unchanged.
        if (LedMode == 3) {
            irLed_tv.setText(getString(R.string.Max));

        }
    }

}
