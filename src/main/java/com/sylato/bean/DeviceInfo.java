/*
 * Holds what the app tracks for one device entry: identity and login fields, connection state, a
 * cached snapshot, settings read from the device and many capability flags. Capability words
 * passed to SetCapability, SetCapability2, SetCapability75, SetCapability106, SetCapability107 and
 * setFundata are split into separate 0/1 fields, which getters later return; a few getters
 * override the stored value based on app settings or the doorbell flag. An NVR host keeps its
 * child channels as DeviceInfo objects in nvrList. That list is filled from binary records
 * (setSearchResult, getNvrDevice) and refreshed when an Observable passes a new list to update.
 * Instances sort by sortid, but equality and hashing use UID only.
 */
package com.sylato.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.sylato.UbiaApplication;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.FileUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;
import com.sylato.util.UIFuntionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Sorting and equality use different keys: two entries with the same sortid compare as 0 yet are
 * only equal when their UIDs match. Keep this in mind before putting instances into sorted sets or
 * maps.
 */
public class DeviceInfo implements Serializable, Comparable<DeviceInfo>, Observer {

    private static final int ROOMDEFALUTINDEX = 254;
    private static final long serialVersionUID = 1L;
    
    public boolean ChangePassword = false;//是否修改过密码
    
   	/**
   	 * Field default used by most constructors; the no-argument constructor replaces it with
   	 * 255555, and the five-argument (UID, ..., sortid) constructor sets it explicitly.
   	 */
   	public int sortid = 254;
                public boolean isCheck;                         // 是否选中
                public boolean isIPCSelect;
                public boolean isReplaceSelected;
                
                public int fgBak;
   	public String UUID;
   	public long DBID;
   	
   	public String nickName;
   	public String UID;
   	/**
   	 * Default credentials; the constructors that take no account arguments also assign these same
   	 * values explicitly.
   	 */
   	public String viewAccount = "admin";
   	public String viewPassword = "admin";
   	public boolean offline = false;
   	public boolean bIsIOAlarm;
   	/**
   	 * Cleared by reSetConnect together with online, offline, connect_count and connectionStatus.
   	 */
   	public boolean lineing = false;
    public boolean hasMotiondetection = false;

   	public int EventNotification;
   	public int channelIndex;
   	public int StatusP2Pmode;
    /**
     * Starts at 144 and is overwritten by setSettingParam, which stores its audiomode argument
     * here.
     */
    private int audioCodec = 144;

   	public String Status;
   	public boolean online;
    public int[] mdata = new int[8];
    public boolean hasData = false;

   	public boolean ShowTipsForFormatSDCard;
   	public boolean isShare;
   	public boolean isAlarm;
    public int sdSize = 0;
    /**
     * reSetConnect sets this to -1, not 0, so after a reset it differs from the value a new object
     * starts with.
     */
    public int LoginCount = 0;

   	// nvr child list
    public boolean isShowNvrPanel = false;
   	public boolean isGetingNvrChildList = false;//正在获取远程列表
	public int onePageShowNvrSum = 4;// 一页显示nvr几个预览
	public int currentPage = 0;// 当前为第几页
	/**
	 * Private so that setNvrList only replaces the contents and never the list object; a reference
	 * obtained from getNvrList keeps seeing later updates.
	 */
	private List<DeviceInfo> nvrList = new ArrayList<DeviceInfo>();// 最新的节点
	/**
	 * Emptied at the end of every update call, whatever list arrives.
	 */
	public List<DeviceInfo> tempNvrList = new ArrayList<DeviceInfo>();// 保存最新数据
	public int updateNvrListSum = 0;
    /**
     * -1 means not set; getInstallmode maps -1 and 0 to the same result.
     */
    private int installmode = -1;// 设备安装方式
    public int vrmode = -1;// 全景
    public List<DeviceInfo> mAllOnLineIPCList = new ArrayList<>();//存放当前已经连接的IPC设备

    /**
     * Held as an unsigned value from 0 to 255 by setbP2pVersion; setHaichDeviceStatus reads it to
     * decide whether to swap arm states.
     */
    private int bP2pVersion = 0;
                
                
                public boolean isDoolBell = false;//是否是门铃设备
    public int connect_count = 0;//连接次数
    public int n_gcm_count = 0;//负载均衡
                public int connectionNumber = 0;//连接次数
                public int connectionStatus = -1;//连接状态
                
   	public boolean isNvrHost = false;
   	public boolean isHaveIframe = false;
   	public boolean isMultiChannelPlay = false;
   	public boolean isAdmin = true;
   	private DevIpInfo dii;
   	public String shareUser;
   	public String shareMessage;

    /**
     * Wrapped with Collections.synchronizedList so single calls are synchronized;
     * getSupportedStream reads it index by index into a new array.
     */
    private List<AVIOCTRLDEFs.SStreamDef> mStreamDefs = Collections.synchronizedList(new ArrayList<AVIOCTRLDEFs.SStreamDef>());
    /**
     * Fixed 256-byte buffer; getTimeZoneString hands out this same array, so writes by a caller
     * change this object's contents.
     */
    private byte szTimeZoneString[] = new byte[256];
    private int nIsSupportTimeZone=0;


	private int mEventCount = 0;//Event报警次数方便统计用

	private boolean isNeedGetChildImg = true; //是否需要获取子设备图片
	private boolean isPTZ;
	private boolean isIR;
	private boolean isPIR;
	private boolean isZOOM;
	private boolean isSMARTHOME;
	private boolean isPRESET;
	private boolean isXY;
	private boolean isLINKA;
	private boolean isLINKB;
	private boolean isDOWNLOADFILE;
	private boolean isHarassment;

    /**
     * Package-private 0/1 flags; the SetCapability methods overwrite them from single bits, so
     * each call replaces what an earlier call stored.
     */
    int fgSupportPir = 0;
    int fgSupportRF = 0;
    int fgSupportMotor = 0;
    int fgSupportAudioDuplex = 0;
    int fgSupportBt = 0;

    int fgIrLedUseArrayLed = 0;
    int fgUseAudioAmpSw = 0;
    int fgIrcutLineInverse = 0;
    int fgIrcutDrvUseAmp = 0;
    int fgIrcutDetectInverse = 0;
    int fgDsaCtrlMotor = 0;
    int fgNoGlobalDefense = 0;

    int fgUseDsa = 0;
    int fgUartRecvEn = 0;
    int fgUserSettingAr0130Type = 0;
    int fgCmosResetDirNormal = 0;
    int fgSupportZibeeMode = 0;
    int fgConnWifiUseNl80211 = 0;
    int fgDefaultEncodeModeIsNTSC = 0;
    int fgSupportPreset = 0;

    int fgSupport1080p = 0;
    int fgSupportUpg = 0;
    int fgSupportSetMotorTimer = 0;
    int fgSupportTimerRf = 0;
    int fgSupportAfsk = 0;

    int fgSupportAudioIn = 0;
    int fgSupportOsd = 0;
    int fgSupportMotion = 0;
    int fgSupportSpeaker = 0;
                
                public boolean isPhotoSelect;//照片 或者视频选中
                public boolean isPhotoOpen;//照片 或者视频开关
                public boolean isPhotoAllSelected;//照片 或者视频全选
                
    int fgSupportEventPush = 0;
    int fgSupportIrSet = 0;
    int fgSupportVideoFlip = 0;
    int fgSupportEnvSet = 0;
    int fgSupportWatchPreset = 0;

