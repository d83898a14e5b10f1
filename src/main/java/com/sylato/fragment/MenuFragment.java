/*
 * Builds the app's side panel from fragment_left_pane and routes each entry's click through
 * onClick, which either starts a separate activity, swaps the central content through
 * MainActivity.switchContent, or runs the exit flow. Which entries are visible depends on
 * UbiaApplication.versionNameSub, checked once when the view is created. mSelectedMenuId is shared
 * by switchToFragment, switchToLastFragment and MenuAdapter, which highlights the row whose id
 * matches it. Exiting is a fixed sequence: showExitDialog asks first, then showDialog puts up a
 * spinner while quit runs on a background thread and ends the process.
 */
package com.sylato.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.AboutActivity;
import com.sylato.LoginActivity;
import com.sylato.MainActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;
import com.sylato.manager.UserManager;
import com.sylato.util.ActivityHelper;
import com.sylato.util.LogHelper;
import com.sylato.util.ShowDialogCallback;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.MyProgressBar;
import com.velbevo.AlarmPushManagementActivity;
import com.velbevo.AppUpdateManangerActivity;
import com.velbevo.NetWorkTrafficManangerActivity;
import com.velbevo.WxQrcodeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.system.SystemTime;

public class MenuFragment extends Fragment implements View.OnClickListener{
	/**
	 * Menu ids compared against mSelectedMenuId and Menu.id; the value 2 is not used by any
	 * constant, and switchToFragment has a case only for MENU_PHOTO.
	 */
	private static final int MENU_MY_CAMERA = 0;
	private static final int MENU_PUBLIC_CAMERA = 1;
	private static final int MENU_PHOTO = 3;
	private static final int MENU_VIDEO = 4;
	private static final int MENU_BUY = 5;
	private static final int MENU_MORE = 6;
	private static final int MENU_EVENT = 7;
	private static final int MENU_APPSETTINGS = 8;
	private static final int MENU_CLOUD_PHOTO = 9;
	private static final int MENU_CLOUD_VIDEO = 10;
	private static final int MENU_CAMERA_SETTINGS = 11;
	private static final int MENU_CAMERA_ADD = 12;
	private static final int MENU_CAMERA_AVATAR=13;
	private static final int MENU_MP4=14;
	private static final int MENU_FILE=15;

	private MenuAdapter menuAdapter;
	
	private View myCameraFrame;
	private View photoFrame;
	private View publicCameraFrame;
	private View eventFrame;
	private View moreFrame;
	private View buyFrame;
	private View cloud_photo_frame;
	private View cloud_video_frame;
	private View camera_settings_frame;
	private View camera_add_frame;
	private View camera_MP4_frame;
	private View camera_FILE_frame;
	private ImageView menu_back_img;
	
	/**
	 * Starts at MENU_MY_CAMERA (0); initMenus resets it by login state and switchToFragment
	 * overwrites it on every switch.
	 */
	private int mSelectedMenuId=0;
	
	private ActivityHelper mHelper;
	
	/**
	 * Filled only by initMenus, which appends without clearing, so calling it twice gives the list
	 * a second copy of every entry.
	 */
	private List<Menu> menus = new ArrayList<Menu>();
	private ImageView avatarImageView;

	/**
	 * Base name of the avatar file, giving the path "<external storage root>/admin.jpg".
	 */
	String userIcon = "admin";
	private static final int REQUEST_CODE_AVATAR = 1;
	private MyProgressBar mProgressBar ;
	int isby = 0;
	/**
	 * Static, so it is shared by every MenuFragment; switchToFragment sets it to "photo" before
	 * passing it on as the fragment tag.
	 */
	public static String tag=null;	
	private MainCameraFragment mainCameraFragment;
	
