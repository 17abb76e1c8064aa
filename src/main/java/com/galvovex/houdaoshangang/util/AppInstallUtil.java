/*
 * Answers whether other apps are present on the device. The alipays view-URI check asks the
 * package manager which activity would handle the URI. isAppInstalled either asks a ShareSDK
 * platform client, for the three share packages, or scans the installed package list. Before
 * privacy consent it queries neither and returns a fixed answer.
 */
package com.galvovex.houdaoshangang.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.houdaoshangang.ReaderApplication;

import java.util.List;

public class AppInstallUtil {
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity gives null when no installed activity handles the URI, and that maps to
        // false.
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        try {
            boolean isWechat = "com.tencent.mm".equals(packageName);
            boolean isQQ = "com.tencent.mobileqq".equals(packageName);
            boolean isSina = "com.sina.weibo".equals(packageName);

            // Before consent the three share packages are reported as installed and every other
            // package as absent, with no device query.
            if(!ReaderApplication.getInstace().isAgreePrivacy)
                return isWechat||isQQ||isSina;

            // The ShareSDK route is taken only for those three packages and only while this app
            // holds READ_PHONE_STATE. Otherwise control drops to the package-list scan below.
            if ((isWechat||isQQ||isSina) && context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED){
                switch (packageName) {
                    case "com.tencent.mm":{
                        Platform wx = null;
                        // A platform already registered with ShareSDK is reused. When getPlatform
                        // gives null, a fresh instance is built just to ask isClientValid.
                        wx = ShareSDK.getPlatform(Wechat.NAME);
                        if(wx != null)
                            hasInstalled = wx.isClientValid();
                        else
                            hasInstalled = new Wechat().isClientValid();
                        break;
                    }
                    case "com.tencent.mobileqq": {
                        Platform qqPlt = null;
                        qqPlt = ShareSDK.getPlatform(QQ.NAME);
                        if(qqPlt!=null)
                            hasInstalled = qqPlt.isClientValid();
                        else
                            hasInstalled = new QQ().isClientValid();
                        break;
                    }
                    case "com.sina.weibo": {
                        Platform wb;
                        wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                        if(wb != null)
                            hasInstalled = wb.isClientValid();
                        else
                            hasInstalled = new SinaWeibo().isClientValid();
                        break;
                    }
                }
            }
            else{
                if(!ReaderApplication.getInstace().isAgreePrivacy)
                    return true;

                PackageInfo packageInfo;
                // Linear scan of every installed package with no flags. The match is an exact,
                // case-sensitive equality on the package name.
                List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
                if (pinfo != null) {
                    for (int i = 0; i < pinfo.size(); i++) {
                        packageInfo = pinfo.get(i);
                        if (packageInfo.packageName.equals(packageName)) {
                            hasInstalled = true;
                            break;
                        }
                    }
                }
            }
        }
        catch(Exception e){
            // Any failure, including a null context, happens before hasInstalled is set true, so
            // the method then reports the package as absent.
            e.printStackTrace();
        }
        return hasInstalled;
    }
}
