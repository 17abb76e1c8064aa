/*
 * Turns connectivity broadcasts into calls on registered NetStateListener objects, keeping all
 * state static so every caller shares one view of the network. register installs one receiver on
 * the application context for both the system connectivity action and an app-defined action. Each
 * matching broadcast runs onReceive, which records connected and netType; notifyListeners then
 * recomputes the app-wide WiFi flag and calls each listener. Listeners may be added before or
 * after register, but they only hear broadcasts delivered after they were added.
 */
package com.galvovex.houdaoshangang.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;

/**
 * 网络状态广播
 */

public class NetStateReceiver extends BroadcastReceiver {
    //使用广播接受网络状态的变化
    //通过其中的NetworkUtils类，判断当前的网络状态
    private static BroadcastReceiver instance;   //静态广播接收器变量

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Written only in onReceive, so it stays false until a matching broadcast has been handled.
     */
    private static boolean connected; //网络是否连接

    /**
     * Updated only while connected, so after a disconnect it still holds the last connected type;
     * listeners are handed it only in the connected branch.
     */
    private static NetworkUtils.NetType netType; //网络类型

    //用ArrayList容器来存储监听者们，可以添加多个监听者
    private static ArrayList<NetStateListener> listeners = new ArrayList<>();

    /**
     * Returns the receiver that register hands to the system; onReceive may later replace it with
     * whichever instance actually received a broadcast.
     */
    private static BroadcastReceiver getInstance() {//通过加锁确保instance是单例的
        if (instance == null) {
            synchronized (NetStateReceiver.class) {
                if (instance == null) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }


    //通知监听器  更新网络状态
    private void notifyListeners() {  //通知观察者更改状态
        if (listeners.isEmpty())//如果没有观察者（监听者）就return
            return;
        // The cache entry "net_cache_" decides the rule. When it holds "true", isWiFi follows the
        // real network type, so WIFI gives true and any other type gives false. When it is blank
        // or holds anything else, any connection counts as WiFi. With no connection the result is
        // false. The result is copied into isAgreeWifiLoadPic, and any exception here is only
        // printed, so the listeners below are still called.
        try {
            ReaderApplication mApplication = ReaderApplication.applicationContext;
            // The cast requires the application object to also be a ThemeData.
            ThemeData themeData = (ThemeData) mApplication;
            String value = CacheManager.getInstance(mApplication).getAsString("net_cache_");
            if (isConnected()) {
                if (!StringUtils.isBlank(value) && "true".equals(value)) {
                    NetworkUtils.NetType type = NetworkUtils.getNetworkType(ReaderApplication.applicationContext);
                    if (type != null && NetworkUtils.NetType.WIFI == type) {
                        themeData.isWiFi = true;
                    } else {
                        themeData.isWiFi = false;
                    }
                } else {
                    themeData.isWiFi = true;
                }
            } else {
                themeData.isWiFi = false;
            }
            ReaderApplication.getInstace().isAgreeWifiLoadPic = themeData.isWiFi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size is read once before the loop, and null entries are skipped.
        for (int i = 0, size = listeners.size(); i < size; ++i) {//遍历所有观察者
            NetStateListener listener = listeners.get(i);
            if (listener != null) {//把每一个观察者都更新
                if (isConnected())//如果网络已连接 通知观察者网络已经连接 并且网络类型是多少
                    listener.onNetConnected(netType);
                else {//网络未连接
                    listener.onNetDisconnect();
                }
            }
        }
    }

    /**
     * 注册网络监听
     *
     * @param context
     */
    public static void register(Context context) {//注册广播
        //监听的是网络状态的改变
        ReaderApplication.getInstace().isRegisterNetworkFlag = true;
        // Both actions lead to the same handling in onReceive, so sending the app-defined action
        // makes the receiver re-check the network without a system change.
        IntentFilter filter = new IntentFilter(); //兴趣过滤器
        filter.addAction("com.galvovex.houdaoshangang.netstatus.CONNECTIVITY_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context ties the receiver to the process rather than to
        // the calling screen; unregister goes through the application context as well.
        context.getApplicationContext().registerReceiver(getInstance(), filter);
    }


    /**
     * 添加网络状态的监听
     */
    public static void addListener(NetStateListener listener) {//添加网络状态的监听
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // There is no duplicate check, so a listener added twice is called twice per broadcast,
        // and each removeListener call takes away one occurrence.
        listeners.add(listener);//添加监听者
    }

    /**
     * 取消网络状态的监听
     *
     * @param listener
     */
    public static void removeListener(NetStateListener listener) {//取消广播的监听
        if (listeners != null && listeners.contains(listener)) {//如果此监听者容器包含该监听者
            listeners.remove(listener);//把此监听者删除
        }
    }

    /**
     * 注销网络监听
     *
     * @param context
     */
    public static void unregister(Context context) {//不监听时，注销广播
        try {
            // Returns without unregistering when there is no receiver or context; exceptions, such as
            // unregistering twice, are only logged.
            if (instance == null || context == null)
                return;
            context.getApplicationContext().unregisterReceiver(instance);
            ReaderApplication.getInstace().isRegisterNetworkFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {//网络更改了，执行以下动作
        // Makes unregister target this object even when it was not created by getInstance.
        instance = this;
        if (intent == null || intent.getAction() == null)
            return;
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                || intent.getAction().equalsIgnoreCase("com.galvovex.houdaoshangang.netstatus.CONNECTIVITY_CHANGE")) {//如果是网络状态变化的广播
            if (!NetworkUtils.isNetworkAvailable(context)) {//如果没有网络连接
                connected = false;//网络标记改为未连接
            } else {
                connected = true; //已连接 标记改为已连接
                netType = NetworkUtils.getNetworkType(context);//网络类型改为 用NetWorkUtils类获取的 类型
            }
            NetStateReceiver.this.notifyListeners(); //通知观察者
        }
    }
}
