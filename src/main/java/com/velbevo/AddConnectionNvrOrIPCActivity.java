/*
 * Offers two ways to add a device whose kind arrives in the "enterType" extra: a scanning screen,
 * CaptureActivity, or a LAN search screen chosen by that kind. onCreate reads the kind before any
 * click, and onClick forwards it to whichever child it starts under request code 1113. When a
 * child answers with result code 1114, onActivityResult hands the same Intent to this screen's
 * caller with 1114 and closes, so that result unwinds the whole chain of add screens in one step.
 */
package com.velbevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.AddDeivceIpcLanSearchActivity;
import com.sylato.AddDeivceLanSearchActivity;
import com.sylato.base.BaseActivity;
import com.zbar.lib.CaptureActivity;

public class AddConnectionNvrOrIPCActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout connect_mode,lan_search_ll;

    private ImageView back;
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
        setContentView(R.layout.add_connect__nvr_ipc);
        // A missing extra leaves -1: the scanner then receives -1 and the LAN search option does
        // nothing.
        enterType = getIntent().getIntExtra("enterType",-1);
        initView();
    }
    /**
     * Looks up the views and sends every click to onClick, which tells them apart by id;
     * connect_mode is the view with id connect_network.
     */
    private void initView(){
        connect_mode = findViewById(R.id.connect_network);
        lan_search_ll = findViewById(R.id.lan_search_ll);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.TianJiaFangShi));
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        // The back arrow is only an image; the click is taken by its left_ll container.
        findViewById(R.id.left_ll).setOnClickListener(this);

        connect_mode.setOnClickListener(this);
        lan_search_ll.setOnClickListener(this);


    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_ll:
                this.finish();
                break;
            case R.id.connect_network: {
                Intent intent = new Intent(AddConnectionNvrOrIPCActivity.this, CaptureActivity.class);
                // The scanner is told hasAdd is true and gets the device kind, in the same extra
                // name this screen reads.
                intent.putExtra("hasAdd", true);
                intent.putExtra("enterType",enterType);
                startActivityForResult(intent,1113);
                break;
            }
            case R.id.lan_search_ll:
                // Example: enterType 1 opens AddDeivceLanSearchActivity and 0 opens
                // AddDeivceIpcLanSearchActivity; for -1 or any other value neither branch runs and
                // the tap is ignored.
                if (enterType==1){
                    Intent intent = new Intent(AddConnectionNvrOrIPCActivity.this, AddDeivceLanSearchActivity.class);
                    intent.putExtra("enterType",enterType);
                    startActivityForResult(intent,1113);
                }else if (enterType==0){
                    Intent intent = new Intent(AddConnectionNvrOrIPCActivity.this, AddDeivceIpcLanSearchActivity.class);
                    intent.putExtra("enterType",enterType);
                    startActivityForResult(intent,1113);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1113 and 1114 is acted on; any other result, such as a child closed with
        // back, leaves this screen open so another method can be picked. data is passed on as
        // received, so whatever the child put in it reaches the caller.
        if (requestCode == 1113 && resultCode == 1114) {
            setResult(1114,data);
            finish();
        }
    }
}
