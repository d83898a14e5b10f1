package com.velbevo;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.audioplayer.core.callback.AudioPlayerCallback;
import com.camera.events.CameraEventCallback;
import com.camera.events.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.base.BaseActivity;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
        ViewSwitcher.ViewFactory,AudioPlayerCallback,CameraEventCallback
        ,RecordStateCallback,
        IRegisterIOTCListener,getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult,PTZCtlView.OnSizeChangeListener,PTZCtlView.TouchMoveListener
         {

    private String mDevUID;

    PresetAdapter mPresetAdapter;
    private int size;
    private List<PresetInfo> presetList;
    private boolean isSupportClick;
    private int currentPresetPosition;
    private boolean isClickReplace;

    class SnapshotThread extends Thread {//获取当前监控画面

        @Override
        public void run() {
            // The decoder is set up before the snapshot is converted; this runs on its own thread,
            // so the bytes are handed on through mHandler with message 1238.
            initMediaDecode();
            snapshopBytes = ByteUtil
                    .get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);

        }
    }


    private class ImageInfoComparator implements Comparator {
        ImageInfoComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return compareLastModified((ImageInfo) obj, (ImageInfo) obj2);
        }

        // Newest first; null entries sort after non-null ones
        public int compareLastModified(ImageInfo obj, ImageInfo obj2) {
            // Default -1 orders obj first; it holds when obj2 is null or obj is newer.
            int i = -1;
            if (obj2 != null) {
                if (obj == null) {
                    i = 1;
                } else if (obj2.lastModifed - obj.lastModifed >= 0L) {
                    // With obj at 100 and obj2 at 200 this gives 1, so obj2 sorts first; equal
                    // times give 0.
                    i = obj2.lastModifed - obj.lastModifed > 0L ? 1 : 0;
                }
            }
            return i;
        }
    }

    class PresetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A list that is not set yet shows as empty.
            return presetList==null?0:presetList.size();
        }

        @Override
        public Object getItem(int position) {
            return presetList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PresetViewHolder holder;

            // Rows are inflated only when no recycled view is given; the holder kept in the tag
            // spares repeated findViewById calls.
            if(convertView == null){
                holder = new PresetViewHolder();
                convertView = View.inflate(LiveViewYLianIPCActivity.this, R.layout.item_preset_in_liveview, null);
                holder.presetNameView = (TextView) convertView.findViewById(R.id.preset_name_tv);
                holder.replaceView = (ImageView) convertView.findViewById(R.id.replace_tv);
                holder.renameView = (ImageView) convertView.findViewById(R.id.rename_tv);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.del_tv);
                convertView.setTag(holder);
            }else{
                holder = (PresetViewHolder) convertView.getTag();
            }
            // Listeners are bound again on every call so a recycled row acts on its current
            // preset, not the one it showed before.
            final PresetInfo presetInfo = presetList.get(position);
            holder.presetNameView.setText(presetInfo.getPresetName());
            //点击替换
            holder.replaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replace and delete clear isSupportClick, so only one such command goes out
                    // until something sets the flag again.
                    if(isSupportClick) {
                        CPPPPIPCChannelManagement.getInstance().replacePreset(mDevUID, presetInfo.getPresetName(), presetInfo.getPresetIndex());
                        isSupportClick = false;
                        // Marks the pending command as a replace; rename clears this mark.
                        isClickReplace = true;
                    }
                }
            });
            //点击重命名
            holder.renameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReNamePresetDialog(presetInfo.getPresetName(),presetInfo);
                    isClickReplace = false;
                }
            });
            //点击删除
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isSupportClick) {
                        CPPPPIPCChannelManagement.getInstance().delPresetOne(mDevUID, presetInfo.getPresetIndex());
                        isSupportClick = false;
                    }
                }
            });
            //点击预置位
            holder.presetNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CPPPPIPCChannelManagement.getInstance().goPreset(mDevUID,presetInfo.getPresetIndex());
                    currentPresetPosition = position;
                    LogHelper.v("preset"," go preset "+position);
                    // Redraws every row so the highlight moves to the chosen preset.
                    mPresetAdapter.notifyDataSetChanged();
                }
            });
            // Both branches set color and selected state, since a recycled row may still carry the
            // previous row's highlight.
            if(currentPresetPosition == position){
                holder.presetNameView.setTextColor(getResources().getColor(R.color.blue_light));
                holder.presetNameView.setSelected(true);
            }else{
                holder.presetNameView.setTextColor(getResources().getColor(R.color.font_style_colors_home));
                holder.presetNameView.setSelected(false);
            }
            return convertView;
        }

        class PresetViewHolder{
            TextView presetNameView;
            ImageView replaceView;
            ImageView renameView;
            ImageView deleteView;
        }

    }

}
