/*
 * Process-wide static holder shared between activities. It holds mutable strings, references to a
 * WebView and a Button, and fixed server endpoint addresses. The mutable fields start as null
 * until some code assigns them.
 */
package com.example.baodimp;

import android.webkit.WebView;
import android.widget.Button;

public class baodimpxsyc {
    public static WebView baodimpwebView;
    public static String faxinxi;
    public static String xsyc;
    public static final String baodimpurl1 = "https://www.app-host.example/aaa20230628.php";
    public static final String baodimpurl2 = "https://www.app-host.example/adminfb001cs.php";
    public static final String baodimpurl3 = "https://www.app-host.example/aaaappandroid.php";
    public static final String baodimpurl4 = "https://www.app-host.example/jinbiduihuanappandroid.php";
    public static final String baodimpurl5 = "https://www.app-host.example/mzsm.php";
    public static final String baodimpurl6 = "https://www.app-host.example/tjewm.php";
    public static final String baodimpuploadjsom = "https://www.app-host.example/uploadfiles/index.json";
    public static String baodimpblank;
    public static String sxsq;
    /**
     * VersionDialog reads this as the folder for the downloaded APK, so it must be set before that
     * dialog is created.
     */
    public static String savePathup;//下载包的文件夹
    public static Button btnPreload;
    public static String csszqx;
}
