/*
 * Lists the users of one device, chosen by the "uid" intent extra, and lets the owner take users
 * offline, approve, delete and invite them. Each time the screen resumes, initData clears the
 * local lists and asks the channel manager for the user list. The registered UserInfoInterface
 * then delivers each user as a non-success getUserListback, which mHandler appends to userAllList,
 * and ends with a success call that makes fillData sort the users into a manager header and
 * online, disabled and offline groups. Most callback results are posted to mHandler, so lists and
 * views change on the main thread. Swipe menus and the name dialogs turn taps into channel-manager
 * requests whose results return through the same callback.
 */
package com.sylato;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.push.UserInfoCallbackManager;
import com.baidu.push.UserInfoInterface;
import com.bluesee.bluesee.R;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.Camera;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.SmartHomeUserInfo;
import com.sylato.bean.tempUser;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.Push_UserInfoChangeCallback_Manager;
import com.sylato.manager.callbackif.Push_UserInofChangeInterface;
import com.sylato.util.ColorUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.dpUtils;
import com.sylato.widget.LoadingProgressBar;
import com.sylato.widget.SlidingMenu;
import com.sylato.widget.SlidingMenuCreator;
import com.sylato.widget.SlidingMenuItem;
import com.sylato.widget.SlidingMenuListView;
import com.sylato.widget.SlidingMenuScrollViewInList;
import com.sylato.widget.UserManagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserManagementActivity extends BaseActivity  implements View.OnClickListener{

	private ImageView rightIco;
	private LinearLayout user_ll;
	private LinearLayout online_user_info_ll;
	private SlidingMenuScrollViewInList online_user_lv;
	private LinearLayout un_enable_user_info_ll;
	private SlidingMenuScrollViewInList un_enable_user_lv;
	private LinearLayout offline_user_info_ll;
	private SlidingMenuListView offline_user_lv;
	private UserManagerAdapter mUserOnlineUserManagerAdapter;
	private UserManagerAdapter mUserUnenableUserManagerAdapter;
	private UserManagerAdapter mUserOfflineUserManagerAdapter;
	private ImageView left_iv;
	private LinearLayout manager_info_ll;
	private TextView manager_name_tv;
	private TextView manager_login_num_tv;
	private LinearLayout kannsky_add_user_ll;
	private EditText gateway_name_et;
	private TextView name_change_cancel;
	private TextView name_change_ok;
	private LinearLayout new_user_ll;
	/**
	 * Invite-by-name dialog built by showNameDialog. A plain dismiss or an outside touch keeps the
	 * reference, so the new-user button can reshow it with its typed text. It is set to null when
	 * its cancel button is pressed or when an invitation code arrives.
	 */
	Dialog mAlertDialog;
	/**
	 * Last trimmed name sent from either name field. temporaryAuthenticationCode forwards it to
	 * NewUserInvitationActivity, so it must still hold the submitted name when the code comes
	 * back.
	 */
	private String gatewayNewName;

	private ScrollView scroll_view;
	/**
	 * Screen height in pixels, read once in onCreate and used by SHOW_KEYBOARD to pick a scroll
	 * offset.
	 */
	private int height;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_management);
		// dev_uid keys every channel-manager call below, so all requests and results belong to
		// this one device.
		dev_uid = getIntent().getStringExtra("uid");
		mMyCamera = mChannelManagement.getexistCamera(dev_uid);
		mDeviceInfo = MainCameraFragment.getexistDevice(dev_uid);
		isFromDoorBell = getIntent().getBooleanExtra("isFromDoorBell", false);
		// Sleep time for this device's channel is set to 200 while the screen exists and set back
		// to 10 in onDestroy.
		CPPPPIPCChannelManagement.getInstance().setSleepTime(dev_uid, 200);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		height = manager.getDefaultDisplay().getHeight();
		initView();
		// Posts SHOW_INPUTMETHOD 50 ms later rather than at once. Its handler hides any soft
		// keyboard tied to gateway_name_et.
		mHandler.sendEmptyMessageDelayed(SHOW_INPUTMETHOD, 50);
	}
	
	private void initView(){
		findViewById(R.id.title_line).setVisibility(View.GONE);
		left_iv = (ImageView)findViewById(R.id.back);
		left_iv.setImageResource(R.drawable.selector_back_img);
		left_iv.setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.new_user_ll).setOnClickListener(this);
		manager_info_ll = (LinearLayout)findViewById(R.id.manager_info_ll);
		manager_name_tv = (TextView)findViewById(R.id.manager_name_tv);
		manager_login_num_tv = (TextView)findViewById(R.id.manager_login_num_tv);
		user_ll = (LinearLayout)findViewById(R.id.user_ll);

		LinearLayout contentViewLayout = (LinearLayout) findViewById(R.id.contentview_ll);

		// Only the doorbell entry with the English setting on uses the FenXiangYongHu title. Every
		// other case shows YongHuGuanLi.
		if(isFromDoorBell){
            if (UbiaApplication.isEnglishSetting()) {
                TextView title_tv = (TextView) findViewById(R.id.title);
                title_tv.setText(getString(R.string.FenXiangYongHu));
            }
            else{
                TextView title_tv = (TextView) findViewById(R.id.title);
                title_tv.setText(getString(R.string.YongHuGuanLi));
            }
		}
		else{
			TextView title_tv = (TextView) findViewById(R.id.title);
			title_tv.setText(getString(R.string.YongHuGuanLi));
		}
		rightIco = (ImageView)findViewById(R.id.right_image);
		rightIco.setImageResource(R.drawable.refresh_run);
		rightIco.setVisibility(View.VISIBLE);
		rightIco.setOnClickListener(this);

        // The loading dialog must exist before onResume calls initData, which shows and dismisses
        // it.
        dialog = new LoadingProgressBar(this);
		kannsky_add_user_ll = (LinearLayout) findViewById(R.id.kannsky_add_user_ll);
		gateway_name_et =  (EditText)findViewById(R.id.gateway_name_et);
		name_change_cancel =  (TextView)findViewById(R.id.name_change_cancel);
		name_change_ok =  (TextView)findViewById(R.id.name_change_ok);
		new_user_ll = (LinearLayout) findViewById(R.id.new_user_ll);
		name_change_ok.setOnClickListener(this);
		name_change_cancel.setOnClickListener(this);
		initOnlineView();
		initUnenableView();
		initOfflineView();
		RelativeLayout user_list_root = (RelativeLayout) findViewById(R.id.user_list_root);
		scroll_view = (ScrollView)findViewById(R.id.scroll_view);
		// Doorbell mode swaps the new-user button for the inline name panel. Taps on its text
		// field trigger the SHOW_KEYBOARD scroll.
		if(isFromDoorBell){
			kannsky_add_user_ll.setVisibility(View.VISIBLE);
			new_user_ll.setVisibility(View.GONE);
			user_list_root.setBackgroundColor(getResources().getColor(R.color.light_gray));
			gateway_name_et.setOnClickListener(this);
		}
		else {
			kannsky_add_user_ll.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dropping the user-info callback here stops results from reaching this activity's handler
		// after it is gone.
		mUserInfoCallbackManager.setmCallback(null);
		CPPPPIPCChannelManagement.getInstance().setSleepTime(dev_uid, 10);
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is requested again on every resume, so returning from another screen, such as
		// the invitation screen, shows fresh data.
		isThisPage = true;
		setCallBack();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart as well as onResume means the callbacks are in place before
		// initData issues its request.
		isThisPage = true;
		setCallBack();
	}

	@Override
	protected void onPause() {
		// The push callback is cleared on pause, so push-driven reloads happen only while the
		// screen is in front. The user-info callback stays registered until onDestroy.
		Push_UserInfoChangeCallback_Manager.getInstance().setmCallback(null);
		super.onPause();
	}

	@Override
	protected void onStop() {
		// With isThisPage false, getUserListback, editUserback, exitUser and
		// temporaryAuthenticationCode drop their results. delUserback does not check the flag.
		isThisPage = false;
		super.onStop();
	}

	private void initOnlineView(){
		online_user_info_ll = (LinearLayout) findViewById(R.id.online_user_info_ll);
		online_user_lv = (SlidingMenuScrollViewInList) findViewById(R.id.online_user_lv);
		mUserOnlineUserManagerAdapter = new UserManagerAdapter(this);
		online_user_lv.setDividerHeight(0);	
		online_user_lv.setAdapter(mUserOnlineUserManagerAdapter);
		SlidingMenuCreator creator = new SlidingMenuCreator() {

			@Override
			public void create(SlidingMenu menu) {
				SlidingMenuItem offLine = new SlidingMenuItem(getApplicationContext());// 创建下线
				offLine.setBackground(new ColorDrawable(Color.rgb(255,
						132,  50)));
				offLine.setWidth(dpUtils.dp2px(UserManagementActivity.this, 70));
				offLine.setTitle(R.string.XiaXian);
				offLine.setTitleSize(15);
				offLine.setTitleColor(Color.WHITE);
				offLine.setHeight(dpUtils.dp2px(UserManagementActivity.this, 46));
				menu.addMenuItem(offLine);

				SlidingMenuItem delItem = new SlidingMenuItem(getApplicationContext());// 创建删除
				delItem.setBackground(new ColorDrawable(Color.rgb(255,
						0, 0)));
				delItem.setWidth(dpUtils.dp2px(UserManagementActivity.this, 70));
				delItem.setTitle(R.string.ShanChu);
				delItem.setTitleSize(15);
				delItem.setTitleColor(Color.WHITE);
				delItem.setHeight(dpUtils.dp2px(UserManagementActivity.this, 46));
				menu.addMenuItem(delItem);
			}
		};
		online_user_lv.setMenuCreator(creator);
		// 菜单项点击事件
		online_user_lv.setOnMenuItemClickListener(new SlidingMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SlidingMenu menu,
										int index) {
				// The user is the adapter's row at position, which stays shown while a refresh
				// refills userOnlineList.
				final SmartHomeUserInfo user = (SmartHomeUserInfo) mUserOnlineUserManagerAdapter.getItem(position);
				// index is the position of the swiped item in the order create() added it: 0 is
				// the offline item, which asks the device to disapprove the user, and 1 is delete,
				// which first asks for confirmation.
				switch (index) {
					case 0:
						//离线
						mChannelManagement.disapproveUser(dev_uid, user);
						break;
					case 1:
						showDelDialog(user);
						break;
					case 2:
						showDelDialog(user);
						break;
				}
			}
		});
		}


	private void initUnenableView(){
		un_enable_user_info_ll = (LinearLayout) findViewById(R.id.un_enable_user_info_ll);
		un_enable_user_lv = (SlidingMenuScrollViewInList) findViewById(R.id.un_enable_user_lv);

		mUserUnenableUserManagerAdapter = new UserManagerAdapter(this);
		un_enable_user_lv.setDividerHeight(0);	
		un_enable_user_lv.setAdapter(mUserUnenableUserManagerAdapter);
		SlidingMenuCreator creator = new SlidingMenuCreator() {

			@Override
			public void create(SlidingMenu menu) {
				SlidingMenuItem qiyongItem = new SlidingMenuItem(getApplicationContext());// 创建启用
				qiyongItem.setBackground(ColorUtil.getSkinColorDrawable());
				qiyongItem.setWidth(dpUtils.dp2px(UserManagementActivity.this, 70));
				qiyongItem.setTitle(R.string.QiYong);
				qiyongItem.setTitleSize(15);
				qiyongItem.setTitleColor(Color.WHITE);
				qiyongItem.setHeight(dpUtils.dp2px(UserManagementActivity.this, 46));
				menu.addMenuItem(qiyongItem);
				SlidingMenuItem delItem = new SlidingMenuItem(getApplicationContext());// 创建删除
				delItem.setBackground(ColorUtil.getDelColorDrawable());
				delItem.setWidth(dpUtils.dp2px(UserManagementActivity.this, 70));
				delItem.setTitle(R.string.ShanChu);
				delItem.setTitleSize(15);
				delItem.setTitleColor(Color.WHITE);
				delItem.setHeight(dpUtils.dp2px(UserManagementActivity.this, 46));
				menu.addMenuItem(delItem);
			}
		};
		un_enable_user_lv.setMenuCreator(creator);
		// 菜单项点击事件
		un_enable_user_lv.setOnMenuItemClickListener(new SlidingMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SlidingMenu menu,
										int index) {
				final SmartHomeUserInfo user = (SmartHomeUserInfo) mUserUnenableUserManagerAdapter.getItem(position);
				// Index 0 is the enable item, which calls approveUser; index 1 is delete. The
				// shown code does not reload the list after an approve, only after a delete or a
				// push notice.
				switch (index) {
					case 0:
						//启用
						mChannelManagement.approveUser(dev_uid, user);
						break;
					case 1:
						showDelDialog(user);
						break;
				}
			}
		});
		}	

	private void initOfflineView() {
		offline_user_info_ll = (LinearLayout) findViewById(R.id.offline_user_info_ll);
		offline_user_lv = (SlidingMenuListView) findViewById(R.id.offline_user_lv);
		mUserOfflineUserManagerAdapter = new UserManagerAdapter(this);
		offline_user_lv.setDividerHeight(0);	
		offline_user_lv.setAdapter(mUserOfflineUserManagerAdapter);
		SlidingMenuCreator creator = new SlidingMenuCreator() {

			@Override
			public void create(SlidingMenu menu) {
				SlidingMenuItem delItem = new SlidingMenuItem(getApplicationContext());// 创建删除
				delItem.setBackground(new ColorDrawable(Color.rgb(255,
						0, 0)));
				delItem.setWidth(dpUtils.dp2px(UserManagementActivity.this, 70));
				delItem.setTitle(R.string.ShanChu);
				delItem.setTitleSize(15);
				delItem.setTitleColor(Color.WHITE);
				delItem.setHeight(dpUtils.dp2px(UserManagementActivity.this, 46));
				menu.addMenuItem(delItem);
			}
		};
		offline_user_lv.setMenuCreator(creator);
		// 点击删除事件
		offline_user_lv.setOnMenuItemClickListener(new SlidingMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SlidingMenu menu,
										int index) {
				final SmartHomeUserInfo user = (SmartHomeUserInfo) mUserOfflineUserManagerAdapter.getItem(position);
				// This menu holds a single delete item, added at index 0, so a tap always leads to
				// the delete confirmation.
				switch (index) {
					case 0:
						showDelDialog(user);
						break;
					case 1:
						showDelDialog(user);
						break;
				}
			}
		});
	}

		

	private boolean hasSetUpAllView;

	private List<SmartHomeUserInfo> userAllList = new ArrayList<>();
	private List<SmartHomeUserInfo> userOnlineList = new ArrayList<>();
	private List<SmartHomeUserInfo> userUnenableList = new ArrayList<>();
	private List<SmartHomeUserInfo> userOfflineList = new ArrayList<>();

	private boolean isGetUserSuccess = false;
	private boolean isThisPage = true;
	private Camera mMyCamera;
	private CPPPPIPCChannelManagement mChannelManagement = CPPPPIPCChannelManagement.getInstance();
	private UserInfoCallbackManager mUserInfoCallbackManager = UserInfoCallbackManager.getInstance();
	/**
	 * When the device was not found in onCreate, nothing is requested and no loading dialog
	 * appears. Otherwise the dialog is restarted and all four lists are cleared before the
	 * request. Rows from this reply then do not mix with rows from an earlier one.
	 */
	private void initData(){
		if(mDeviceInfo == null){
			return;
		}
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		dialog.show();
		dialog.setText(""+ getText(R.string.ZhengZaiShuaXinLieBiao));
		userAllList.clear();
		userOnlineList.clear();
		userUnenableList.clear();
		userOfflineList.clear();

		// Results arrive asynchronously through getUserListback: one call per user, then a final
		// success call.
		mChannelManagement.getUserList(dev_uid);
	}
	private void setCallBack(){
		mUserInfoCallbackManager.setmCallback(new UserInfoInterface() {
			
			@Override
			public void getUserListback(SmartHomeUserInfo obj, boolean success) {
				if(!isThisPage){
					return;
				}
				// A success call ends the list and triggers fillData. A non-success call carries
				// one user in obj, which ADD_USE appends. A failure with a null obj therefore adds
				// nothing, and the list is never filled.
				if(success){
					isGetUserSuccess = true;
					mHandler.sendEmptyMessage(UPDATA_USE);
				}else{//添加获得的用户值
					Message msg = new Message();
					msg.what = ADD_USE;
					msg.obj = obj;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void delUserback(boolean success) {
				// A successful delete leads DEL_SUCCEED to re-request the list. A failure only
				// shows a toast.
				if(success){
					mHandler.sendEmptyMessage(DEL_SUCCEED);
				}else{
					mHandler.sendEmptyMessage(OP_FAILED);
				}
			}

			@Override
			public void editUserback(boolean success) {
				if(!isThisPage){
					return;
				}
			
				if(success){
					mHandler.sendEmptyMessage(OP_SUCCEED);
				}else{
					mHandler.sendEmptyMessage(OP_FAILED);
				}
			}

			@Override
			public void createUserback(boolean success) {
			}

			@Override
			public void applicationCovered() {
			}

			@Override
			public void temporaryAuthenticationCode(final String code, final int ret) {
				LogHelper.d("temporaryAuthenticationCode ret:"+ret+" isThisPage:"+isThisPage);
				if(isThisPage){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A non-negative ret means code is valid. The code, the submitted name
							// and the device uid go to the invitation screen, and the name dialog
							// is closed.
							if(ret >= 0){
								Intent intent = new Intent(UserManagementActivity.this,NewUserInvitationActivity.class);
								intent.putExtra("nikeName", code);
								intent.putExtra("gatewayNewName", gatewayNewName);
								intent.putExtra("dev_uid", dev_uid);
								startActivity(intent);
								if(mAlertDialog != null){
									mAlertDialog.dismiss();
									mAlertDialog = null;
								}
							}else{
								// ret -213 gets its own toast. Any other negative value gets the
								// generic failure toast.
								if(ret == -213){
									ToastUtils.showShort(UserManagementActivity.this, R.string.RenShuYiMan);
								}else{
									ToastUtils.showShort(UserManagementActivity.this, R.string.ShenQingShiBai);
								}
							}
						}
					});
				}

			}

			@Override
			public void applyforLoginback(tempUser userInfo) {
				
			}

			@Override
			public void exitUser(boolean success) {
				if(!isThisPage){
					return;
				}
				if(success){
					mHandler.sendEmptyMessage(OP_SUCCEED);
				}else{
					mHandler.sendEmptyMessage(OP_FAILED);
				}
			}

			
			@Override
			public void applyforLoginbackSHUI(SmartHomeUserInfo useInfo) {
				
			}

			@Override
			public void qrCodeTimeOut(boolean bSuccessful) {
			}

			@Override
			public void newUserLoginSuccess() {
			}

			@Override
			public void applyforLoginback(boolean success) {
				
			}


			@Override
			public void createTempUserback(tempUser userInfo) {
				
			}
		});
		// A push notice of a user change reloads the whole list on the UI thread, whatever the
		// change type.
		Push_UserInfoChangeCallback_Manager.getInstance().setmCallback(new Push_UserInofChangeInterface() {
			@Override
			public void push_UserInfoChange(int type) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				});
			}
		});
	}
	
	private void changeDataInPlane(){
		userAllList.clear();
		userOfflineList.clear();
		userOnlineList.clear();
		userUnenableList.clear();
		mUserOfflineUserManagerAdapter.setData(userOfflineList);
		mUserOnlineUserManagerAdapter.setData(userOnlineList);
		mUserUnenableUserManagerAdapter.setData(userUnenableList);
		online_user_info_ll.setVisibility(View.GONE);
		un_enable_user_info_ll.setVisibility(View.GONE);
		offline_user_info_ll.setVisibility(View.GONE);
	}

	LoadingProgressBar dialog = null;
	/**
	 * Runs only after the final success callback, when userAllList holds every user from the
	 * reply. It does not clear the group lists itself, so callers must clear them before a new
	 * request, as initData and clearData do.
	 */
	private void fillData(){
		LogHelper.d("用户管理，开始填充数据：userAllList.size()："+userAllList.size());
		dialog.dismiss();

		for(int i=0;i<userAllList.size();i++){
			SmartHomeUserInfo bean = userAllList.get(i);
			// A manager row fills the header instead of a group. If several rows have bManager 1,
			// the last one's name and login count stay shown.
			if(bean.getbManager() == 1){
				manager_info_ll.setVisibility(View.VISIBLE);
				manager_name_tv.setText(bean.getcUserName());
				manager_login_num_tv.setText(String.format(getString(R.string.RenZaiXian1d), bean.getbLoginNums()));
			}else{
				// bEnable 0 with bLoginNums 3 goes to disabled. bEnable 1 with bLoginNums 2 goes
				// to online. bEnable 1 with bLoginNums 0 goes to offline. Any bEnable other than 1
				// counts as disabled, whatever the login count.
				if(bean.getbEnable() != 1){
					userUnenableList.add(bean);
				}else if(bean.getbEnable() == 1 && bean.getbLoginNums()>=1){
					userOnlineList.add(bean);
				}else if(bean.getbEnable() == 1 && bean.getbLoginNums()<1){
					userOfflineList.add(bean);
				}
			}
		}
		// An adapter gets new data only when its group is non-empty. An empty group is hidden
		// instead, so its adapter may keep old rows out of sight.
		if(userOnlineList.size() > 0){
			online_user_info_ll.setVisibility(View.VISIBLE);
			mUserOnlineUserManagerAdapter.setData(userOnlineList);
		}else {
			online_user_info_ll.setVisibility(View.GONE);
		}
		if(userUnenableList.size() > 0){
			un_enable_user_info_ll.setVisibility(View.VISIBLE);
			mUserUnenableUserManagerAdapter.setData(userUnenableList);
		}else {
			un_enable_user_info_ll.setVisibility(View.GONE);
		}
		if(userOfflineList.size() > 0){
			offline_user_info_ll.setVisibility(View.VISIBLE);
			mUserOfflineUserManagerAdapter.setData(userOfflineList);
		}else {
			offline_user_info_ll.setVisibility(View.GONE);
		}

	}

	/**
	 * Clears only the backing lists, not the adapters or views. The reply that follows refills
	 * them through ADD_USE and fillData.
	 */
	public void clearData(){
		userAllList.clear();
		userUnenableList.clear();
		userOnlineList.clear();
		userOfflineList.clear();
	}

	private String dev_uid;
	private DeviceInfo mDeviceInfo;
	private boolean isFromDoorBell;//  是否是从门铃进入
	/**
	 * Message codes for mHandler. The code relies only on them being distinct from one another.
	 */
	private static final int DEL_SUCCEED = 991;
	private static final int OP_FAILED = 992;
	private static final int OP_SUCCEED = 993;
	private static final int UPDATA_USE = 996;
	private static final int ADD_USE = 995;
	private static final int SHOW_KEYBOARD = 1110;
	private static final int SHOW_INPUTMETHOD = 1113;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the main looper.
	 * That is why the callbacks can post list changes here safely for the views.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case SHOW_KEYBOARD:
					// 滚动列表，为软键盘留出空间
					int softInputSpace = kannsky_add_user_ll.getHeight();
					// Scrolls past the inline panel plus half the screen height. With a 1920 px
					// screen and a 300 px panel, the target is y = 300 + 960 = 1260. ScrollView
					// clamps that to the content's range.
					scroll_view.scrollTo(0, softInputSpace + height/2);
					break;
				case SHOW_INPUTMETHOD:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(gateway_name_et.getWindowToken(), 0);
					}
					break;

				case DEL_SUCCEED:
					// 删除成功
					ToastUtils.showShort(UserManagementActivity.this, R.string.ShanChuChengGong);

					// Reloads after a delete without showing the loading dialog. fillData's
					// dismiss then has nothing to close.
					clearData();
					mChannelManagement.getUserList(dev_uid);
					break;
				case OP_FAILED:
					// 操作失败
					ToastUtils.showShort(UserManagementActivity.this, R.string.CaoZuoShiBai);

					break;
				case OP_SUCCEED:
					// 修改成功
					ToastUtils.showShort(UserManagementActivity.this, R.string.XiuGaiChengGong);

					break;
				// Each ADD_USE carries one user from the current reply. A null obj is skipped.
				case ADD_USE:
					SmartHomeUserInfo useinfo = (SmartHomeUserInfo)msg.obj;
					if(useinfo!=null)
						userAllList.add(useinfo);
					break;
				case UPDATA_USE:
					fillData();
					break;
				case 990:
					mAlertDialog.dismiss();
					break;
			}
		}
	};


	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.new_user_ll:
				// A dialog that exists but is hidden is shown again with its earlier text.
				// Otherwise a new dialog is built.
				if(mAlertDialog != null && !mAlertDialog.isShowing()){
					mAlertDialog.show();
				}else{
					showNameDialog();
				}
				break;
			case R.id.gateway_name_et:
				mHandler.sendEmptyMessageDelayed(SHOW_KEYBOARD,500);
				break;
			case R.id.name_change_cancel:
				gateway_name_et.setText("");
				break;
			case R.id.name_change_ok:
				// The same validation as the dialog's OK button. The name is trimmed, must be
				// non-empty and must be under 32 bytes.
				gatewayNewName = gateway_name_et.getText().toString().trim();
				if(gatewayNewName.length() == 0||StringUtils.isEmpty(gatewayNewName)){
					getHelper().showMessage(R.string.QingShuRuMingCheng);
				}else if(gatewayNewName.getBytes().length >= 32){
					getHelper().showMessage(R.string.MingZiGuoZhangQingZhongXSR);
				}else{
					// The reply arrives through temporaryAuthenticationCode, which opens the
					// invitation screen on success.
					mChannelManagement.createTempUserNew(dev_uid, new SmartHomeUserInfo(gatewayNewName,""));
				}
				break;
			case R.id.left_ll:
				finish();
				break;
			case R.id.right_image:
				// The refresh icon repeats the full reload that onResume does.
				initData();
				break;
		}
	}

	/**
	 * Builds a fresh dialog each time it is called and stores it in mAlertDialog. OK validates and
	 * requests a temporary user, and Cancel discards the dialog so the next tap builds a new one.
	 */
	private void showNameDialog(){
		mAlertDialog = new Dialog(this, R.style.Theme_Transparent);
		View myView = mAlertDialog.getLayoutInflater().inflate(R.layout.item_gateway_name_change, null);
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.setContentView(myView);
		TextView setting_title_tv = (TextView) myView
				.findViewById(R.id.setting_title_tv);
		setting_title_tv.setText(getString(R.string.XinJianYongHuMing));
		final EditText name_et = (EditText) myView
				.findViewById(R.id.gateway_name_et);

		TextView name_change_cancel = (TextView) myView
				.findViewById(R.id.name_change_cancel);
		TextView name_change_ok = (TextView) myView
				.findViewById(R.id.name_change_ok);
		name_change_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gatewayNewName = name_et.getText().toString().trim();
				if(gatewayNewName.length() == 0||StringUtils.isEmpty(gatewayNewName)){
					getHelper().showMessage(R.string.QingShuRuMingCheng);
				}else if(gatewayNewName.getBytes().length >= 32){
					getHelper().showMessage(R.string.MingZiGuoZhangQingZhongXSR);
				}else{
					mChannelManagement.createTempUserNew(dev_uid, new SmartHomeUserInfo(gatewayNewName,""));
				}
			}
		});

		name_change_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nulling the field makes the next new-user tap build a fresh dialog instead of
				// reshowing this one.
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		});
		mAlertDialog.show();
	}
	
	
	/**
	 * Asks for confirmation before deleting shui. Touching outside is disabled, so only the two
	 * buttons close it. The delete result comes back through delUserback.
	 */
	public void showDelDialog(final SmartHomeUserInfo shui){
		final Dialog dialog = new Dialog(this,R.style.Theme_Transparent);
		View myView = dialog.getLayoutInflater().inflate(R.layout.dialog_device_del, null);
		dialog.setCanceledOnTouchOutside(false);
		TextView content = (TextView) myView.findViewById(R.id.comfirm_del_device_content);
		TextView content2 = (TextView) myView.findViewById(R.id.comfirm_del_device_content2);
		TextView content3 = (TextView) myView.findViewById(R.id.comfirm_del_device_content3);
		TextView cancel = (TextView) myView.findViewById(R.id.comfirm_del_device_cancel);
		TextView ok = (TextView) myView.findViewById(R.id.comfirm_del_device_comfirm);
		TextView tv_tile = (TextView)myView.findViewById(R.id.text_title);

		content.setVisibility(View.GONE);
		content2.setVisibility(View.GONE);
		content3.setVisibility(View.VISIBLE);
		content3.setText(getString(R.string.QueRenShanChuCiYongH));
		tv_tile.setVisibility(View.GONE);
		cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The dialog closes right after the request is sent, without waiting for the
				// result. DEL_SUCCEED or OP_FAILED reports the outcome later.
				mChannelManagement.delUser(dev_uid, shui);
				dialog.dismiss();
			} 
		});
		dialog.setContentView(myView);
		dialog.show();
	}

}
