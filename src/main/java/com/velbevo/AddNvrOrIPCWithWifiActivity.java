/*
 * Shows reset instructions before a Wi-Fi based add and then opens the screen that carries out the
 * chosen method. The "enterType" extra is either the device kind or the value 2 or 3 sent by
 * AddNvrOrIPCWithNetWorkStateActivity. It sets the prompt text and decides whether the next tap
 * opens ConnectWifiHotspotActivity, WpsResetActivity or WIfiAddDeviceActivity. onCreate switches
 * Wi-Fi on and reads the phone's address through WifiAdmin, and that address is passed on as
 * "ipAddress". Depending on the app's version suffix the hint picture is either fixed or made to
 * blink through mHandler, and onDestroy stops the blinking. A child's result code 1114 is passed
 * up with its data and this screen then closes.
 */
package com.velbevo;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.ConnectWifiHotspotActivity;
import com.sylato.UbiaApplication;
import com.sylato.WIfiAddDeviceActivity;
import com.sylato.WpsResetActivity;
import com.sylato.base.BaseActivity;
import com.sylato.util.UIFuntionUtil;
import com.sylato.util.WifiAdmin;

public class AddNvrOrIPCWithWifiActivity extends BaseActivity implements View.OnClickListener{



    private ImageView back;
    private TextView title,camera_reset_next,camera_reset1,camera_reset2,connect_power;
    private ImageView ll_layout_anim2;
    private ImageView tip_bg_iv;
    /**
     * Address as returned by WifiAdmin.getIpAddress; it is read again on each next tap, and that
     * read is the value sent to the next screen.
     */
    private int ipAddress;

    /**
     * 0: ipc
     * 1: nvr
     */
    private int enterType = -1;

    /**
     * Tracks whether the blinking image is currently shown; only the blinking runnable changes it.
     */
    private boolean  isLight = true;
    /**
     * handleMessage does nothing; the handler only runs the blinking runnable. Built with no
     * Looper, it is tied to the thread that creates the activity, which is the main thread, so the
     * runnable may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Eyedot);
        setContentView(R.layout.camera_reset2);
        // Expected values are 2 or 3 from the network-state screen, or the device kind; -1 when
        // the extra is missing.
        enterType = getIntent().getIntExtra("enterType",-1);
        initView();
        //打开wifi
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before the address is read. Switching on is asynchronous, so the
        // address is read again when next is tapped, and the next screen gets that value.
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true); // 如果WIFI不可用，则启用WIFI
        }
        ipAddress = new WifiAdmin(this).getIpAddress();
    }

    private void initView(){
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.ZhiNengKuaiPei));
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        findViewById(R.id.left_ll).setOnClickListener(this);

        ll_layout_anim2  = findViewById(R.id.ll_layout_anim2);
        tip_bg_iv = findViewById(R.id.tip_bg_iv);
        // The China setting picks another hint picture; the version check below can replace it
        // again.
        if(UbiaApplication.isChinaSetting())
            tip_bg_iv.setImageResource(R.drawable.add_pics_new_reset);
        camera_reset_next = findViewById(R.id.camera_reset_next);
        camera_reset1 = findViewById(R.id.camera_reset1);
        camera_reset2 = findViewById(R.id.camera_reset2);

        connect_power = findViewById(R.id.tv);
        // Only 2 and 3 get a special power-connection text; any other value keeps the text set by
        // the layout.
        if (enterType==2)
            connect_power.setText(R.string.LianJieDianYuanQingZhaoDFWAJZAHFCCAJDDnSBZQZQHSBDYSJRAPLJ);
        else if (enterType==3)
            connect_power.setText(R.string.LianJieDianYuanQingZhaoDFWAJZSBKJZTDAnXY2sHFCCAJSFAJHTDDYSJRnWPSMS);
        camera_reset1.setText(R.string.QingShiYongZhongZhiZhenDARESETAN);
        camera_reset2.setText(R.string.DengDai10Miao);
        camera_reset_next.setText(R.string.TingDaoTiShiYinHuoZSDLDSS);

        camera_reset_next.setOnClickListener(this);
        // Suffixes "16", "27", "20", "13", "33" (read from the static field), or useKannSky, all
        // get a fixed picture with no blinking. The next-button text set just above is also
        // replaced. Every other case takes the else branch and starts the blinking.
        if (UbiaApplication.getInstance().getVersionNameSub().equals("16") || UbiaApplication.getInstance().getVersionNameSub().equals("27")
                || UbiaApplication.getInstance().getVersionNameSub().equals("20")|| UbiaApplication.getInstance().getVersionNameSub().equals("13")
                || UIFuntionUtil.useKannSky()  || "33".equals(UbiaApplication.versionNameSub)) {
            tip_bg_iv.setImageResource(R.drawable.add_pics_new_reset02);
            ll_layout_anim2.setVisibility(View.GONE);
            camera_reset_next.setText(R.string.TingDaoDiDiDTSY);
        }else {
            // Each run schedules the next one before toggling, so the blinking goes on until
            // onDestroy removes it. isLight starts true, so the first run, after 1 s, hides the image.
            // The image then stays hidden 1 s and visible 1 s, a 2 s cycle.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.postDelayed(this, 1000);
                    isLight = !isLight;
                    if (isLight){
                        ll_layout_anim2.setVisibility(View.VISIBLE);
                    }
                    else
                        ll_layout_anim2.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_ll:
                this.finish();
                break;
            case R.id.camera_reset_next: {
                ipAddress = new WifiAdmin(this).getIpAddress();
                // Example: 2 opens ConnectWifiHotspotActivity, 3 opens WpsResetActivity, and 0, 1,
                // -1 or any other value opens WIfiAddDeviceActivity. Each screen gets the same two
                // extras.
                if (enterType==2){
                    Intent intent = new Intent(AddNvrOrIPCWithWifiActivity.this, ConnectWifiHotspotActivity.class);
                    intent.putExtra("enterType",enterType);
                    intent.putExtra("ipAddress",ipAddress);
                    startActivityForResult(intent,1113);
                }else if (enterType==3){
                    Intent intent = new Intent(AddNvrOrIPCWithWifiActivity.this, WpsResetActivity.class);
                    intent.putExtra("enterType",enterType);
                    intent.putExtra("ipAddress",ipAddress);
                    startActivityForResult(intent,1113);
                }else{
                    Intent intent = new Intent(AddNvrOrIPCWithWifiActivity.this, WIfiAddDeviceActivity.class);
                    intent.putExtra("enterType",enterType);
                    intent.putExtra("ipAddress",ipAddress);
                    startActivityForResult(intent,1113);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps the instructions on screen, so next can be tapped again.
        if (requestCode == 1113 && resultCode == 1114) {
            setResult(1114,data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The blinking runnable posts itself again each second, so without this call it would keep
        // running and keep changing views after the activity is gone. Passing null removes every
        // posted callback and message.
        mHandler.removeCallbacksAndMessages(null);
    }

}