    int fgNoSupport720P = 0;
    int fgSupportFullView = 0;
    int fgSupportSummerTime = 0;
    int fgSupportXiaomiPush = 0;
    int fgSupportSoundAlarm = 0;
    int fgSupportMusicXMLY = 0;
    /**
     * Returns the stored bit only when UbiaApplication.isChinaSetting() is true, the device is not
     * a doorbell and UIFuntionUtil.showHAICHUI() is false; in every other case it returns 0. For
     * example, a stored 1 on a doorbell still reads as 0. The log line runs before the check, so
     * it shows the raw stored value.
     */
    public int getFgSupportMusicXMLY() {
        LogHelper.d(UID+" showHomeSwitchMusic ：fgSupportMusicXMLY："+fgSupportMusicXMLY);
        boolean supported=UbiaApplication.isChinaSetting()&&!isDoolBell&&!UIFuntionUtil.showHAICHUI();//中文设置且不是门铃
        return supported?fgSupportMusicXMLY:0;
    }

    /**
     * Stores the raw bit without the gating applied by the getter, so SetCapability106 always
     * records what the device reported.
     */
    public void setFgSupportMusicXMLY(int fgSupportMusicXMLY) {
        this.fgSupportMusicXMLY = fgSupportMusicXMLY;
        LogHelper.d(this.UID+" showHomeSwitchMusic ：setFgSupportMusicXMLY："+fgSupportMusicXMLY);
    }

    int newAtrr = -1;
    int fgSupportP2P_2 = 0;
                int gSupportUartBt = 0;
                
                int fgSupportUserKeyEncript = 0; //IOCTRL 支持密码加密
                
    public int getChannelIndex(){
    return channelIndex;
                }

    public void setChannelIndex(int ch){
    channelIndex = ch;
    LogHelper.v("", "updateChannel setChannelIndex camera_channel------->>>>"+ch);
                }

    public int getfgNoSupportAudioIn() {
        return 0;
    }

    public void setfgNoSupportAudioIn(int fgSupportAudioIn) {
        this.fgSupportAudioIn = fgSupportAudioIn;
    }

   	@Override
   	public int compareTo(DeviceInfo another) {	
   		return (sortid<another.sortid)?-1:((sortid==another.sortid)?0:1);
   	}
   	
   	/**
   	 * The 255555 is larger than the field default 254, so objects built this way sort after
   	 * entries that keep that default.
   	 */
   	public DeviceInfo(){
   		super();
   		this.sortid =255555;
   	}
   	
   	/**
   	 * UUID is fixed to "0" here; the next constructor is the same except that it takes the UUID
   	 * from its caller.
   	 */
   	public DeviceInfo(long _DBID, String _NickName, String _UID, String _viewAccount, String _viewPassword, int _EventNotification, int _channelIndex, boolean _isShare, boolean _isAlarm)
   	{
   		super();
   		this.UUID = "0";
   		this.DBID = _DBID;
   		this.nickName = _NickName;
   		this.UID = _UID;
   		this.viewAccount = _viewAccount;
   		this.viewPassword = _viewPassword;
   		this.EventNotification = _EventNotification;
   		this.channelIndex = _channelIndex;
   		this.online = false;
   		this.ShowTipsForFormatSDCard = true;
   		this.isShare = _isShare;
   		this.isAlarm = _isAlarm;
   	}
   	public DeviceInfo(long _DBID, String _NickName, String _UID, String _viewAccount, String _viewPassword, int _EventNotification, int _channelIndex, boolean _isShare, boolean _isAlarm,String UUID)
   	{
   		super();
   		this.UUID = UUID;
   		this.DBID = _DBID;
   		this.nickName = _NickName;
   		this.UID = _UID;
   		this.viewAccount = _viewAccount;
   		this.viewPassword = _viewPassword;
   		this.EventNotification = _EventNotification;
   		this.channelIndex = _channelIndex;
   		this.online = false;
   		this.ShowTipsForFormatSDCard = true;
   		this.isShare = _isShare;
   		this.isAlarm = _isAlarm;
   	}

    /**
     * Snapshot is assigned directly here, not through setSnapshot, so it is neither copied nor
     * scaled.
     */
    public DeviceInfo(long _DBID, String _UUID, String _NickName, String _UID, String _viewAccount, String _viewPassword, String _Status, int _EventNotification, int _channelIndex, Bitmap _snapshot)
   	{
		super();
		this.DBID = _DBID;
		this.UUID = _UUID;
		this.nickName = _NickName;
		this.UID = _UID;
		this.viewAccount = _viewAccount;
		this.viewPassword = _viewPassword;
		this.Status = _Status;
		this.EventNotification = _EventNotification;
		this.channelIndex = _channelIndex;
		this.snapshot = _snapshot;
		this.online = false;
		this.ShowTipsForFormatSDCard = true;
	}

    /**
     * Takes a location and the ownership and sharing flags but no UUID, which is left null.
     */
    public DeviceInfo(long _DBID, String _NickName, String _UID, String _location, String _viewAccount, String _viewPassword, String _Status, int _EventNotification, int _channelIndex, Bitmap _snapshot,boolean _isPrivate,boolean _isPublic, boolean _isShare, boolean _isAlarm,boolean isMy,String shareUser,String shareMessage)
   	{
		super();
		this.DBID = _DBID;
		this.nickName = _NickName;
		this.UID = _UID;
		this.location = _location;
		this.viewAccount = _viewAccount;
		this.viewPassword = _viewPassword;
		this.Status = _Status;
		this.EventNotification = _EventNotification;
		this.channelIndex = _channelIndex;
		this.snapshot = _snapshot;
		this.online = false;
		this.ShowTipsForFormatSDCard = true;
		this.isPublic = _isPublic;
		this.isPrivate = _isPrivate;
		this.isShare = _isShare;
		this.isAlarm = _isAlarm;
		this.isMy = isMy;
		this.shareUser = shareUser;
		this.shareMessage = shareMessage;
	}
    
    /**
     * Leaves Status and snapshot null, and EventNotification at 0, because no arguments are passed
     * for them.
     */
    public DeviceInfo(long _DBID, String _UUID, String _nickName, String _UID,String location,String _viewAccount, String _viewPassword,int _channelIndex,boolean _isPrivate,boolean _isPublic, boolean _isShare, boolean _isAlarm,boolean isMy,String shareUser,String shareMessage)
   	{
		super();
		this.DBID = _DBID;
		this.UUID = _UUID;
		this.nickName = _nickName;
		this.UID = _UID;
		this.location = location;
		this.viewAccount = _viewAccount;
		this.viewPassword = _viewPassword;
		this.channelIndex = _channelIndex;
		this.online = false;
		this.isPublic = _isPublic;
		this.isPrivate = _isPrivate;
		this.isShare = _isShare;
		this.isAlarm = _isAlarm;
		this.isMy = isMy;
		this.shareUser = shareUser;
		this.shareMessage = shareMessage;
	}

    /**
     * Only sets identity, credentials and sort position; every connection and sharing field keeps
     * its declared default.
     */
    public DeviceInfo(String UID, String NickName, String viewAccount, String viewPassword,int sortid) {
        this.nickName = NickName;
        this.UID = UID;
        this.viewAccount = viewAccount;
        this.viewPassword = viewPassword;
        this.sortid = sortid;
    }

    /**
     * Fills in the default credentials and then calls reSetConnect, which resets Status, the
     * connection flags and the counters.
     */
    public DeviceInfo(String UID, String NickName, String location, String shareUser, String shareMessage, boolean online) {
        this.UID = UID;
        this.location = location;
        this.nickName = NickName;
        this.shareUser = shareUser;
        this.shareMessage = shareMessage;
        this.isMy = false;
        this.online = online;

        this.viewAccount = "admin";
        this.viewPassword = "admin";
        reSetConnect();
    }

    /**
     * Builds an entry with the default credentials, channel 0 and isAlarm false.
     */
    public DeviceInfo(String UID, String NickName, String location,
                      boolean isPrivate, boolean isPublic, boolean isShare, boolean online) {
        this.UID = UID;
        this.nickName = NickName;
        this.location = location;
        this.viewAccount = "admin";
        this.viewPassword = "admin";
        this.channelIndex = 0;
        this.online = false;
        this.isPublic = isPublic;
        this.isPrivate = isPrivate;
        this.isShare = isShare;
        this.online = online;
        this.isAlarm = false;
    }
   	   	
