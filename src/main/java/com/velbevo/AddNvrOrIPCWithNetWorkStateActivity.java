/*
 * Reuses the add_nvr_ipc layout to ask how the device will reach the network: its two main rows
 * are relabelled and given new images as wired and Wi-Fi setup, and LAN search is hidden. Extra
 * setup rows are then shown or hidden by the app's version suffix from UbiaApplication and by the
 * device kind in "enterType". Taps open WireInstallActivity, AddNvrOrIPCWithWifiActivity or
 * KeerperApResetActivity under request code 1113. Some rows forward the device kind and others
 * send the fixed values 2 or 3, which the Wi-Fi screen uses to choose its text and next step. A
 * child's result code 1114 is passed up with its data and this screen then closes.
 */
package com.velbevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.keeperap.KeerperApResetActivity;

public class AddNvrOrIPCWithNetWorkStateActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout un_connect_mode,connect_mode;
    private LinearLayout connect_network_ap_ll,connect_network_ap_ll2,connect_network_wps_ll;

    private TextView  direct_mode;
    private TextView un_connect_mode_tv,connect_mode_tv;
    private ImageView back,un_connect_network_img,connect_network_img;
    private TextView title;

    /**
     * 0: ipc
     * 1: nvr
     */
    private int enterType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Eyedot);
        // The same layout as AddNvrOrIPCActivity, so the same view ids are present; this screen
        // changes their texts, images and visibility instead of having its own layout.
        setContentView(R.layout.add_nvr_ipc);
        enterType = getIntent().getIntExtra("enterType",-1);
        initView();
    }
    private void initView(){

        un_connect_mode = findViewById(R.id.un_connect_network);
        connect_mode = findViewById(R.id.connect_network);
        connect_network_wps_ll = findViewById(R.id.connect_network_wps_ll);
        connect_network_ap_ll = findViewById(R.id.connect_network_ap_ll);
        connect_network_ap_ll.setOnClickListener(this);
        connect_network_ap_ll2 = findViewById(R.id.connect_network_ap_ll2);
        connect_network_ap_ll2.setOnClickListener(this);
        // The visibility steps below run in order and later ones override earlier ones. The WPS
        // row is hidden first and no step here shows it again. Suffix "13" shows only the second
        // AP row, and any other suffix shows only the first. Suffix "20" and kind 1 then hide all
        // three rows. Example: with suffix "13" and kind 1, connect_network_ap_ll2 is made visible
        // at first and hidden again by the kind check.
        connect_network_wps_ll.setVisibility(View.GONE);
        if (UbiaApplication.getInstance().getVersionNameSub().equals("13")){
            connect_network_ap_ll.setVisibility(View.GONE);
            connect_network_ap_ll2.setVisibility(View.VISIBLE);
        }else {
            connect_network_ap_ll.setVisibility(View.VISIBLE);
            connect_network_ap_ll2.setVisibility(View.GONE);
        }
        if (UbiaApplication.getInstance().getVersionNameSub().equals("20")){
            connect_network_ap_ll.setVisibility(View.GONE);
            connect_network_wps_ll.setVisibility(View.GONE);
            connect_network_ap_ll2.setVisibility(View.GONE);
        }
        if (enterType==1){
            connect_network_ap_ll.setVisibility(View.GONE);
            connect_network_wps_ll.setVisibility(View.GONE);
            connect_network_ap_ll2.setVisibility(View.GONE);
        }
        direct_mode = findViewById(R.id.direct_mode);

        un_connect_mode_tv = findViewById(R.id.un_connect_network_tv);
        connect_mode_tv = findViewById(R.id.connect_network_tv);

        // The layout's original labels are replaced, so the two main rows read as wired and Wi-Fi
        // setup here.
        un_connect_mode_tv.setText(R.string.YouXianLianJie);
        connect_mode_tv.setText(R.string.WiFiPeiZhi);

        //此页面不显示局域网搜索
        findViewById(R.id.lan_search_ll).setVisibility(View.GONE);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.SheBeiLianJie));
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        // The click is taken by the left_ll container around the back image.
        findViewById(R.id.left_ll).setOnClickListener(this);

        un_connect_network_img = findViewById(R.id.un_connect_network_img);
        connect_network_img = findViewById(R.id.connect_network_img);
        un_connect_network_img.setImageResource(R.drawable.selector_wire_connect);
        connect_network_img.setImageResource(R.drawable.selector_wifi_configuretion);

        un_connect_mode.setOnClickListener(this);
        connect_mode.setOnClickListener(this);
        direct_mode.setOnClickListener(this);
        connect_network_ap_ll.setOnClickListener(this);
        connect_network_wps_ll.setOnClickListener(this);

        // For kind 1 the Wi-Fi setup row is hidden as well, so of the rows handled in onClick only
        // the wired one stays visible.
        if (enterType==1)
            connect_mode.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {

        // Views are told apart by id; a click on any other view falls to default and does nothing.
        switch (v.getId()) {
            case R.id.left_ll:
                this.finish();
                break;

            case R.id.un_connect_network:
            {
                Intent intent = new Intent(AddNvrOrIPCWithNetWorkStateActivity.this, WireInstallActivity.class);
                // The device kind is forwarded unchanged, so -1 reaches the child when the extra
                // was missing.
                intent.putExtra("enterType",enterType);
                startActivityForResult(intent,1113);
                break;
            }

            case R.id.connect_network: {
                Intent intent = new Intent(AddNvrOrIPCWithNetWorkStateActivity.this, AddNvrOrIPCWithWifiActivity.class);
                intent.putExtra("enterType",enterType);
                startActivityForResult(intent,1113);
                break;
            }
            case R.id.connect_network_wps_ll:
            {
                Intent intent = new Intent(AddNvrOrIPCWithNetWorkStateActivity.this, AddNvrOrIPCWithWifiActivity.class);
                // Here the fixed value 3 replaces the device kind; AddNvrOrIPCWithWifiActivity
                // then shows its 3 text and opens WpsResetActivity on next.
                intent.putExtra("enterType",3);
                startActivityForResult(intent,1113);
                break;
            }
            case R.id.connect_network_ap_ll:
            {
                Intent intent = new Intent(AddNvrOrIPCWithNetWorkStateActivity.this, AddNvrOrIPCWithWifiActivity.class);
                // Here the fixed value 2 replaces the device kind; AddNvrOrIPCWithWifiActivity
                // then shows its 2 text and opens ConnectWifiHotspotActivity on next.
                intent.putExtra("enterType",2);
                startActivityForResult(intent,1113);
                break;
            }
            case R.id.connect_network_ap_ll2:
            {
                Intent intent = new Intent(AddNvrOrIPCWithNetWorkStateActivity.this, KeerperApResetActivity.class);
                // This row also sends 2 rather than the device kind, but it goes straight to
                // KeerperApResetActivity and skips the reset instructions screen.
                intent.putExtra("enterType",2);
                startActivityForResult(intent,1113);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps this screen open so that another connection method can be chosen.
        if (requestCode == 1113 && resultCode == 1114) {
            setResult(1114,data);
            finish();
        }
    }
}
