/*
 * Turns the application's version sub-code string into feature switches. Every method except
 * showChangeLan compares the code against its own fixed list and returns true on a match,
 * otherwise false. Some read the code through getVersionNameSub(), others through the static
 * UbiaApplication.versionNameSub field, and a few mix both. Methods that take a DeviceInfo return
 * false for a doorbell before the code is checked. No state is kept here, and each call reads the
 * code afresh.
 */
package com.sylato.util;

import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;

public class UIFuntionUtil {
    /**
     * A doorbell always gets false. A null deviceInfo skips that test and is decided by the code
     * alone. Codes 12, 13, 14, 16, 20, 28, 30, 31 and 32 match through privateName, and 33, 37, 38
     * and 39 through the static field. "40" gives false here, though usePrivateViewWithPassword
     * accepts it.
     */
    public static boolean needPrivateView(DeviceInfo deviceInfo) {

        if (deviceInfo != null && deviceInfo.isDoolBell) {
            return false;
        }
        boolean usePrivateView = false;
        String privateName = UbiaApplication.getInstance().getVersionNameSub();
        if ("13".equals(privateName) || "14".equals(privateName) || "28".equals(privateName) || "30".equals(privateName)
                || "16".equals(privateName) || "12".equals(privateName) || "20".equals(privateName)
                || "32".equals(privateName) || UbiaApplication.versionNameSub.equals("37")
                || UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39") ||UbiaApplication.versionNameSub.equals("33") || "31".equals(privateName)) {
            usePrivateView = true;
        }
        return usePrivateView;
    }

    /**
     * True for 13, 14, 28 and 32.
     */
    public static boolean useKeeperView() {
        String privateName = UbiaApplication.getInstance().getVersionNameSub();
        if ("13".equals(privateName) || "32".equals(privateName) || "14".equals(privateName)
                || "28".equals(privateName)) {
            return true;
        }
        return false;
    }

    /**
     * Same list as useKeeperView without 13, so "13" gets true there but false here.
     */
    public static boolean useUnCludeKeeperView() {
        String privateName = UbiaApplication.getInstance().getVersionNameSub();
        if ("32".equals(privateName) || "14".equals(privateName) || "28".equals(privateName)) {
            return true;
        }
        return false;
    }

    /**
     * Both code and type must match. The list is needPrivateView's plus 40, and type must be above
     * 11. For "13", type 12 gives true and type 11 gives false.
     */
    public static boolean usePrivateViewWithPassword(int type) {
        String privateName = UbiaApplication.getInstance().getVersionNameSub();
        if (("13".equals(privateName) || "14".equals(privateName) || "28".equals(privateName)
                || "30".equals(privateName) || "16".equals(privateName) || "12".equals(privateName)
                || "20".equals(privateName) || "32".equals(privateName)

                || UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")
                || UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("40")

                || "31".equals(privateName)) && type > 11) {
            return true;
        }
        return false;
    }

    public static boolean showHomeSwitchNotify() {
        // The returned value is not kept, and the test reads the static field. True for 12, 13,
        // 20, 30, 31, 32, 33, 36, 37, 38 and 39.
        UbiaApplication.getInstance().getVersionNameSub();
        if (UbiaApplication.versionNameSub.equals("20") || UbiaApplication.versionNameSub.equals("13")
                || UbiaApplication.versionNameSub.equals("12") || "30".equals(UbiaApplication.versionNameSub)
                || UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37")
                || UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39")
                || UbiaApplication.versionNameSub.equals("32") || UbiaApplication.versionNameSub.equals("36")
                || "31".equals(UbiaApplication.versionNameSub)) {
            return true;
        }
        return false;
    }