   	public int getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }
			

   	
   	public void setUUID(String uUID) {
   		this.UUID = uUID;
   	}

    /**
     * Returns a new array sized from the list at the time of the call; with no stream definitions
     * the result is an empty array, not null.
     */
    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream()
    {
        Log.i("bbb","this.mStreamDefs.size()"+this.mStreamDefs.size());
        AVIOCTRLDEFs.SStreamDef[] tmpList = new AVIOCTRLDEFs.SStreamDef[this.mStreamDefs.size()];
        for(int i = 0;i<tmpList.length;i++)
        {
            tmpList[i] = this.mStreamDefs.get(i);
        }
        return tmpList;
    }
   	
   	@Override
   	public int hashCode() {
   		final int prime = 31;
   		int result = 1;
   		result = prime * result + ((UID == null) ? 0 : UID.hashCode());
   		return result;
   	}
   	
   	@Override
   	public boolean equals(Object obj) {
   		if (this == obj)
   			return true;
   		if (obj == null)
   			return false;
   		if (getClass() != obj.getClass())
   			return false;
   		DeviceInfo other = (DeviceInfo) obj;
   		if (UID == null) {
   			if (other.UID != null)
   				return false;
   		} else if (!UID.equals(other.UID))
   			return false;
   		return true;
   	}
   	
   	/**
   	 * The file name is the UID plus ".jpg" under a fixed folder on external storage; a UID of
   	 * "ABC" ends in "/ABC.jpg".
   	 */
   	public String getLastDeviceSnapPath(){
   		return Environment.getExternalStorageDirectory().getAbsolutePath()+"/.ubia/home/device_last_snapshot/"+ UID+ ".jpg";
   	}
   	
   	/**
   	 * Copies identity, credentials, sharing flags, NVR channel data and online/offline, but not
   	 * capability flags, settings, sortid or the snapshot, so those keep this object's own values.
   	 */
   	public void copyFrom(DeviceInfo info){
   		this.DBID = info.DBID;
   		this.UUID = info.UUID;
   		this.nickName = info.nickName;
   		this.UID = info.UID;
   		this.location = info.location;
   		this.viewAccount = info.viewAccount;
   		this.viewPassword = info.viewPassword;
   		this.channelIndex = info.channelIndex;
   		this.isPublic = info.isPublic;
   		this.isPrivate = info.isPrivate;
   		this.isShare = info.isShare;
   		this.isAlarm = info.isAlarm;
                // setNvrList copies the elements into this object's own list instead of sharing
                // the other object's list.
                this.setNvrList(info.getNvrList());
        this.setiChannel(info.getiChannel());
        this.nvrMaxChannelNs = info.getNvrMaxChannelNs();
        this.setNvrApMode(info.getNvrApMode());
        // setiState only stores the value; online and offline are copied directly on the next two
        // lines, not derived from the state.
        this.setiState(info.getiState());
                this.online = info.online;
                this.offline = info.offline;
   	}
   		   		
   	/**
   	 * Transient, so it is dropped when the object is serialized; after deserialization it is null
   	 * and getSnapshot falls back to the default image.
   	 */
   	private transient Bitmap snapshot;
   	public String location;
   	public boolean isPublic;
   	public boolean isPrivate;
   	public boolean isMy;
	public boolean isNeedGetChildImg() {
		return isNeedGetChildImg;
	}
	public void setNeedGetChildImg(boolean isNeedGetChildImg) {
		this.isNeedGetChildImg = isNeedGetChildImg;
	}
                
                
	/**
	 * Reads single bits: 0 for PTZ, 1 for PRESET, 2 for ZOOM, 5 for PIR, 6 for IR and 9 for
	 * SMARTHOME; XY, LINKA, LINKB and DOWNLOADFILE are always set to false. For example, data 0x23
	 * (bits 0, 1 and 5) turns on PTZ, PRESET and PIR and leaves the rest false.
	 */
	public void setFundata(int data)
	{
		LogHelper.v("ADVANCESETTINGS","ADVANCESETTINGS data ="+data);
		this.isPTZ = ((data >> 0) & 0x1) == 1 ?true : false;
		this.isIR = ((data >> 6) & 0x1) == 1 ?true : false;
		this.isPIR = ((data >> 5) & 0x1) == 1 ?true : false;
		this.isZOOM = ((data >> 2) & 0x1) == 1 ?true : false;
		this.isSMARTHOME = ((data >> 9) & 0x1) == 1 ?true : false;
		this.isPRESET = ((data >> 1) & 0x1) == 1 ?true : false;
		this.isXY = false;//暂时无
		this.isLINKA = false;
		this.isLINKB = false;
		this.isDOWNLOADFILE = false;
	}
	public void resetEventCount()
	{
	   mEventCount = 0;
	}
	public int getEventCount()
	{
	    return mEventCount;
	}
	public int getIsSupportTimeZone()
	{
	    return nIsSupportTimeZone;
	}
	/**
	 * Returns the internal array itself, not a copy.
	 */
	public byte[] getTimeZoneString()
	{
	    return szTimeZoneString;
	}
	public boolean isPTZ() {
		return isPTZ;
	}
	public void setPTZ(boolean isPTZ) {
		this.isPTZ = isPTZ;
	}
	public boolean isIR() {
		return isIR;
	}
	public void setIR(boolean isIR) {
		this.isIR = isIR;
	}
	public boolean isPIR() {
		return isPIR;
	}
	public void setPIR(boolean isPIR) {
		this.isPIR = isPIR;
	}
	public boolean isZOOM() {
		return isZOOM;
	}
	public void setZOOM(boolean isZOOM) {
		this.isZOOM = isZOOM;
	}
	public boolean isSMARTHOME() {
		return isSMARTHOME;
	}
	public void setSMARTHOME(boolean isSMARTHOME) {
		this.isSMARTHOME = isSMARTHOME;
	}
	public boolean isPRESET() {
		return isPRESET;
	}
	public void setPRESET(boolean isPRESET) {
		this.isPRESET = isPRESET;
	}
	public boolean isXY() {
		return false;
	}
	public void setXY(boolean isXY) {
		this.isXY = isXY;
	}
	public boolean isLINKA() {
		return isLINKA;
	}
	public void setLINKA(boolean isLINKA) {
		this.isLINKA = isLINKA;
	}
	public boolean isLINKB() {
		return isLINKB;
	}
	public void setLINKB(boolean isLINKB) {
		this.isLINKB = isLINKB;
	}
	public boolean isDOWNLOADFILE() {
		return isDOWNLOADFILE;
	}
	public void setDOWNLOADFILE(boolean isDOWNLOADFILE) {
		this.isDOWNLOADFILE = isDOWNLOADFILE;
	}

    public int getFgSupportDbFpLock() {
        return fgSupportDbFpLock;
    }

    public void setFgSupportDbFpLock(int fgSupportDbFpLock) {
        this.fgSupportDbFpLock = fgSupportDbFpLock;
    }

    public int getFgSupportAutoFocus() {
        return fgSupportAutoFocus;
    }

    public void setFgSupportAutoFocus(int fgSupportAutoFocus) {
        this.fgSupportAutoFocus = fgSupportAutoFocus;
    }

    int fgSupportDbFpLock=0;
    int fgSupportAutoFocus=0;
    
            /**
             * Set from bit 15 of the word passed to SetCapability.
             */
            public  int getgSupportUartBt(){
                LogHelper.d(" showHomeSwitchMusic ：getgSupportUartBt："+gSupportUartBt );
                
                return gSupportUartBt;
                
            }
            
            public void setgSupportUartBt(int bt){
                this.gSupportUartBt = bt;
            }
            
    public void setNewAtrr(int attr) {
        newAtrr = attr;
    }

    public int getNewAtrr() {
        return newAtrr;
    }

    public int getFgSupportEventPush() {
        return fgSupportEventPush;
    }

    public void setFgSupportEventPush(int fgSupportEventPush) {
        this.fgSupportEventPush = fgSupportEventPush;
    }

    public int getFgSupportIrSet() {
        return fgSupportIrSet;
    }

    public void setFgSupportIrSet(int fgSupportIrSet) {
        this.fgSupportIrSet = fgSupportIrSet;
    }

    public int getFgSupportEnvSet() {
        return fgSupportEnvSet;
    }

    public void setFgSupportEnvSet(int fgSupportEnvSet) {
        this.fgSupportEnvSet = fgSupportEnvSet;
    }

    public int getFgSupportWatchPreset() {
        return fgSupportWatchPreset;
    }

    public void setFgSupportWatchPreset(int fgSupportWatchPreset) {
        this.fgSupportWatchPreset = fgSupportWatchPreset;
    }

    public int getFgSupportVideoFlip() {
        return fgSupportVideoFlip;
    }

    public void setFgSupportVideoFlip(int fgSupportVideoFlip) {
        this.fgSupportVideoFlip = fgSupportVideoFlip;
    }

    public int getFgSupportOsd() {
        return fgSupportOsd;
    }

    public void setFgSupportOsd(int fgSupportOsd) {
        this.fgSupportOsd = fgSupportOsd;
    }

    public int getFgSupportMotion() {
        return fgSupportMotion;
    }

    public void setFgSupportMotion(int fgSupportMotion) {
        this.fgSupportMotion = fgSupportMotion;
    }

    public int getFgSupportSpeaker() {
        return fgSupportSpeaker;
    }

    public void setFgSupportSpeaker(int fgSupportSpeaker) {
        this.fgSupportSpeaker = fgSupportSpeaker;
    }

    /**
     * Stored and returned as given; nothing in this class derives it from another value.
     */
    public int getDwSupportMaxChannelNs() {
        return dwSupportMaxChannelNs;
    }

    public void setDwSupportMaxChannelNs(int dwSupportMaxChannelNs) {
        this.dwSupportMaxChannelNs = dwSupportMaxChannelNs;
    }

     public int getFgSupportApMode() {
        return fgSupportApMode;
    }

    public void setFgSupportApMode(int fgSupportApMode) {
        this.fgSupportApMode = fgSupportApMode;
    }

    public int getFgBak() {
        return fgBak;
    }

    public void setFgBak(int fgBak) {
        this.fgBak = fgBak;
    }

    public int getFgBakk() {
        return fgBakk;
    }

    public void setFgBakk(int fgBakk) {
        this.fgBakk = fgBakk;
    }

    public int getFgSupportUpg() {
        return fgSupportUpg;
    }

    public void setFgSupportUpg(int fgSupportUpg) {
        this.fgSupportUpg = fgSupportUpg;
    }

    public int getFgSupportSetMotorTimer() {
        return fgSupportSetMotorTimer;
    }

    public void setFgSupportSetMotorTimer(int fgSupportSetMotorTimer) {
        this.fgSupportSetMotorTimer = fgSupportSetMotorTimer;
    }

    public int getFgSupportTimerRf() {
        return fgSupportTimerRf;
    }

    public void setFgSupportTimerRf(int fgSupportTimerRf) {
        this.fgSupportTimerRf = fgSupportTimerRf;
    }

    public int getFgSupport1080p() {
        return fgSupport1080p;
    }

    public void setFgSupport1080p(int fgSupport1080p) {
        this.fgSupport1080p = fgSupport1080p;
        LogHelper.d("码流：fgSupport1080p:"+fgSupport1080p);
    }

    public int getFgSupportAfsk() {
        return fgSupportAfsk;
    }

    public void setFgSupportAfsk(int fgSupportAfsk) {
        this.fgSupportAfsk = fgSupportAfsk;
    }

    public int getFgSupportPir() {
        return fgSupportPir;
    }

    public void setFgSupportPir(int fgSupportPir) {
        this.fgSupportPir = fgSupportPir;
    }

    public int getFgSupportRF() {
        return fgSupportRF;
    }

    public void setFgSupportRF(int fgSupportRF) {
        this.fgSupportRF = fgSupportRF;
    }

    public int getFgSupportMotor() {
        return fgSupportMotor;
    }

    public void setFgSupportMotor(int fgSupportMotor) {
        this.fgSupportMotor = fgSupportMotor;
    }

    public int getFgSupportAudioDuplex() {
        return fgSupportAudioDuplex;
    }

    public void setFgSupportAudioDuplex(int fgSupportAudioDuplex) {
        this.fgSupportAudioDuplex = fgSupportAudioDuplex;
    }

    public int getFgSupportBt() {
        return fgSupportBt;
    }

    public void setFgSupportBt(int fgSupportBt) {
        this.fgSupportBt = fgSupportBt;
    }

    public int getFgIrLedUseArrayLed() {
        return fgIrLedUseArrayLed;
    }

    public void setFgIrLedUseArrayLed(int fgIrLedUseArrayLed) {
        this.fgIrLedUseArrayLed = fgIrLedUseArrayLed;
    }

    public int getFgUseAudioAmpSw() {
        return fgUseAudioAmpSw;
    }

    public void setFgUseAudioAmpSw(int fgUseAudioAmpSw) {
        this.fgUseAudioAmpSw = fgUseAudioAmpSw;
    }

    public int getFgIrcutLineInverse() {
        return fgIrcutLineInverse;
    }

    public void setFgIrcutLineInverse(int fgIrcutLineInverse) {
        this.fgIrcutLineInverse = fgIrcutLineInverse;
    }

    public int getFgIrcutDrvUseAmp() {
        return fgIrcutDrvUseAmp;
    }

    public void setFgIrcutDrvUseAmp(int fgIrcutDrvUseAmp) {
        this.fgIrcutDrvUseAmp = fgIrcutDrvUseAmp;
    }

    public int getFgIrcutDetectInverse() {
        return fgIrcutDetectInverse;
    }

    public void setFgIrcutDetectInverse(int fgIrcutDetectInverse) {
        this.fgIrcutDetectInverse = fgIrcutDetectInverse;
    }

    public int getFgDsaCtrlMotor() {
        return fgDsaCtrlMotor;
    }

    public void setFgDsaCtrlMotor(int fgDsaCtrlMotor) {
        this.fgDsaCtrlMotor = fgDsaCtrlMotor;
    }

    public int getfgNoGlobalDefense() {
        return fgNoGlobalDefense;
    }

    public void setfgNoGlobalDefense(int fgNoGlobalDefense) {
        LogHelper.d("", this.UID + "    fgNoGlobalDefense:" + fgNoGlobalDefense);
        this.fgNoGlobalDefense = fgNoGlobalDefense;
    }

    public int getFgUseDsa() {
        return fgUseDsa;
    }

    public void setFgUseDsa(int fgUseDsa) {
        this.fgUseDsa = fgUseDsa;
    }

    public int getFgUartRecvEn() {
        return fgUartRecvEn;
    }

    public void setFgUartRecvEn(int fgUartRecvEn) {
        this.fgUartRecvEn = fgUartRecvEn;
    }

    public int getFgUserSettingAr0130Type() {
        return fgUserSettingAr0130Type;
    }

    public void setFgUserSettingAr0130Type(int fgUserSettingAr0130Type) {
        this.fgUserSettingAr0130Type = fgUserSettingAr0130Type;
    }

    public int getFgCmosResetDirNormal() {
        return fgCmosResetDirNormal;
    }

    public void setFgCmosResetDirNormal(int fgCmosResetDirNormal) {
        this.fgCmosResetDirNormal = fgCmosResetDirNormal;
    }

    public int getFgSupportZibeeMode() {
        return fgSupportZibeeMode;
    }

    public void setFgSupportZibeeMode(int fgSupportZibeeMode) {
        this.fgSupportZibeeMode = fgSupportZibeeMode;
    }

    public int getFgConnWifiUseNl80211() {
        return fgConnWifiUseNl80211;
    }

    public void setFgConnWifiUseNl80211(int fgConnWifiUseNl80211) {
        this.fgConnWifiUseNl80211 = fgConnWifiUseNl80211;
    }

    public int getFgDefaultEncodeModeIsNTSC() {
        return fgDefaultEncodeModeIsNTSC;
    }

    public void setFgDefaultEncodeModeIsNTSC(int fgDefaultEncodeModeIsNTSC) {
        this.fgDefaultEncodeModeIsNTSC = fgDefaultEncodeModeIsNTSC;
    }

    public int getFgSupportPreset() {
        return fgSupportPreset;
    }

    public void setFgSupportPreset(int fgSupportPreset) {
        this.fgSupportPreset = fgSupportPreset;
        LogHelper.d(" 预置位：fgSupportPreset:"+fgSupportPreset);
    }

    public int getFgNoSupport720P() {
        return fgNoSupport720P;
    }

    public void setFgNoSupport720P(int fgNoSupport720P) {
        this.fgNoSupport720P = fgNoSupport720P;
        LogHelper.d("码流：fgNoSupport720P:"+fgNoSupport720P);
    }

    public int getFgSupportSummerTime() {
        return fgSupportSummerTime;
    }

    public void setFgSupportSummerTime(int fgSupportSummerTime) {
        this.fgSupportSummerTime = fgSupportSummerTime;
    }

    /**
     * Reports 1 when UbiaApplication.DEBUGFullVIEW is true or the device is a doorbell; otherwise
     * it returns the bit stored from SetCapability106 bit 1.
     */
    public int getFgSupportFullView() {
                if(UbiaApplication.DEBUGFullVIEW.booleanValue()||isDoolBell){return 1;}
                return fgSupportFullView;
    }

    public void setFgSupportFullView(int fgSupportFullView) {
                LogHelper.d(this.UID+" fgSupportFullView:"+fgSupportFullView);
        this.fgSupportFullView = fgSupportFullView;
    }

    public int getFgSupportSoundAlarm() {
        return fgSupportSoundAlarm;
    }

    public void setFgSupportSoundAlarm(int fgSupportSoundAlarm) {
        this.fgSupportSoundAlarm = fgSupportSoundAlarm;
    }

    public int getFgSupportXiaomiPush() {
        return fgSupportXiaomiPush;
    }

    public void setFgSupportXiaomiPush(int fgSupportXiaomiPush) {
        this.fgSupportXiaomiPush = fgSupportXiaomiPush;
    }

    /**
     * The isXxx boolean partners of these two ints are separate fields that no setter here
     * updates.
     */
    public int dwSupportMaxChannelNs;
    public boolean isDwSupportMaxChannelNs;

    public int fgSupportApMode;
    public boolean isFgSupportApMode;
    /**
     * Set from bit 3 of SetCapability75; getInstallmode returns it when
     * UIFuntionUtil.showFindCamInstallMode() is false.
     */
    int fgFullViewDevInstallWay; // 全景摄像头安装方式
    public int fgBakk;
    int fgSigLedOn;
    int fgWiFiPowerControl;
    int fgResetMotorVMirror;
    int fgResetMotorHMirror;
    int fgTimeZoneTab; // 0-127: 表索引
    int fgSupportAlarmSoundSwitch;
    /**
     * These three bytes each hold 0 or 1, taken from bits 1, 2 and 0 of the SetCapability75
     * argument respectively.
     */
    byte fgEnableSummerTime; // 是否有夏令时设置
    byte fgEnableUserKeyEncrypt; // 是否有用户加密设置
    byte bitAlarmSoundSwitch; // 报警声音开关

    /**
     * Filled by setSearchResult from an NVR search record; nvrIpStr is the dotted form of nvrIp.
     */
    int nvrDeviceId;
    int nvrIp;
    String nvrIpStr;
    public boolean isSave = false; // 是否已经绑定
    String macAddress;
    /**
     * -1 until a channel record or copyFrom sets it; setChildDevConnectionState and update match
     * children by this value.
     */
    int iChannel = -1;
    /**
     * Value 1 is read as online and any other value as offline, by both getNvrDevice and
     * getiState.
     */
    int iState;
    int nvrMaxChannelNs; // nvr最大通道数量
    int nvrApMode; // 是否是开启ap热点功能
    /**
     * Starts at -1 and is changed only through setRecodeTypeForNvr.
     */
    int recodeTypeForNvr = -1;
    public int channelIpcType = 0;

    public boolean isNvr = false;
    public boolean isPlay = false;
    public int uSendPacketIndex = -1;
    public int version = -1;

    private String ipcIp;
    public String tvCameraStateText;
    public String  dwUbootVer,dwEnvVer,dwKernelVer,dwRootfsVer,sAppVer;
    
    //设备信息获取
    public int sdTotal = -111;
    public int sdFree = -1;
    public int valid = -1;// sd卡是否异常
    public int videoquality = -1;
    public int videoflips = -1;
    public int envmode = -1;
    public int motionsensitivity = -1;
    public int alarmmode = -1;
    public int recordmode = -1;
    public int pirsetting = -1;
    public int irsetting = -1;
    public int speakervolume = -1;
    public int micvolume = -1;
    public int Xstep_total = -1;
    public int Xstep_pos = -1;
    public int Ystep_total = -1;
    public int Ystep_pos = -1;
    public int zoomsetting = -1;
    public int nGMTDiff = -1;
    public int osdEnable = -1;
    public int MotionEnableSwitch = -1;
    public int ir_led_mode = -1;
    public int Mode;
    public int LastAudioMode;
    public int bitSummerTimeSwitch;
    public byte[] preset;
    public String jmodel;
    public String jvendor;
    

    public int mPirDelayLever;//pir 延迟
    /**
     * setSettingParam sets this to true after storing a full set of values.
     */
    public boolean isNewSettingParams = false;
    
    
    private boolean isSelectedSendBroadcastDevice = false;//在已添加列表中是否选中过
    

                /**
                 * Writes channel, name and state through LogHelper, and only when LogHelper.isLog
                 * is true.
                 */
                public void pritftoString(){
                    
                    if(LogHelper.isLog){
                        LogHelper.tipOutPut(getClass().getSimpleName(), "NVR respon Get iChannel = " + iChannel + " ,"
                                + " deviceName = " + nickName + " , iState = " + iState);}
                }

    public List<DeviceInfo> getNvrList() {
        return nvrList;
    }

    /**
     * Clears first and then copies every element, so the argument must not be null, because addAll
     * throws on a null collection.
     */
    public void setNvrList(List<DeviceInfo> nvrList) {
        this.nvrList.clear();
        this.nvrList.addAll(nvrList);
    }

    /**
     * Parses a search record of at least 24 bytes: a little-endian device id at offset 0, an IPv4
     * address at 4, eight MAC bytes at 12 and a flag word at 20. Bytes 8 to 11 are not read.
     */
    public void setSearchResult(byte[] buffer) {


        this.setNvrDeviceId(Packet.byteArrayToInt_Little(buffer, 0));
        this.setNvrIp(Packet.byteArrayToInt_Little(buffer, 4));
        nvrIpStr = ((nvrIp >> 24) & 0xff) + "." + ((nvrIp >> 16) & 0xff)
                + "." + ((nvrIp >> 8) & 0xff) + "." + ((nvrIp) & 0xff);

        byte[] mac = new byte[8];

        // Each of the eight bytes becomes two lowercase hex digits joined by '-', such as 0x0A
        // becoming "0a". The first byte replaces any earlier macAddress, so repeated calls do not
        // append to an old value.
        System.arraycopy(buffer, 12, mac, 0, 8);
        for (int i = 0; i < mac.length; i++) {


            String hex = Integer.toHexString(mac[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex; // 补位
            }
            if (i != 0)
                macAddress = macAddress + "-" + hex;
            else
                macAddress = hex;
        }


        int flag = Packet.byteArrayToInt_Little(buffer, 20);
        // Only a set bit 0 marks the entry as saved; a clear bit leaves isSave unchanged rather
        // than resetting it.
        if ((flag & 0x01) == 1) {
            this.setSave(true);
        }
        // Bits 1 to 8 of the flag select the IPC type; only values 0 and 1 are recognised, and any
        // other value leaves channelIpcType as it was. For example, flag 0x03 marks the entry
        // saved and sets type 1.
        if (((flag>>>1) & 0xff)==0){
            channelIpcType = 0;}
        else if (((flag>>>1) & 0xff)==1){
            channelIpcType = 1;}
        Log.i("ddd",channelIpcType + "=====channelIpcType");

        LogHelper.tipOutPut(getClass().getSimpleName(),
                "NVR respon Search deivceID = " + this.getNvrDeviceId()
                        + " , ip = " + this.getNvrIp() + " , ipStr = "
                        + this.getNvrIpStr() + " , macAddress = "
                        + this.getMacAddress().toUpperCase()
                        + " , isSave = " + this.isSave() + "    channelIpcType:" +channelIpcType);
    }

    /**
     * Reads a channel record of at least 40 bytes: a little-endian channel at offset 0, a 32-byte
     * name at 4 that becomes nickName, and a state at 36. State 1 sets online, and anything else
     * sets offline.
     */
    public void getNvrDevice(byte[] buffer) {
        setiChannel(Packet.byteArrayToInt_Little(buffer, 0));

        byte[] name = new byte[32];
        System.arraycopy(buffer, 4, name, 0, 32);
        nickName = StringUtils.getStringFromByte(name);

        int ichannelstate = Packet.byteArrayToInt_Little(buffer, 36);
        setiState(ichannelstate);
        if(ichannelstate == 1){
            online = true;
            offline = false;
        }else {
            online = false;
            offline = true;
        }

        LogHelper.tipOutPut(getClass().getSimpleName(),
                UID+ " NVR respon Get iChannel = " + iChannel + " ,"
                        + " deviceName = " + nickName + " , iState = " + iState);
    }

    public int getiChannel() {
        return iChannel;
    }

    public void setiChannel(int iChannel) {
        this.iChannel = iChannel;

    }

    /**
     * A getter with a side effect: each call rewrites online and offline from the current iState,
     * so state set through setiState is reflected in those flags only after this runs.
     */
    public int getiState() {
        if(iState == 1){
            online = true;
            offline = false;
        }else {
            online = false;
            offline = true;
        }
        return iState;
    }

    /**
     * Stores the value only; call getiState afterwards if online and offline must follow it.
     */
    public void setiState(int iState) {
        this.iState = iState;
    }

    public int getNvrDeviceId() {
        return nvrDeviceId;
    }

    public void setNvrDeviceId(int nvrDeviceId) {
        this.nvrDeviceId = nvrDeviceId;
    }

    public int getNvrIp() {
        return nvrIp;
    }

    public void setNvrIp(int nvrIp) {
        this.nvrIp = nvrIp;
    }

    public String getNvrIpStr() {
        return nvrIpStr;
    }

    public void setNvrIpStr(String nvrIpStr) {
        this.nvrIpStr = nvrIpStr;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getNvrMaxChannelNs() {
            return nvrMaxChannelNs;
            }
            
    public void setNvrMaxChannelNs(int nvrMaxChannelNs) {
        this.nvrMaxChannelNs = nvrMaxChannelNs;
    }

    public int getNvrApMode() {
        return nvrApMode;
    }

    public void setNvrApMode(int nvrApMode) {
        this.nvrApMode = nvrApMode;
    }

    public int getRecodeTypeForNvr() {
        return recodeTypeForNvr;
    }

    public void setRecodeTypeForNvr(int recodeTypeForNvr) {
        this.recodeTypeForNvr = recodeTypeForNvr;
    }

    public void setFgFullViewDevInstallWay(byte fgFullViewDevInstallWay) {
        this.fgFullViewDevInstallWay = fgFullViewDevInstallWay;
    }

    public byte getFgEnableSummerTime() {
        return fgEnableSummerTime;
    }

    public void setFgEnableSummerTime(byte fgEnableSummerTime) {
        this.fgEnableSummerTime = fgEnableSummerTime;
    }

    public byte getFgEnableUserKeyEncrypt() {
        return fgEnableUserKeyEncrypt;
    }

    public void setFgEnableUserKeyEncrypt(byte fgEnableUserKeyEncrypt) {
        this.fgEnableUserKeyEncrypt = fgEnableUserKeyEncrypt;
    }

    public byte getBitAlarmSoundSwitch() {
        return bitAlarmSoundSwitch;
    }

    public void setBitAlarmSoundSwitch(byte bitAlarmSoundSwitch) {
        this.bitAlarmSoundSwitch = bitAlarmSoundSwitch;
    }

    /**
     * Splits the low four bits: bit 0 to the alarm sound switch, bit 1 to summer time, bit 2 to
     * user key encryption and bit 3 to the full-view install way. For example, 0x05 gives 1, 0, 1
     * and 0. Sign extension of a negative byte has no effect, because each result is masked to one
     * bit.
     */
    public void SetCapability75(byte Capability) {

        byte tmp = 0;
        tmp = (byte) (Capability & 0x01);
        this.setBitAlarmSoundSwitch(tmp);
        tmp = (byte) ((Capability >> 1) & 0x01);
        this.setFgEnableSummerTime(tmp);
        tmp = (byte) ((Capability >> 2) & 0x01);
        this.setFgEnableUserKeyEncrypt(tmp);
        tmp = (byte) ((Capability >> 3) & 0x01);
        this.setFgFullViewDevInstallWay(tmp);
    }

    /**
     * Bit 0 holds the "no 720P" flag, bit 1 full view, bit 2 summer time, bit 3 the push flag, bit
     * 4 sound alarm and bit 5 the music flag; bits 6 and 7 are not read. For example, 0x22 sets
     * full view and the music flag to 1 and the others to 0.
     */
    public void SetCapability106(byte Capability) {
        this.setFgNoSupport720P(Capability & 0x01);
        this.setFgSupportFullView((Capability >> 1) & 0x01);
        this.setFgSupportSummerTime((Capability >> 2) & 0x01);
        this.setFgSupportXiaomiPush((Capability >> 3) & 0x01);
        this.setFgSupportSoundAlarm((Capability >> 4) & 0x01);
        this.setFgSupportMusicXMLY((Capability >> 5) & 0x01);
    }

    /**
     * Reads bits 0, 1, 2 and 4; bit 3 and the upper bits are ignored. For example, 0x14 sets
     * auto-focus and the lock flag to 1 and both PTZ flags to 0.
     */
    public void SetCapability107(byte Capability) {
        this.setFgNoSupportPtzFuncLevel(Capability & 0x01);
        this.setFgNoSupportPtzFuncVer((Capability >> 1) & 0x01);
        this.setFgSupportAutoFocus((Capability >> 2) & 0x01);
        this.setFgSupportDbFpLock((Capability >> 4) & 0x01);
        LogHelper.d(UID+" setFgNoSupportPtzFuncLevel:"+fgNoSupportPtzFuncLevel
                +"   setFgNoSupportPtzFuncVer:"+fgNoSupportPtzFuncVer
                +"  fgSupportAutoFocus:"+fgSupportAutoFocus+"  fgSupportDbFpLock："+this.fgSupportDbFpLock);
    }

    /**
     * Maps each bit of Capability to one flag setter, with bits 18 and 19 read together as a value
     * from 0 to 3 and bit 15 stored in gSupportUartBt. Bits 30 and 31 are not read, and newAttr is
     * stored unchanged. For example, 0x1001 sets the PIR and 1080p flags to 1 and all other flags
     * from this word to 0.
     */
    public void SetCapability(int Capability, int newAttr) {
        this.setFgSupportPir(Capability & 0x01);
        this.setFgSupportRF((Capability >> 1) & 0x01);
        this.setFgSupportMotor((Capability >> 2) & 0x01);
        this.setFgSupportAudioDuplex((Capability >> 3) & 0x01);
        this.setFgSupportBt((Capability >> 4) & 0x01);
        this.setFgIrLedUseArrayLed((Capability >> 5) & 0x01);
        this.setFgUseAudioAmpSw((Capability >> 6) & 0x01);
        this.setFgIrcutLineInverse((Capability >> 7) & 0x01);
        this.setFgIrcutDrvUseAmp((Capability >> 8) & 0x01);
        this.setFgIrcutDetectInverse((Capability >> 9) & 0x01);
        this.setFgDsaCtrlMotor((Capability >> 10) & 0x01);
        this.setfgNoGlobalDefense((Capability >> 11) & 0x01);
        this.setFgSupport1080p((Capability >> 12) & 0x01);
        this.setFgSupportAlarmSoundSwitch((Capability >> 13) & 0x01);
        this.setFgSupportP2P_2((Capability >> 14) & 0x01);
        this.setFgUseDsa((Capability >> 16) & 0x01);
        this.setFgUartRecvEn((Capability >> 17) & 0x01);
        // The 0x03 mask keeps two bits, so for example bits 18 and 19 both set give the value 3.
        this.setFgUserSettingAr0130Type((Capability >> 18) & 0x03);
        this.setFgCmosResetDirNormal((Capability >> 20) & 0x01);
        this.setFgSupportZibeeMode((Capability >> 21) & 0x01);
        this.setFgConnWifiUseNl80211((Capability >> 22) & 0x01);
        this.setFgDefaultEncodeModeIsNTSC((Capability >> 23) & 0x01);
        this.setFgSupportPreset((Capability >> 24) & 0x01);
        this.setFgSupportUpg((Capability >> 25) & 0x01);
        this.setFgSupportSetMotorTimer((Capability >> 26) & 0x01);
        this.setFgSupportTimerRf((Capability >> 27) & 0x01);
        this.setFgSupportAfsk((Capability >> 28) & 0x01);
        this.setfgNoSupportAudioIn((Capability >> 29) & 0x01);
        this.setgSupportUartBt((Capability >> 15) & 0x01);
        this.setNewAtrr(newAttr);

        Log.i("ddd",UID+"====fgSupportMotion="+fgSupportMotion +"==fgSupportMotor="+fgSupportMotor +"===fgSupportSpeaker="+fgSupportSpeaker+"   Capability："+String.format("%x", Capability));
    }

    /**
     * The low seven bits form a time-zone table index from 0 to 127, then bit 7 is the horizontal
     * motor mirror, bit 8 the vertical one, bit 9 Wi-Fi power control and bit 10 the signal LED.
     * For example, 0x185 gives index 5 with both mirror flags set to 1.
     */
    public void SetCapability2(int value) {
        this.setFgTimeZoneTab(value & 0x7F);
        this.setFgResetMotorHMirror((value >> 7) & 0x01);
        this.setFgResetMotorVMirror((value >> 8) & 0x01);
        this.setFgWiFiPowerControl((value >> 9) & 0x01);
        this.setFgSigLedOn((value >> 10) & 0x01);
    }

    public int getFgTimeZoneTab() {
        return fgTimeZoneTab;
    }

    public void setFgTimeZoneTab(int fgTimeZoneTab) {
        this.fgTimeZoneTab = fgTimeZoneTab;
    }

    public int getFgResetMotorHMirror() {
        return fgResetMotorHMirror;
    }

    public void setFgResetMotorHMirror(int fgResetMotorHMirror) {
        this.fgResetMotorHMirror = fgResetMotorHMirror;
    }

    public int getFgResetMotorVMirror() {
        return fgResetMotorVMirror;
    }

    public void setFgResetMotorVMirror(int fgResetMotorVMirror) {
        this.fgResetMotorVMirror = fgResetMotorVMirror;
    }

    public int getFgWiFiPowerControl() {
        return fgWiFiPowerControl;
    }

    public void setFgWiFiPowerControl(int fgWiFiPowerControl) {
        this.fgWiFiPowerControl = fgWiFiPowerControl;
    }

    public int getFgSigLedOn() {
        return fgSigLedOn;
    }

    public void setFgSigLedOn(int fgSigLedOn) {
        this.fgSigLedOn = fgSigLedOn;
    }

    public int getFgSupportAlarmSoundSwitch() {
        return fgSupportAlarmSoundSwitch;
    }

    public void setFgSupportAlarmSoundSwitch(int fgSupportAlarmSoundSwitch) {
        this.fgSupportAlarmSoundSwitch = fgSupportAlarmSoundSwitch;
    }

    /**
     * Overwrites every listed setting at once and marks the set as fresh through
     * isNewSettingParams. The audiomode argument is stored in audioCodec, and fgWatchPresetSwitch
     * is stored in fgSupportWatchPreset.
     */
    public void setSettingParam(String jmodel,String jvendor, int version, int sdTotal, int sdFree, int valid,
                                int videoquality, int videoflips, int envmode, int motionsensitivity, int alarmmode,
                                int recordmode, int audiomode, int pirsetting, int irsetting, int speakervolume,
                                int micvolume, int Xstep_total, int Xstep_pos, int Ystep_total, int Ystep_pos,
                                int zoomsetting, int nGMTDiff, int osdEnable, int MotionEnableSwitch, int ir_led_mode, int Mode, byte[] preset,String dwUbootVer,
                                String dwEnvVer, String dwKernelVer, String dwRootfsVer, String sAppVer, int fgWatchPresetSwitch, int bitSummerTimeSwitch) {
        this.jmodel = jmodel;
        this.jvendor = jvendor;
        this.version = version;
        this.sdTotal = sdTotal;
        this.sdFree = sdFree;
        this.valid = valid;


        this.videoquality = videoquality;
        this.videoflips = videoflips;
        this.envmode = envmode;
        this.motionsensitivity = motionsensitivity;
        this.alarmmode = alarmmode;
        this.recordmode = recordmode;
        this.audioCodec = audiomode;
        this.pirsetting = pirsetting;
        this.irsetting = irsetting;
        this.speakervolume = speakervolume;
        this.micvolume = micvolume;
        this.Xstep_total = Xstep_total;
        this.Xstep_pos = Xstep_pos;
        this.Ystep_total = Ystep_total;
        this.Ystep_pos = Ystep_pos;
        this.zoomsetting = zoomsetting;
        this.nGMTDiff = nGMTDiff;
        this.osdEnable = osdEnable;
        this.MotionEnableSwitch = MotionEnableSwitch;
        this.ir_led_mode = ir_led_mode;
        // Keeps the caller's array reference, so later changes to that array show through preset.
        this.preset = preset;
        this.dwUbootVer = dwUbootVer;
        this.dwEnvVer = dwEnvVer;
        this.dwKernelVer = dwKernelVer;
        this.dwRootfsVer = dwRootfsVer;
        this.sAppVer = sAppVer;
        this.isNewSettingParams = true;
        this.fgSupportWatchPreset = fgWatchPresetSwitch;
        this.bitSummerTimeSwitch = bitSummerTimeSwitch;

    }


    public boolean isSelected ;//是否为在编辑模式下是否选中

    /**
     * 同步子设备的状态
     * @param ichannel 子设备通道id
     * @param ichannelstate 子设备状态
     */
    public void setChildDevConnectionState(int ichannel,int ichannelstate){
        for(int i = 0; i < nvrList.size() ; i++){
            if(nvrList.get(i).getiChannel() == ichannel){
                nvrList.get(i).setiState(ichannelstate);
                break;
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        List<DeviceInfo> list = (List<DeviceInfo>) data;
        if(list != null && list.size()>0){
            if(nvrList.size() != list.size()){
                nvrList.clear();
                setNvrList(list);
            }else {
                for (int i = 0; i < nvrList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {

                        if (nvrList.get(i).getiChannel() == list.get(j).getiChannel()) {

                            if (!nvrList.get(i).nickName.equals(list.get(j).nickName)) {
                                nvrList.get(i).nickName = list.get(j).nickName;
                            }
                            // Calling getiState on the incoming entry also rewrites that entry's
                            // online and offline flags as a side effect.
                            nvrList.get(i).setiState(list.get(j).getiState());
                            break;

                        }
                    }
                }
            }
        }else{
            nvrList.clear();
        }
        tempNvrList.clear();
    }

    public String getIpcIp() {
        return ipcIp;
    }

    public void setIpcIp(String ipcIp) {
        this.ipcIp = ipcIp;
    }

    public DevIpInfo getDii() {
        return dii;
    }

    public void setDii(DevIpInfo dii) {
        this.dii = dii;
    }

    public int getVrmode() {
        // Doorbells give 1; otherwise the VR mode chosen for the device (vrmode, -1 when unset).
        return isDoolBell?1:vrmode;
    }

    public void setVrmode(int vrmode) {
        this.vrmode = vrmode;
    }

    /**
     * When UIFuntionUtil.showFindCamInstallMode() is true, a stored -1 or 0 becomes 4, 1 becomes 2
     * and any other value is returned as is; for example 3 stays 3. Otherwise it returns the
     * install way taken from SetCapability75 bit 3, ignoring installmode.
     */
    public int getInstallmode() {
        int mode;
        if (UIFuntionUtil.showFindCamInstallMode()) {
            if (installmode == 0 || installmode == -1) {
                mode = 4;
            } else if (installmode == 1) {
                mode = 2;
            } else {
                mode = installmode;
            }
        } else {
            mode = fgFullViewDevInstallWay;
        }
        return mode;
    }

    public void setInstallmode(int installmode) {
        this.installmode = installmode;
    }

    public int getP2pVersion() {

                return bP2pVersion;
            }
    /**
     * Masking with 0x00ff reads the byte as unsigned, so (byte)0x85, which is -123, is stored as
     * 133.
     */
    public void setbP2pVersion(byte p2pVersion) {
        LogHelper.d("", this.UID + "    bP2pVersion:" + p2pVersion);

                this.bP2pVersion = 0x00ff & p2pVersion;

            }

    public boolean isOpen ;//照片或者视频是否开启


    // 宽度不小于720时缩小一半保存
    public void setSnapshot(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() >= 720) {
                LogHelper.d("", UID + " 长和宽放大缩小的比例   setSnapshot:" + bitmap);
                matrix.postScale(0.5f, 0.5f);
                snapshot = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                LogHelper.d("", UID + " 长和宽 不变的比例   setSnapshot:" + bitmap);
                snapshot = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /**
     * Picks the image in three cases. With no snapshot it decodes the default drawable at
     * inSampleSize 5, a reduced-size copy that is decoded again on every call. With a recycled
     * snapshot it tries FileUtils.getlastsnap and then the full-size default drawable. Otherwise
     * it returns the snapshot. When isKeeperplus() is true, each result gets corners of radius 10.
     */
    public Bitmap getSnapshot() {

        Bitmap bitmap;
        if (snapshot == null) {

            InputStream is = UbiaApplication.getInstance().getResources().openRawResource(R.drawable.home_pics_defualt);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 5;
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(UIFuntionUtil.isKeeperplus()){
                bitmap = MainCameraFragment.getInstance().toRoundCorner(bitmap,10);
            }
            return bitmap;
        } else if (snapshot.isRecycled()) {
            Bitmap lastSnap = FileUtils.getlastsnap(this);
            if (lastSnap != null) {
                if(UIFuntionUtil.isKeeperplus()){
                    lastSnap = MainCameraFragment.getInstance().toRoundCorner(lastSnap,10);
                }
                return lastSnap;
            } else{
                Bitmap bmp = null;
                bmp = BitmapFactory.decodeResource(UbiaApplication.getInstance().getResources(),
                        R.drawable.home_pics_defualt);
                if(UIFuntionUtil.isKeeperplus()){
                    bmp = MainCameraFragment.getInstance().toRoundCorner(bmp,10);
                }
                return bmp;
            }
        } else {
            Bitmap snap = snapshot;
            if(UIFuntionUtil.isKeeperplus()){
                snap = MainCameraFragment.getInstance().toRoundCorner(snap,10);
            }
            return snap;
        }
    }

    /**
     * Puts the entry back into the offline, not-connecting state and resets the counters;
     * LoginCount becomes -1 rather than 0.
     */
    public void reSetConnect(){
        Status = "";

        online = false;
        offline = true;
        lineing = false;
        connect_count = 0;
                connectionStatus = -1;

        LoginCount = -1;
        
    }

    /**
     * Arm/disarm state, stored after setHaichDeviceStatus has optionally swapped 0 and 1.
     */
    private int haichDeviceStatus;// 布撤防状态
    public int getHaichDeviceStatus() {
        LogHelper.d("", this.UID + "  布撤防     getHaichDeviceStatus:" + haichDeviceStatus + " this.getP2pVersion()：" + getP2pVersion());
        return haichDeviceStatus;
    }

    public void setHaichDeviceStatus(int haichDeviceStatus) {
        LogHelper.d("", this.UID + "  布撤防     haichDeviceStatus:" + haichDeviceStatus + " this.getP2pVersion()：" + getP2pVersion());
        // For P2P versions 1 to 7, incoming values 0 and 1 are swapped and other values kept. For
        // example, with version 5 an input of 1 is stored as 0. Version 0, meaning not yet set,
        // and versions above 7 store the value unchanged.
        if (getP2pVersion() <= 7 && getP2pVersion() != 0) {
            if (haichDeviceStatus == 1) {
                this.haichDeviceStatus = 0;
            } else if (haichDeviceStatus == 0) {
                this.haichDeviceStatus = 1;
            } else {
                this.haichDeviceStatus = haichDeviceStatus;
            }
        } else {
            this.haichDeviceStatus = haichDeviceStatus;
        }
    }

    public int getFgSupportP2P_2() {
        LogHelper.d("", this.UID +"  版本   fgSupportP2P_2:"+fgSupportP2P_2 );

        return fgSupportP2P_2;
    }

    public void setFgSupportP2P_2(int fgSupportP2P_2) {
        LogHelper.d("",this.UID +"  版本   fgSupportP2P_2:"+fgSupportP2P_2 );
        this.fgSupportP2P_2 = fgSupportP2P_2;
    }
                
                /**
                 * These two flags come from bits 0 and 1 of the SetCapability107 argument.
                 */
                int fgNoSupportPtzFuncLevel;//不支持云台功能
                int fgNoSupportPtzFuncVer;//不支持云台功能
                
                public boolean isSelectedSendBroadcastDevice() {
                    return isSelectedSendBroadcastDevice;
                }
                
                public void setSelectedSendBroadcastDevice(boolean isSelectedSendBroadcastDevice) {
                    this.isSelectedSendBroadcastDevice = isSelectedSendBroadcastDevice;
                }

                public int getFgNoSupportPtzFuncVer() {
                    return fgNoSupportPtzFuncVer;
                }


                public void setFgNoSupportPtzFuncVer(int fgNoSupportPtzFuncVer) {
                    this.fgNoSupportPtzFuncVer = fgNoSupportPtzFuncVer;
                }

                public int getFgNoSupportPtzFuncLevel() {
                    return fgNoSupportPtzFuncLevel;
                }


                public void setFgNoSupportPtzFuncLevel(int fgNoSupportPtzFuncLevel) {
                    this.fgNoSupportPtzFuncLevel = fgNoSupportPtzFuncLevel;
                }

            }