	/**
	 * Created on the thread that builds the fragment; handleMessage has an empty body, so messages
	 * such as the one from onActivityResult are received and dropped.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("IOTCamera", "MenuFragment onCreateView>>>>>>>>>>>>>>>>>>>>>>");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_left_pane, container, false);
		avatarImageView = (ImageView) view.findViewById(R.id.avatar);
		menu_back_img=(ImageView)view.findViewById(R.id.menu_back_img);
		// Must run after menu_back_img is looked up, since setBackImgForApp dereferences it.
		setBackImgForApp();
		// Created once and kept, so later dialogs from showGoToLoginDialog and doLogout reuse the
		// same helper.
		if(mHelper == null) mHelper = new ActivityHelper(this.getActivity());
		if(userIcon != null)
		{
			File fileAvatar = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +userIcon + ".jpg");
			if(fileAvatar.exists()){
			}
		}

		view.findViewById(R.id.velbevo_setting).setOnClickListener(this);
		view.findViewById(R.id.velbevo_fetch_photo).setOnClickListener(this);
		// versionNameSub must be non-null here because equals is called on it; the value "28"
		// hides the photo entry, matching initMenus, which also leaves out MENU_PHOTO for "28".
		if(UbiaApplication.versionNameSub.equals("28")){
			view.findViewById(R.id.velbevo_fetch_photo).setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.velbevo_fetch_photo).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.velbevo_alerm_push).setOnClickListener(this);
		view.findViewById(R.id.velbevo_check_update).setOnClickListener(this);
		view.findViewById(R.id.velbevo_about).setOnClickListener(this);
		view.findViewById(R.id.velbevo_quit).setOnClickListener(this);
		
		view.findViewById(R.id.camera_wx_rl).setOnClickListener(this);
		
		// 部分版本不显示报警推送
		if (UbiaApplication.versionNameSub.equals("20") || "30".equals(UbiaApplication.versionNameSub) || "31".equals(UbiaApplication.versionNameSub) ||
				UIFuntionUtil.useKannSky() || "33".equals(UbiaApplication.versionNameSub)) {
			view.findViewById(R.id.velbevo_alerm_push).setVisibility(View.GONE);
		}
		else{
			view.findViewById(R.id.velbevo_alerm_push).setVisibility(View.VISIBLE);
		}
		return view;
	}
	/**
	 * Every listed versionNameSub value sets the same drawable, icon144_; any other value leaves
	 * whatever image the layout gives menu_back_img.
	 */
	public void setBackImgForApp(){
		if(UbiaApplication.versionNameSub.equals("14")){
			menu_back_img.setImageResource(R.drawable.icon144_);
		}else 
		if(UbiaApplication.versionNameSub.equals("12")){
			menu_back_img.setImageResource(R.drawable.icon144_);
		}else 
	if(UbiaApplication.versionNameSub.equals("13")){

		
			// Both branches set icon144_, so isChinaSetting does not change the result.
			if(UbiaApplication.getInstance().isChinaSetting())
				menu_back_img.setImageResource(R.drawable.icon144_);
			else
				menu_back_img.setImageResource(R.drawable.icon144_);
	}else 

	if(UbiaApplication.versionNameSub.equals("15")){
		menu_back_img.setImageResource(R.drawable.icon144_);
}else 
if(UbiaApplication.versionNameSub.equals("16")){
	menu_back_img.setImageResource(R.drawable.icon144_);
}else
	if(UbiaApplication.versionNameSub.equals("27")){
		menu_back_img.setImageResource(R.drawable.icon144_);
}else
	if(UbiaApplication.versionNameSub.equals("20")){
		menu_back_img.setImageResource(R.drawable.icon144_);
}else
	if("30".equals(UbiaApplication.versionNameSub)||"31".equals(UbiaApplication.versionNameSub)){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("23")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("29")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("28")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("33")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("36")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("37")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("38")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}else if(UbiaApplication.versionNameSub.equals("39")){
		menu_back_img.setImageResource(R.drawable.icon144_);
	}
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化侧边栏列表
	 */
	private void initMenus() {
		// Logged-in users start on MENU_MY_CAMERA, others on MENU_PUBLIC_CAMERA. Example: a
		// logged-in user with versionNameSub "28" gets 10 entries (9 fixed ones without
		// MENU_PHOTO, plus MENU_MORE); a logged-out user with any other value also gets 10 (all
		// fixed ones, no MENU_MORE).
		if(UserManager.getInstance().getUser().isLogin())
			mSelectedMenuId=MENU_MY_CAMERA;
		else
			mSelectedMenuId=MENU_PUBLIC_CAMERA;
		
		menus.add(new Menu(MENU_MY_CAMERA, getString(R.string.WoDeSheXiangJi),
				 UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_PUBLIC_CAMERA,getString(R.string.GongGongSheXiangJi),  UbiaApplication.APP_ICON));
			
			menus.add(new Menu(MENU_EVENT,getString(R.string.SheXiangJiTongZhi),
					 UbiaApplication.APP_ICON));
			// The constant-first equals makes this check safe when getVersionNameSub returns null.
			if(!"28".equals(UbiaApplication.getInstance().getVersionNameSub()))
			menus.add(new Menu(MENU_PHOTO, getString(R.string.WoDeZhaoPian),  UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_VIDEO, getString(R.string.BenDiShiPin),  UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_CLOUD_PHOTO,getString(R.string.WoDeYunXiangCe), UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_CLOUD_VIDEO, getString(R.string.WoDeYunShiPin),  UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_APPSETTINGS, getString(R.string.YingYongSheZhi), UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_CAMERA_SETTINGS, getString(R.string.XiuGaiSheXiangJi),  UbiaApplication.APP_ICON));

			menus.add(new Menu(MENU_CAMERA_ADD, getString(R.string.TianJiaSheXiangJi),  UbiaApplication.APP_ICON));
		
		if (UserManager.getInstance().getUser().isLogin() )
		menus.add(new Menu(MENU_MORE, getString(R.string.TuiChuDengLu), UbiaApplication.APP_ICON));//登录时,显示退出菜单
	}
	
	public int getmSelectedMenuId() {
		return mSelectedMenuId;
	}

	public void setmSelectedMenuId(int mSelectedMenuId) {
		this.mSelectedMenuId = mSelectedMenuId;
	}

	/**
	 * 点击列表时，切换中间区域的Fragment
	 * @param position 菜单ID
	 */
	private void switchToFragment(int position) {
		// The id is stored before the switch even when no case matches, so switchToLastFragment
		// replays whatever was last asked for.
		setmSelectedMenuId(position);
		
		Fragment newContent = null;
		// Only MENU_PHOTO yields a fragment; any other id leaves newContent null and the central
		// content stays as it is.
		switch (position) {

		case MENU_PHOTO:
			tag="photo";
			newContent = new PhotoManageFragment();
			Bundle args = new Bundle();
			args.putInt("key", -1);
			newContent.setArguments(args);
			break;
		}
		if (newContent != null) {	
			switchFragment(newContent,tag);
		}
		
	}
	
	
	/**
	 * Only REQUEST_CODE_AVATAR is handled: a cancelled result with no avatar file on disk posts a
	 * message to handler; every other request code is logged and ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("menu", "requestCode:"+requestCode+",resultCode:"+resultCode);
		switch (requestCode) {
		case REQUEST_CODE_AVATAR:// 头像返回
			
			if (resultCode == Activity.RESULT_CANCELED) {
				File fileAvatar = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +userIcon + ".jpg");
				if (!fileAvatar.exists()) {
					handler.sendEmptyMessage(REQUEST_CODE_AVATAR);
				}
			}

			break;
			
		}
	}
	
	/**
	 * Returns null when the file cannot be opened, and also when BitmapFactory cannot decode the
	 * stream; a failure on close is printed and the decoded bitmap is still returned.
	 */
	public static Bitmap getLoacalBitmap(String urlpath) {
		try {
			FileInputStream fis = new FileInputStream(urlpath);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * With the default id 0 this does nothing visible, because switchToFragment builds content
	 * only for MENU_PHOTO.
	 */
	public void switchToLastFragment() {
		switchToFragment(mSelectedMenuId);
	}
	
	/**
	 * The message and the LoginActivity launch happen back to back; the code does not wait for the
	 * user to read the message.
	 */
	private void showGoToLoginDialog()
	{
		mHelper.showMessage(R.string.QingXianZhuCeHuoDengLYH);
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}
	
	/**
	 * The switch is dropped silently when the fragment is detached (getActivity() is null) or
	 * hosted by an activity other than MainActivity.
	 */
	private void switchFragment(Fragment f,String tag) {
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).switchContent(f,tag);
		}
	}

	/**
	 * 退出登录
	 */
	private void doLogout() {
		// On confirm, logout() runs before setUser(null) because it needs the current user;
		// finish() does not detach the fragment at once, so getActivity() still returns the
		// finishing activity for the LoginActivity intent.
		mHelper.showDialog(getString(R.string.TiShi), getString(R.string.QueDingTuiChuDengLu), new ShowDialogCallback() {
			@Override
			public void callback(boolean complete) {
				if(complete){
					UserManager.getInstance().getUser().logout();
					UserManager.getInstance().setUser(null);
					getActivity().finish();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void setMenuItemSelection(View menuFrame) {
	}
	private void clearMenuItemSelection(View menuFrame) {
	}
	
	/**
	 * setBackgroundResource can replace a view's padding with the new drawable's padding, so the
	 * four values are saved first and put back afterwards.
	 */
	private void setBackgroundResourceKeepPadding(View menuFrame, int resId){
		if (menuFrame != null ){
			int paddingLeft = menuFrame.getPaddingLeft();
			int paddingRight = menuFrame.getPaddingRight();
			int paddingTop =  menuFrame.getPaddingTop();
			int paddingBottom =  menuFrame.getPaddingBottom();
			menuFrame.setBackgroundResource(resId);
			menuFrame.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
							
		}
	}

	
	/**
	 * None of the frame fields is assigned in this class, so each call here passes null and
	 * clearMenuItemSelection must accept null frames.
	 */
	protected void deselectAllMenuFrames() {
		clearMenuItemSelection(myCameraFrame);
		clearMenuItemSelection(photoFrame);
		clearMenuItemSelection(publicCameraFrame);
		clearMenuItemSelection(eventFrame);
		clearMenuItemSelection(moreFrame);
		clearMenuItemSelection(buyFrame);
		clearMenuItemSelection(cloud_video_frame);
		clearMenuItemSelection(cloud_photo_frame);
		clearMenuItemSelection(camera_settings_frame);
		clearMenuItemSelection(camera_add_frame);
		clearMenuItemSelection(camera_MP4_frame);
		clearMenuItemSelection(camera_FILE_frame);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.velbevo_setting:
				startActivity(new Intent(getActivity(), NetWorkTrafficManangerActivity.class));
				break;
				
			// The content switch comes first; the selection markers are then cleared and
			// photoFrame is marked.
			case R.id.velbevo_fetch_photo:
				switchToFragment(MENU_PHOTO);
				deselectAllMenuFrames();
				setMenuItemSelection(photoFrame);
				break;
			
				
			case R.id.velbevo_alerm_push:
				startActivity(new Intent(getActivity(), AlarmPushManagementActivity.class));
				break;	
				
				
			case R.id.velbevo_check_update:
				startActivity(new Intent(getActivity(), AppUpdateManangerActivity.class));
				break;	
				
			case R.id.velbevo_about:
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;		
				
			case R.id.velbevo_quit:
					showExitDialog();
				break;	
			// Braces give this case its own scope for deviceInfo and intent.
			case R.id.camera_wx_rl: {
				// Only the first entry of MainCameraFragment.DeviceList is used. An empty list or a
				// null entry makes the click do nothing. SystemTime.uid is set to the same UID that
				// goes to WxQrcodeActivity.
				DeviceInfo deviceInfo = MainCameraFragment.DeviceList.isEmpty() ? null : MainCameraFragment.DeviceList.get(0);
				if (deviceInfo != null) {
					Intent intent = new Intent(getActivity(), WxQrcodeActivity.class);
					intent.putExtra("uid", deviceInfo.UID);
					startActivity(intent);
					SystemTime.uid=deviceInfo.UID;
				}
				break;
			}
		}

	}
	/**
	 * Positive button: dismisses the question, shows the spinner and starts quit on a new thread.
	 * Negative button: only dismisses; nothing else changes.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		builder.setMessage( getText( R.string.QueDingTuiChuMa ) );

		builder.setPositiveButton( getText( R.string.TuiChu ),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog, int which ) {
						dialog.dismiss();
						showDialog();
						// Running quit off the click handler lets this handler return at once so
						// the spinner can be drawn while cleanup runs.
						new Thread( new Runnable() {
							public void run() {
								quit();
							}
						} ).start();
					}
				} );
		builder.setNegativeButton( getText( R.string.QuXiao ),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog, int which ) {
						dialog.dismiss();
					}
				} );
		builder.create().show();
	}

	/**
	 * Notification ids 0 and 1 are cancelled only when MainCameraFragment.mainCameraFragment is
	 * set. MyCamera.uninit runs before the activity finishes and the process is killed, so camera
	 * connections are closed first.
	 */
	private void quit() { //退出软件时，要断开所有连接，收合所有资源。恢复状态-_-||
		LogHelper.i("IOTCamera","MainActivity>>>>>>>>>>>>>quit");
		if(MainCameraFragment.mainCameraFragment!=null){
			NotificationManager manager = (NotificationManager) getActivity()
					.getSystemService( android.content.Context.NOTIFICATION_SERVICE );// 取消通知
			manager.cancel(0);
			manager.cancel(1);
		}
		MyCamera.uninit();
		getActivity().finish();
		android.os.Process.killProcess( android.os.Process.myPid() );
		System.exit(0);
	}

	/**
	 * No reference to the dialog is kept, so nothing dismisses it; it stays up until the process
	 * ends. Only outside touches are blocked; cancelable is left at its default.
	 */
	public void showDialog() {
		ProgressDialog dialog = new ProgressDialog( getActivity() );
		dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		dialog.setMessage( getText( R.string.TuiChuDengLu ).toString() );
		dialog.setCanceledOnTouchOutside( false );// 点击外部不能取消
		dialog.show();
	}
	
	/**
	 * Keeps the list reference it is given, not a copy; getView inflates a fresh row on every call
	 * and gives line_color to the row whose Menu.id equals mSelectedMenuId.
	 */
	private class MenuAdapter extends BaseAdapter 
	{
		private List<Menu> menus;
		
		public MenuAdapter(List<Menu> menus)
		{
			this.menus = menus;
		}
		
		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the row position, not Menu.id, so it shifts when entries are added or
			// left out.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Menu menu = menus.get(position);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_item, null);
			((TextView)view.findViewById(R.id.menu_text)).setText(menu.name);
			if( mSelectedMenuId == menu.id )
				view.setBackgroundResource( R.color.line_color );
			return view;
		}
	}
	
	/**
	 * id holds one of the MENU_ constants, name is the row text and the value of toString, and
	 * imgId is stored as given (initMenus always passes UbiaApplication.APP_ICON).
	 */
	private class Menu
	{
		public String name;
		public int id;
		public int imgId; 
		public Menu(int id,String name,int imgId)
		{
			this.id = id;
			this.name = name;
			this.imgId = imgId;
		}
		public String toString()
		{
			return this.name;
		}
	}
}
