package com.velbevo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.GestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;
import com.bluesee.bluesee.R;
import com.media.audio.callback.AudioPlayerCallback;
import com.camera.callback.CameraEventCallback;
import com.camera.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService.CallBack_GSetSystemParmCallbackResult;
import com.sylato.BridgeService.PlayInterface;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.ToastUtils;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.PresetControlPanelDialog;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, OnClickListener, OnTouchListener, ViewFactory, AudioPlayerCallback, CameraEventCallback,
        RecordStateCallback, IRegisterIOTCListener, getCountBack, CallBack_GSetSystemParmCallbackResult, PlayInterface,
        ShouldClearBuffer, AudioEncoder.AudioRecordResult,
        PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {


    private DeviceInfo mDevice;

    private String mDevUID;

    private boolean onActivityRuning;


    private PopupWindow popupWindow_in;

    private boolean isGuards;
    private boolean isGuardsSwitch;

    private List<PresetInfo> presetList;
    private boolean isGetPresetListSuccess;

    PresetControlPanelDialog mPresetControlDialog;
    PresetControlPanelDialog.PresetControl mPresetControl;

    Dialog mRenameDialog;


    /**
     * Runs off the UI thread so decoder setup and the 420 conversion do not block it; message 1238
     * tells mHandler that snapshopBytes has been filled.
     */
    class SnapshotThread extends Thread {
        @Override
        public void run() {

            initMediaDecode();
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }

    /**
     * Orders ImageInfo by lastModifed, newest first. Example: object1 at 100 and object2 at 200
     * gives 200 - 100 > 0, so 1 and object1 sorts after object2.
     */
    @SuppressWarnings("rawtypes")
    private class ImageInfoComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            return compareLastModified((ImageInfo) object1, (ImageInfo) object2);
        }

        public int compareLastModified(ImageInfo object1, ImageInfo object2) {
            // Stays -1 when object2 is null or object1 is newer, so a non-null object1 sorts ahead
            // of a null object2.
            int result = -1;
            if (object2 != null) {
                // A null object1 against a non-null object2 gives 1, so nulls sort after real
                // entries.
                if (object1 == null)
                    result = 1;
                else if (object2.lastModifed - object1.lastModifed >= 0) {
                    // Equal timestamps give 0.
                    result = object2.lastModifed - object1.lastModifed > 0 ? 1 : 0;
                }
            }

            return result;
        }
    }


    /**
     * 显示新增预制面板
     */
    private void showAddPresetDialog() {
        // These flags are shared with the rename dialog, so they are reset here to start with
        // patrol off whatever the last dialog left.
        isGuards = false;
        isGuardsSwitch = false;
        final Dialog dialog = new Dialog(this, R.style.preset_dialog);
        View view = dialog.getLayoutInflater().inflate(R.layout.item_preate_name_add, null);
        dialog.setContentView(view);
        final EditText add_preset_name_et = (EditText) view.findViewById(R.id.add_preset_name_et);
        TextView name_change_cancel = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView name_change_ok = (TextView) view.findViewById(R.id.name_change_ok);

        //如果设备有巡逻功能的话显示
        if (mDevice.getFgSupportWatchPreset() == 1) {
            ((RelativeLayout) view.findViewById(R.id.gurads_rllayout)).setVisibility(View.VISIBLE);
        }

        //需要设置时间的layout
        final RelativeLayout watch_time_rl = (RelativeLayout) view.findViewById(R.id.watch_time_rl);

        //设置巡逻秒数
        final EditText time_seconds_et = (EditText) view.findViewById(R.id.time_seconds_et);

        //是否开启巡逻
        final ImageView guards_enable_iv = (ImageView) view.findViewById(R.id.guards_enable_iv);

        //是否开启巡航
        final ImageView guards_switch_iv = (ImageView) view.findViewById(R.id.guards_switch_iv);

        //巡航的layout
        final RelativeLayout guards_switch_rlayout = (RelativeLayout) view.findViewById(R.id.guards_switch_rlayout);


        guards_enable_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning patrol off also hides the cruise switch and the seconds field, but
                // isGuardsSwitch keeps its value; it is only read while isGuards is true.
                isGuards = !isGuards;
                if (isGuards) {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_on);
                    watch_time_rl.setVisibility(View.VISIBLE);
                    guards_switch_rlayout.setVisibility(View.VISIBLE);
                } else {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_off);
                    watch_time_rl.setVisibility(View.GONE);
                    guards_switch_rlayout.setVisibility(View.GONE);
                }
            }
        });

        guards_switch_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuardsSwitch = !isGuardsSwitch;

                if (isGuardsSwitch) {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_on);
                } else {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_off);
                }
            }
        });


        name_change_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String presetName = add_preset_name_et.getText().toString().trim();
                String s_time = time_seconds_et.getText().toString().trim();
                int guardsSwitch = 0;
                if (presetName != null && presetName.length() > 0) {
                    //预制位名字字节长度必须小于32个byte
                    if (presetName != null && presetName.getBytes().length >= 32) {
                        ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuXiaoYu32GZJ));

                    } else {
                        //有巡逻功能，但是时间参数是否为空
                        if (isGuards) {
                            if (s_time.isEmpty()) {
                                ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                return;
                            }

                            // Parsed from the trimmed text; only values above 300 seconds (5
                            // minutes) are rejected here.
                            int dyDelay = Integer.valueOf(s_time);

                            //时间值，不大于5分钟
                            if (dyDelay > 300) {
                                ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                return;
                            }
                            if (isGuardsSwitch) {
                                guardsSwitch = 1;
                            }
                            // guardsSwitch is 1 only when the cruise switch is on, else 0.
                            CPPPPIPCChannelManagement.getInstance().addPresetGuards(mDevUID, presetName, 0x1F, guardsSwitch, dyDelay);
                        } else {
                            // A new preset without patrol is sent with index 0.
                            CPPPPIPCChannelManagement.getInstance().addPreset(mDevUID, presetName, 0);
                        }
                        // Closes only after a request was sent; every rejected input leaves the
                        // dialog open for correction.
                        dialog.dismiss();
                    }
                } else {
                    ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
                }


            }
        });
        name_change_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 重命名预制位名字
     */
    private void showReNamePresetDialog(final String presetName, final PresetInfo presetInfo) {
        // Same reset as the add dialog; the saved preset state below sets the flags again when
        // patrol was on.
        isGuards = false;
        isGuardsSwitch = false;
        // The dialog object is reused, but the content view and listeners are rebuilt each call,
        // so the callbacks capture this call's presetName and presetInfo.
        if (mRenameDialog == null) {
            mRenameDialog = new Dialog(this, R.style.preset_dialog);
        }
        View view = mRenameDialog.getLayoutInflater().inflate(R.layout.item_preate_name_add, null);

        mRenameDialog.setContentView(view);
        mRenameDialog.setCanceledOnTouchOutside(false);

        final EditText add_preset_name_et = (EditText) view.findViewById(R.id.add_preset_name_et);
        TextView name_change_cancel = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView name_change_ok = (TextView) view.findViewById(R.id.name_change_ok);
        //需要设置时间的layout
        final RelativeLayout watch_time_rl = (RelativeLayout) view.findViewById(R.id.watch_time_rl);

        //设置巡逻秒数
        final EditText time_seconds_et = (EditText) view.findViewById(R.id.time_seconds_et);

        //是否开启巡逻
        final ImageView guards_enable_iv = (ImageView) view.findViewById(R.id.guards_enable_iv);

        //是否开启巡航
        final ImageView guards_switch_iv = (ImageView) view.findViewById(R.id.guards_switch_iv);

        //巡航的layout
        final RelativeLayout guards_switch_rlayout = (RelativeLayout) view.findViewById(R.id.guards_switch_rlayout);

        //设置初始化值，如果开启了巡逻
        if (presetInfo.isGurads()) {
            isGuards = true;
            guards_enable_iv.setImageResource(R.drawable.setting_switch_on);
            watch_time_rl.setVisibility(View.VISIBLE);
            guards_switch_rlayout.setVisibility(View.VISIBLE);
            if (presetInfo.getFgSwitch() == 1) {
                isGuardsSwitch = true;
                guards_switch_iv.setImageResource(R.drawable.setting_switch_on);
            }
            // Shows the stored delay in seconds as text so the OK handler can parse it back.
            time_seconds_et.setText(presetInfo.getwDelaySec() + "");

        }


        guards_enable_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuards = !isGuards;
                if (isGuards) {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_on);
                    watch_time_rl.setVisibility(View.VISIBLE);
                    guards_switch_rlayout.setVisibility(View.VISIBLE);
                } else {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_off);
                    watch_time_rl.setVisibility(View.GONE);
                    guards_switch_rlayout.setVisibility(View.GONE);
                }
            }
        });

        guards_switch_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuardsSwitch = !isGuardsSwitch;

                if (isGuardsSwitch) {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_on);
                } else {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_off);
                }
            }
        });


        add_preset_name_et.setText(presetName);

        name_change_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String presetNameT = add_preset_name_et.getText().toString().trim();
                String s_time = time_seconds_et.getText().toString().trim();

                int guardsSwitch = 0;
                // An unchanged name is rejected only when patrol is off; with patrol on, the same
                // name is allowed so delay or cruise can be edited alone.
                if (presetName.equals(presetNameT) && !presetInfo.isGurads()) {
                    ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.YuZhiWeiMingChengZhongF));
                } else {

                    if (presetNameT != null && presetNameT.length() > 0) {
                        //预制位名字字节长度必须小于32个byte
                        if (presetNameT != null && presetNameT.getBytes().length >= 32) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuXiaoYu32GZJ));

                        } else {

                            if (isGuards) {//如果开启了巡逻

                                if (s_time.isEmpty()) {
                                    ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                    return;
                                }
                                // Unlike the add dialog, text that will not parse is sent as 0
                                // seconds instead of being rejected.
                                int dyDelay = 0;
                                try {
                                    dyDelay = Integer.valueOf(s_time);

                                    //时间值，不大于5分钟
                                    if (dyDelay > 300) {
                                        ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                        return;
                                    }

                                }catch (NumberFormatException E){
                                    //无法解析时按0秒处理
                                    dyDelay = 0;
                                }
                                if (isGuardsSwitch) {
                                    guardsSwitch = 1;
                                }
                                CPPPPIPCChannelManagement.getInstance().rePresetGuards(mDevUID, presetNameT, 0x1F, guardsSwitch, dyDelay);
                            } else {
                                // Without patrol the rename targets the existing slot via
                                // getPresetIndex(); the patrol path sends no index.
                                CPPPPIPCChannelManagement.getInstance().rePreset(mDevUID, presetNameT, presetInfo.getPresetIndex());
                            }
                        }
                    } else {
                        ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
                    }

                }

            }
        });
        name_change_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRenameDialog.dismiss();
            }
        });
        //当前activity显示的时候，弹窗
        if (onActivityRuning) {
            mRenameDialog.show();
        }

    }

    /**
     * 显示预制位面板
     */
    private void showPresetPanel() {
        // The panel needs the preset list from the device; until it has arrived only a toast is
        // shown.
        if (isGetPresetListSuccess) {
            // Built once with the list held at that moment; later calls reuse the same dialog
            // instead of rebuilding it.
            if (mPresetControlDialog == null) {
                mPresetControlDialog = new PresetControlPanelDialog(this, mPresetControl, presetList);
            }
            mPresetControlDialog.show();
        } else {
            showToast(R.string.YuZhiWeiLieBiaoHuoQZ);
        }
    }

    private void setIRmode(int mode) {
        // popupWindow_in must already exist, since it is dismissed right after the IR mode is
        // sent.
        CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevUID, mode);
        popupWindow_in.dismiss();

        //稍等后重新获取设备高级信息
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);

    }

}
