/*
 * Lets the user pick how to add a device of kind 0 or 1, read from the "enterType" extra: by
 * network state, through an already connected network, or by LAN search. The title is chosen by
 * that kind, and every child screen is started under request code 1113 with the kind forwarded.
 * Taps on un_connect_network lead to AddNvrOrIPCWithNetWorkStateActivity and those on
 * connect_network to AddConnectionNvrOrIPCActivity. Both of those screens, like this one, turn a
 * child's result code 1114 into their own 1114 with the same data and then close, so one success
 * further down closes each screen in the chain up to the caller of this one.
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

public class AddNvrOrIPCActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout un_connect_mode,connect_mode,lan_search_ll;
    private TextView  direct_mode;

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
        setContentView(R.layout.add_nvr_ipc);
        // -1 when the extra is missing; it is still forwarded to the first two options, while the
        // LAN search option ignores it.
        enterType = getIntent().getIntExtra("enterType",-1);
        initView();
    }
    private void initView(){
        un_connect_mode = findViewById(R.id.un_connect_network);
        connect_mode = findViewById(R.id.connect_network);
        lan_search_ll = findViewById(R.id.lan_search_ll);
        direct_mode = findViewById(R.id.direct_mode);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        // Only 0 gets this title; 1, -1 and any other value get the second one.
        if (enterType==0){
            title.setText(getResources().getString(R.string.TianJiaSheXiangJiSheB));
        }else{
            title.setText(getResources().getString(R.string.TianJiaLuXiangJiSheB));
        }
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        // The click is taken by the left_ll container around the back image.
        findViewById(R.id.left_ll).setOnClickListener(this);

        un_connect_mode.setOnClickListener(this);
        connect_mode.setOnClickListener(this);
        direct_mode.setOnClickListener(this);
        lan_search_ll.setOnClickListener(this);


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
                Intent intent = new Intent(AddNvrOrIPCActivity.this, AddNvrOrIPCWithNetWorkStateActivity.class);
                // The kind travels down every step under the same extra name, so the next screen
                // reads it the way this one does.
                intent.putExtra("enterType",enterType);
                startActivityForResult(intent,1113);
                break;
            }

            case R.id.connect_network: {
                Intent intent = new Intent(AddNvrOrIPCActivity.this, AddConnectionNvrOrIPCActivity.class);
                intent.putExtra("enterType",enterType);
                startActivityForResult(intent,1113);
                break;
            }

            case R.id.lan_search_ll:
                // Example: 1 opens AddDeivceLanSearchActivity, 0 opens
                // AddDeivceIpcLanSearchActivity, and any other value starts nothing.
                if (enterType==1){
                    Intent intent = new Intent(AddNvrOrIPCActivity.this, AddDeivceLanSearchActivity.class);
                    intent.putExtra("enterType",enterType);
                    startActivityForResult(intent,1113);
                }else if (enterType==0){
                    Intent intent = new Intent(AddNvrOrIPCActivity.this, AddDeivceIpcLanSearchActivity.class);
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
        // Results other than 1114 for request 1113 keep this screen open, so the user can go back
        // and choose another option.
        if (requestCode == 1113 && resultCode == 1114) {
            setResult(1114,data);
            finish();
        }
    }
}