    /**
     * A doorbell gives false. Otherwise the code must be one of 12, 13, 16, 20, 28, 30, 31, 33,
     * 37, 38 or 39. The device must also return 1 from getFgSupportMusicXMLY or from
     * getgSupportUartBt. For "13", values 0 and 1 give true, and 0 and 0 give false.
     */
    public static boolean showHomeSwitchMusic(DeviceInfo deviceInfo) {
        if (deviceInfo != null && deviceInfo.isDoolBell) {
            return false;
        }

        UbiaApplication.getInstance().getVersionNameSub();

        if ((UbiaApplication.versionNameSub.equals("20") || UbiaApplication.versionNameSub.equals("13")
                || UbiaApplication.versionNameSub.equals("12") || "30".equals(UbiaApplication.versionNameSub)
                || "31".equals(UbiaApplication.versionNameSub) || UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37")|| UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")

                || "16".equals(UbiaApplication.versionNameSub) || "28".equals(UbiaApplication.versionNameSub))
                && (deviceInfo.getFgSupportMusicXMLY() == 1 || deviceInfo.getgSupportUartBt() == 1)) {
            return true;
        }
        return false;
    }

    /**
     * True for 12, 13, 14, 16, 20, 28, 30, 31, 32, 33, 36, 37, 38, 39 and 40, read from both the
     * returned code and the static field.
     */
    public static boolean showGridViewMusic() {
        String privateName = UbiaApplication.getInstance().getVersionNameSub();
        if (UbiaApplication.versionNameSub.equals("20") || UbiaApplication.versionNameSub.equals("13")
                || UbiaApplication.versionNameSub.equals("12") || "14".equals(privateName) || "28".equals(privateName)
                || "30".equals(privateName) || "16".equals(privateName) || UbiaApplication.versionNameSub.equals("33")
                || "32".equals(privateName) ||UbiaApplication.versionNameSub.equals("37")|| UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("36") || "30".equals(UbiaApplication.versionNameSub)
                || "31".equals(UbiaApplication.versionNameSub) || UbiaApplication.versionNameSub.equals("40")|| "14".equals(UbiaApplication.versionNameSub) ) {
            return true;
        }
        return false;
    }

    /**
     * True for 12, 20, 28, 30, 31, 33, 37, 38 and 39.
     */
    public static boolean showFindCamAP() {
        UbiaApplication.getInstance().getVersionNameSub();
        if (UbiaApplication.versionNameSub.equals("20") || UbiaApplication.versionNameSub.equals("12")
                || "30".equals(UbiaApplication.versionNameSub) || UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37")|| UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")
                || "31".equals(UbiaApplication.versionNameSub) || "28".equals(UbiaApplication.versionNameSub)) {
            return true;
        }
        return false;
    }

    /**
     * showFindCamAP's list without 28, so "28" shows the AP option but not this one.
     */
    public static boolean showFindCamInstallMode() {
        UbiaApplication.getInstance().getVersionNameSub();
        if (UbiaApplication.versionNameSub.equals("20") || UbiaApplication.versionNameSub.equals("12")
                || UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37")|| UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")
                || "30".equals(UbiaApplication.versionNameSub) || "31".equals(UbiaApplication.versionNameSub)) {
            return true;
        }
        return false;
    }

    /**
     * True for 33, 37, 38, 39 and 40. isKannSky below also accepts 12, 20 and 36.
     */
    public static boolean useKannSky() {
        UbiaApplication.getInstance().getVersionNameSub();
        if (UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37")
                || UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("40")) {

            return true;
        }
        return false;
    }

    /**
     * Unconditional, so the language option shows for every code.
     */
    public static boolean showChangeLan() {
        return true;
    }

    /**
     * True only for 13 and 16.
     */
    public static boolean showBtMusicImg() {
        String privateVersion = UbiaApplication.getInstance().getVersionNameSub();
        if ("13".equals(privateVersion) || "16".equals(privateVersion)) {
            return true;
        }
        return false;
    }

    /**
     * True for 14, 20, 23, 28, 32, 33, 37, 38, 39 and 40.
     */
    public static boolean useP2PVer2() {

        String privateVersion = UbiaApplication.getInstance().getVersionNameSub();

        if ("23".equals(privateVersion) || "32".equals(privateVersion) || "14".equals(privateVersion)
                || "28".equals(privateVersion) || "33".equals(privateVersion) || UbiaApplication.versionNameSub.equals("37")
                || UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("40") || "20".equals(privateVersion)) {

            return true;
        }

        return false;
    }

    /**
     * True for 14, 33, 37, 38, 39 and 40.
     */
    public static boolean useNewAddDevicesWay() {

        String privateVersion = UbiaApplication.getInstance().getVersionNameSub();
        if ("14".equals(privateVersion) || UbiaApplication.versionNameSub.equals("37")
                || UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("40") || "33".equals(UbiaApplication.versionNameSub)) {
            return true;
        }
        return false;
    }

    /**
     * True for 12, 13, 14, 23, 28 and 29.
     */
    public static boolean showNVRUI() {

        String privateVersion = UbiaApplication.getInstance().getVersionNameSub();

        if ("23".equals(privateVersion) || UbiaApplication.versionNameSub.equals("29")
                || UbiaApplication.versionNameSub.equals("13") || UbiaApplication.versionNameSub.equals("12")
                || "14".equals(privateVersion) || "28".equals(privateVersion)) {

            return true;
        }

        return false;
    }

    /**
     * True for 23 and 29, both also in showNVRUI.
     */
    public static boolean showHAICHUI() {

        UbiaApplication.getInstance().getVersionNameSub();
        if (UbiaApplication.versionNameSub.equals("23") || UbiaApplication.versionNameSub.equals("29")) {
            return true;
        }
        return false;
    }

    /**
     * Reads only the static field and never calls getVersionNameSub. True for 33, 37, 38, 39 and
     * 40, the same set as useKannSky.
     */
    public static boolean showKaanskySetUpDev() {
        if (UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")|| UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("40") ) {
            return true;
        }

        return false;
    }

    /**
     * Same set and same field read as showKaanskySetUpDev.
     */
    public static boolean useKaanskySetting() {
        if (UbiaApplication.versionNameSub.equals("33")|| UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")|| UbiaApplication.versionNameSub.equals("40") ) {
            return true;
        }
        return false;
    }

    /**
     * The useKaanskySetting list plus 13, read from the static field only.
     */
    public static boolean useDirectSetting() {
        if (UbiaApplication.versionNameSub.equals("33")|| UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")|| UbiaApplication.versionNameSub.equals("13")|| UbiaApplication.versionNameSub.equals("40") ) {
            return true;
        }
        return false;
    }

    /**
     * The useKaanskySetting list plus 20.
     */
    public static boolean showUserManagerDev() {
        if (UbiaApplication.versionNameSub.equals("33") || UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")|| UbiaApplication.versionNameSub.equals("20")|| UbiaApplication.versionNameSub.equals("40") ) {
            return true;
        }
        return false;
    }
    
    /**
     * Wider than useKannSky, since 12, 20 and 36 also match, so "20" gives true here and false
     * there.
     */
    public static boolean isKannSky() {
        if (UbiaApplication.versionNameSub.equals("33")||UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")|| UbiaApplication.versionNameSub.equals("39")|| UbiaApplication.versionNameSub.equals("20")||UbiaApplication.versionNameSub.equals("12")||UbiaApplication.versionNameSub.equals("36")|| UbiaApplication.versionNameSub.equals("40") ) {
            return true;
        }
        return false;
    }

    /**
     * The only check with a single code: 40.
     */
    public static boolean isKeeperplus() {
        if (UbiaApplication.versionNameSub.equals("40")) {
            return true;
        }
        return false;
    }

    /**
     * Matches 13, 15, 20, 23, 28, 29, 32, 33, 36, 37, 38, 39 and 40.
     */
    public static boolean isOneLoadingPage() {// 是否只用一个小界面，然后出错时出现大界面的
        String privateVersion = UbiaApplication.getInstance().getVersionNameSub();
        if ("15".equals(privateVersion) || "20".equals(privateVersion) || "32".equals(privateVersion) ||  "33".equals(privateVersion)
                || "23".equals(privateVersion) ||"29".equals(privateVersion) ||  "13".equals(privateVersion) || "28".equals(privateVersion) || "36".equals(privateVersion)|| "39".equals(privateVersion)||"37".equals(privateVersion)|| "40".equals(privateVersion)|| "38".equals(privateVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Matches 33, 36, 37, 38, 39 and 40. All of these are in isOneLoadingPage's list, so a true
     * here implies a true there.
     */
    public static boolean isOneLoadingPageName_loading_1080() {
        String privateVersion = UbiaApplication.getInstance().getVersionNameSub();
        if ("33".equals(privateVersion) 
                || "36".equals(privateVersion)|| "39".equals(privateVersion) || "37".equals(privateVersion) || "40".equals(privateVersion) || "38".equals(privateVersion)) {
            return true;
        }
        return false;
    }
}
