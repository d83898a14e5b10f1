/*
 * Shows a fixed help page in a WebView that tells users how to stop different phone models from
 * closing the app in the background and blocking its notifications. When the activity is created,
 * it inflates its layout, finds the WebView, sets the WebView's fallback text encoding and then
 * loads one hard-coded HTML string from memory, so no network request or file read is involved.
 * All of the page text lives in the code, so changing the advice means editing the string literal
 * in initView. The steps must run in order: the layout is inflated before the WebView is looked
 * up, and the encoding is set before the content is loaded.
 */
package com.velbevo;

import android.os.Bundle;
import android.webkit.WebView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;

/**
 * The screen reads nothing from its intent and returns no result; everything it shows comes from
 * initView. Whatever BaseActivity does also applies here, because onCreate passes through to it
 * first.
 */
public class NoNotifyHelpActivity extends BaseActivity {
    /**
     * Assigned once in initView and used only there; it stays null until setContentView and
     * initView have both run.
     */
    private WebView mWebView;
    /**
     * Runs the whole setup in one pass each time an instance of the activity is created.
     * savedInstanceState is only handed to the superclass, so the page is always rebuilt from the
     * string rather than restored from saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires for onCreate; leaving it out makes
        // the framework throw once this method returns.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView, because findViewById only searches views
        // that are already part of the activity's content.
        setContentView(R.layout.activity_no_notifyhelp);
        // Called last, once the view tree exists. It both configures the WebView and loads the
        // page, so nothing else has to run for the content to appear.
        initView();
    }

    /**
     * Connects the page to the WebView in three steps: look up the view, set the fallback text
     * encoding, then load the HTML from the string. No other WebView settings are changed, so
     * JavaScript stays at its default of disabled, and the page contains no script.
     */
    private void initView() {
        // The layout has to contain a WebView with id webview. Otherwise the assignment or the
        // getSettings() call below fails.
        mWebView = findViewById(R.id.webview);
        // Sets the encoding the WebView falls back on when a page does not declare one. The UTF-8
        // argument passed when loading below and the meta tags inside the string name the same
        // encoding, so the Chinese text is decoded the same way whichever source the WebView uses.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The whole help text as one HTML string: first a list of phone models, then, for each
        // model, the cause and numbered settings steps. Newlines in the Java source are ignored
        // when HTML is rendered, so every visible line break comes from a <br> tag; a new
        // paragraph added without <br> would run into the previous line. Quotes inside the markup
        // are escaped as \" so the literal stays a single Java string.
        String data = " <head>\n" +
                "   \n" +
                "\n" +
                "\n" +
                "<div class=\"<%=cls%>\"><span> 如何解决 Android 手机收不到消息推送？<br>\n" +
                "\n" +
                "问题描述<br>\n" +
                "\n" +
                "部分 Android 手机系统在黑屏待机后自动清理后台运行的软件，" +
                "这样影响了应用正常接收新的消息，需要将应用设置为后台运行应用。各类机型的设置说明如下：<br>\n" +
                "\n" +
                "华为 Mate9 手机设置说明<br>\n" +
                "华为荣耀 6Plus 手机设置说明<br>\n" +
                "华为麦芒手机设置说明<br>\n" +
                "OPPO 手机设置说明<br>\n" +
                "三星 6.0 及以上系统手机设置说明<br>\n" +
                "三星 5.0 系统手机设置说明<br>\n" +
                "三星 4.0 系统手机设置说明<br>\n" +
                "vivo X7 手机设置说明<br>\n" +
                "vivo X9 手机设置说明<br>\n" +
                "乐视手机设置说明<br>\n" +
                "小米手机设置说明<br>\n" +
                "红米 Note 手机设置说明<br>\n" +
                "锤子 T2 手机设置说明<br>\n" +
                "<br><br>华为 Mate9 设置说明<br>\n" +
                "<br>\n" +
                "华为手机需要开启应用自动启动、关闭锁屏清理应用和开启应用通知，" +
                "主要是解决无法及时收到新的消息通知（需要重新打开应用才能收到新的消息推送）。<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为华为手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用软件设置为非清理应用。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、关闭锁屏清理应用<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 电池 － 锁屏清理应用”，找到需要操作的应用，关闭锁屏清理开关。<br>\n" +
                "\n" +
                "2、开启自动运行<br>\n" +
                "\n" +
                "操作步骤：在“手机管家 － 自启管理”，找到应用并允许自启动。<br>\n" +
                "\n" +
                "3、通知设置<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 通知和状态栏 － 通知管理”，找到应用－开启允许通知及其他开关。<br>\n" +
                "\n" +
                "4、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机右下角的“功能键 － 进入多任务页面 － 找到应用”，点击应用右上角锁图标锁定。<br>\n" +
                "<br>\n" +
                "<br>华为荣耀 6Plus 设置说明<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为华为手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用软件设置为非清理应用。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、开启受保护应用<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 全部设置 － 受保护的后台应用”，找到应用并开启开关。<br>\n" +
                "\n" +
                "2、开启自动运行<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 全部设置 － 开机自动启动”，找到应用并开启开关。<br>\n" +
                "\n" +
                "3、通知设置<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 全部设置 － 通知管理”，找到应用设置为允许通知。<br>\n" +
                "\n" +
                "4、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机右下角的正方形“功能键 － 进入多任务页面 － 找到应用”，下拉应用锁定。<br>\n" +
                "<br>\n" +
                "<br>华为麦芒设置说明<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "华为手机需要开启应用自动启动和受保护、允许应用通知，" +
                "主要是解决使用应用无法及时收到新的消息通知（需要重新打开应用才能收到新的消息推送）。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、开启受保护应用<br>\n" +
                "\n" +
                "操作步骤：在“手机设置 － 高级设置 － 电池管理 － 受保护应用”，找到应用设置为开启保护。<br>\n" +
                "\n" +
                "2、开启自动运行<br>\n" +
                "\n" +
                "操作步骤：在“手机设置 － 权限管理 － 自动启动管理”，找到应用开启开关。<br>\n" +
                "\n" +
                "3、通知设置<br>\n" +
                "\n" +
                "操作步骤：在“手机设置－通知栏和状态栏－通知中心”，找到应用设置为开启允许通知和其他选项。<br>\n" +
                "\n" +
                "4、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机右下角的正方形“功能键 － 进入多任务页面”，找到应用后下拉拖拽应用界面锁定应用。<br>\n" +
                "<br>\n" +
                "<br>OPPO 设置说明<br>\n" +
                "\n" +
                "OPPO 手机需要开启应用后台运行应用，主要是解决使用应用无法及时收到新的消息通知（需要重新打开应用才能收到新的消息推送），本设置教程适用于搭载 Color OS 3.0 的 OPPO 手机，如：R9、R9s、A57、A59、R7 等。<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用设置为后台运行应用。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、后台保活<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 电池” ，找到应用后关闭“后台冻结”，关闭“检测到异常时自动优化”。<br>\n" +
                "\n" +
                "2、开机自动运行<br>\n" +
                "\n" +
                "操作步骤：在“手机管家 － 权限隐私 － 自启动管理”，找到应用开启开关。<br>\n" +
                "\n" +
                "3、通知设置：<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 通知与状态栏 － 通知管理”，找到应用设置为开启所有选项。<br>\n" +
                "\n" +
                "4、多任务界面锁定<br>\n" +
                "\n" +
                "操作步骤：手机左下角的“功能键 － 找到应用 － 拖曳应用下滑”。<br>\n" +
                "<br>\n" +
                "<br>三星 6.0 及以上系统设置说明<br>\n" +
                "\n" +
                "三星手机需要开启应用自动运行应用程序，主要是解决使用应用无法及时收到新的消息通知（需要重新打开应用才能收到新的消息推送）。<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为三星手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用设置为自动运行应用程序。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、开启自动运行<br>\n" +
                "\n" +
                "操作步骤：在“智能管理器 － 点击内存 － 点击自动运行应用程序”，找到应用开启开关。<br>\n" +
                "\n" +
                "2、通知设置<br>\n" +
                "\n" +
                "操作步骤：在“手机设置 － 通知”，找到应用设置为开启通知。<br>\n" +
                "\n" +
                "3、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机左下角的“功能键 － 进入多任务页面”，找到应用点击锁图标锁定应用。<br>\n" +
                "<br>\n" +
                "<br>三星 5.0 系统设置说明<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为三星手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用开启自运行。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、开启自动运行及消息通知<br>\n" +
                "\n" +
                "操作步骤：在“手机设定 - 应用程序管理器 - 已下载”中，找到应用点击打开开启显示通知，自动运行。<br>\n" +
                "\n" +
                "<br>三星 4.0 系统设置说明<br>\n" +
                "\n" +
                "三星手机需要打开显示通知，主要解决使用应用无法及时收到新的消息通知（需要重新打开应用才能收到新的消息推送）<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "<br>\n" +
                "1、开启显示通知<br>\n" +
                "\n" +
                "操作步骤：在“手机设定 － 应用程序管理器 － 已下载”中，找到应用点击打开开启显示通知。<br>\n" +
                "<br>\n" +
                "<br>vivo X7 设置说明<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为 vivo 手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用设置为后台运行应用。<br>\n" +
                "<br>\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、自启动管理<br>\n" +
                "\n" +
                "操作步骤：在手机中点击“管家 － 软件管理 － 自启动管理”，找到应用，开启开关。<br>\n" +
                "\n" +
                "2、通知设置<br>\n" +
                "\n" +
                "操作步骤：打开手机“设置 - 状态栏与通知”，从应用列表中找到应用后点击开启允许通知等条目。<br>\n" +
                "\n" +
                "3、添加白名单<br>\n" +
                "<br>\n" +
                "操作步骤：打开“应用 － 从屏幕底部向上滑动或长按 Home 键 － 进入多任务页面 － 找到应用 － 长按应用图标”，点击加入白名单。<br>\n" +
                "<br>\n" +
                "<br>vivo X9 设置说明<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为 vivo 手机在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用设置为自动运行程序。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、受保护的后台应用<br>\n" +
                "\n" +
                "操作步骤：在手机“设置 － 电池 － 后台高耗电”，找到应用点击开关开启后台运行。<br>\n" +
                "\n" +
                "2、开启自启动<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 更多设置 － 权限管理”，找到应用点击进入，开启自启动开关。<br>\n" +
                "\n" +
                "3、通知设置<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 状态栏与通知”，找到应用点击打开开启允许通知及其他相关开关。<br>\n" +
                "\n" +
                "4、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机左下角“功能键 － 进入多任务界面”，找到应用后下拉拖拽应用界面出现锁图标即可。<br>\n" +
                "\n" +
                "<br>乐视手机设置说明<br>\n" +
                "\n" +
                "乐视手机需要把应用开启应用保护，避免被系统自动清理，允许应用通知，解决使用应用无法及时收到新消息通知。<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "乐视手机系统在灭屏待机后会自动清理后台运行的 APP，这样影响了应用正常接收新的消息，需要将应用设置为应用保护。<br>\n" +
                "<br>\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、应用保护设置<br>\n" +
                "\n" +
                "操作步骤：在手机左下角的正方形“功能键 － 进入多任务页面”，向下滑动应用的界面，缩列图上出现锁图标即可。<br>\n" +
                "\n" +
                "2、通知设置<br>\n" +
                "\n" +
                "操作步骤：在手机“设置 － 通知管理 － 应用 － 开启通知 - 自定义 - 开启优先通知”，图标角标，显示横幅通知，在锁屏上显示通知。<br>\n" +
                "<br>\n" +
                "<br>小米手机设置说明<br>\n" +
                "\n" +
                "小米手机需要开启应用自动运行应用程序，主要是解决使用应用无法及时收到新的消息通知（需要重新打开应用才能收到新的消息推送）。<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为小米手机系统在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用设置为自动运行应用程序。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、开启自动启动<br>\n" +
                "\n" +
                "操作步骤：在“安全中心 － 授权管理 － 自启动管理”，找到应用开启开关。<br>\n" +
                "\n" +
                "2、神隐模式<br>\n" +
                "\n" +
                "操作步骤：在手机“设置 － 电量和性能 － 神隐模式 － 应用配置”，找到应用后点击无限制并允许定位。<br>\n" +
                "\n" +
                "3、通知设置<br>\n" +
                "\n" +
                "操作步骤：在手机“设置 － 通知和状态栏 － 通知管理”，找到应用后开启允许通知和其他选项。<br>\n" +
                "\n" +
                "4、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机左下角的“功能键 － 进入多任务页面”，找到应用后拖曳应用下滑－点击锁定任务。<br>\n" +
                "<br>\n" +
                "<br>红米 Note 设置说明<br>\n" +
                "\n" +
                "导致原因：<br>\n" +
                "\n" +
                "因为小米手机在黑屏待机后自动清理后台运行的软件，这样影响了我们正常接收新的消息，需要将应用设置为自动运行程序。<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、开机自动启动<br>\n" +
                "\n" +
                "操作步骤：在“安全中心 － 授权管理 － 自启动管理”，找到应用并开启开关。<br>\n" +
                "\n" +
                "2、通知设置<br>\n" +
                "\n" +
                "操作步骤：在手机“设置 － 通知和状态栏 － 通知管理”，找到应用－开启通知。<br>\n" +
                "\n" +
                "3、多任务界面锁定应用<br>\n" +
                "\n" +
                "操作步骤：点击手机左下角的“功能键 － 进入多任务页面”，找到应用后下拉应用锁定。<br>\n" +
                "<br>\n" +
                "<br>锤子 T2 设置说明<br>\n" +
                "\n" +
                "如何设置：<br>\n" +
                "\n" +
                "1、通知设置<br>\n" +
                "\n" +
                "操作步骤：在“设置 － 应用管理 － 应用程序管理”，找到应用设置为允许推送通知。<br>\n" +
                "\n" +
                "2、启动设置，有三种方式可以进行设置，操作如下：<br>\n" +
                "\n" +
                "1）在“设置 － 应用管理 － 应用程序管理”，找到应用后在“权限管理”中设置允许被系统启动。<br>\n" +
                "\n" +
                "2）在“手机管理 － 权限管理 － 自启动权限管理”中，找到应用后设置为允许被系统启动。<br>\n" +
                "\n" +
                "3）在“手机管理 － 权限管理 － 第三方应用权限管理”，找到应用设置为允许被系统启动。<br>\n" +
                "\n" +
                "3、设置永不断网<br>\n" +
                "\n" +
                "操作步骤：在“手机管理 － 省电优化 － 详细设置”中，找到应用点击后设置为永不断网。</span></div>\n" +
                "\n" +
                "    <meta name=\"content-type\" content=\"text/html; charset=utf-8\">\n" +
                "    <meta http-equlv=\"Content-Type\" content=\"text/html;charset=utf-8\"> \n" +
                " </head>";

        // Wrapped so that an exception thrown while handing the data to the WebView is only
        // logged. The activity then stays open with an empty page instead of crashing during
        // onCreate.
        try {
            // loadDataWithBaseURL takes the string as it is, whereas loadData expects
            // percent-encoded or base64 data, which non-ASCII text like this would otherwise need.
            // The null base URL gives the page no origin for resolving relative links, which it
            // does not contain, and the final null is the history URL.
            mWebView.loadDataWithBaseURL(null,data,
                    "text/html", "UTF-8", null);
        }catch (Exception e){
            // Only the stack trace is printed; there is no retry and no message to the user, so a
            // failure here shows up only in the log.
            e.printStackTrace();
        }
    }
}
