/*
 * Reads the Play install referrer once per install, derives two campaign strings from its
 * query-style text, and stores and reports them. init checks a flag in the default preferences
 * and, if it is unset, connectReferrer builds a client and starts a connection. The connection's
 * listener then handles the data, reports a failure, or posts another connection attempt on the
 * handler after 2000 ms. handleReferrerData parses the referrer, saves the campaign through
 * PrivacyUtils, reports it, sets the flag and calls release, which ends the client connection and
 * clears the handler. The singleton holds the client, handler and retry count across these
 * asynchronous callbacks.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.telbenex.launcher.common.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.stats.StatsReporter;

import java.util.HashMap;

/**
 * Description: Install Referrer
 */

public class InstallReferrerManager {

    private static final String TAG = "InstallReferrerManager";
    /**
     * Set to true only after referrer data has been handled, so every failure path leaves it false
     * and a later init connects again.
     */
    private static final String INIT_FLAG_KEY = "IS_INSTALL_REFERRER_INIT";
    private InstallReferrerClient referrerClient;

    /**
     * Counts posted reconnects and is never reset, so the limit of three applies across the whole
     * singleton lifetime.
     */
    private int retryCount = 0;

    //重试最大次数
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Created in the constructor on the constructing thread's looper, used only to delay
     * reconnects, and set to null by release.
     */
    private Handler handler;

    /**
     * 连接谷歌服务后，获取数据为null
     */
    private static final int ERROR_DATA_NULL = 11;
    /**
     * 连接谷歌服务失败，connection异常
     */
    private static final int ERROR_SERVICE_NULL = 10;

    private InstallReferrerManager() {
        handler = new Handler();
    }

    public static final InstallReferrerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance and its
     * Handler are created lazily by that first caller's thread.
     */
    private static class SingletonHolder {

        private static final InstallReferrerManager INSTANCE = new InstallReferrerManager();
    }

    /**
     * to init if not initialized yet
     */
    public void init(Context context) {

        // Same default preferences file that handleReferrerData writes the flag to.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isInit = prefs.getBoolean(INIT_FLAG_KEY, false);

        Log.d(TAG, "InstallReferrerManager:init:isInstallReferrerInit=" + isInit);

        // Until the flag is set, each call starts a new connection.
        if(!isInit){
            connectReferrer(context);
        }
    }

    /**
     * 连接谷歌服务
     */
    private void connectReferrer(Context context) {
        try {

            // Each attempt builds a fresh client that replaces any previous one; the result
            // arrives later in the listener, not here.
            referrerClient = InstallReferrerClient.newBuilder(context).build();

            referrerClient.startConnection(createReferrerListener(context));

        } catch (Exception e) {
            // A failure to build or connect is only printed; no failure report is sent and no
            // retry is posted.
            e.printStackTrace();
        }
    }

    /**
     * 获取 Referrer 数据
     */
    private void handleReferrerData(Context context) {
        // The client is null if release ran before this callback; that case is reported as code 10
        // without calling release again.
        if(referrerClient == null){
            onConnectFailure(ERROR_SERVICE_NULL);
            return ;
        }
        ReferrerDetails response = null;
        try {
            // A RemoteException leaves response null, which the next check reports as code 11
            // before releasing, with no retry.
            response = referrerClient.getInstallReferrer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if(response == null ){
            onConnectFailure(ERROR_DATA_NULL);
            release();
            return;
        }

        // 获取数据
        String referrerUrl = response.getInstallReferrer();
        long referrerClickTime = response.getReferrerClickTimestampSeconds();
        long appInstallTime = response.getInstallBeginTimestampSeconds();
        boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

        Log.d(TAG, "InstallReferrerManager:handleData:referrerUrl="
                + referrerUrl
                + ", referrerClickTime="
                + referrerClickTime
                + ", appInstallTime="
                + appInstallTime
                + ", instantExperienceLaunched="
                + instantExperienceLaunched);

        String cn = null;

        try {
            // Splits on '&' and then on '='. Only pairs with exactly one '=' count, and the key is
            // trimmed and lowercased. The first utm_source wins, so
            // "utm_source=google&utm_medium=cpc" gives cn "google"; the value is not decoded.
            if(!TextUtils.isEmpty(referrerUrl)){
                String[] arrays =referrerUrl.split("&");
                if(arrays != null && arrays.length > 0){
                    for(int i=0;i<arrays.length;i++){
                        String[] subArray = arrays[i].split("=");
                        if(subArray.length == 2){
                            String key = subArray[0].trim().toLowerCase();
                            if(UTM_SOURCE_KEY.equals(key)){
                                cn = subArray[1];
                                break;
                            }
                        }
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //如果没有获取到源就设置默认源
            if(TextUtils.isEmpty(cn)){
                // This runs in finally, so the fixed default also applies when parsing throws
                // partway through.
                cn = "10000000";
            }
        }

        String cn2 = buildCampaignKey(referrerUrl);

        Log.d(TAG, "handleData:cn=" + cn+", cn2=" + cn2);
        // Saving, reporting with code 0 and setting the flag happen in that order, before release.
        PrivacyUtils.saveCampaign(context,cn,cn2);
        reportReferrer(0, cn, referrerClickTime,appInstallTime,instantExperienceLaunched);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(INIT_FLAG_KEY, true).apply();

        release();
    }

    private static final String CLICK_ID_KEY = "clickid";
    private static final String PID_KEY = "pid";
    private static final String AF_SITE_ID_KEY = "af_siteid";
    private static final String UTM_SOURCE_KEY = "utm_source";

    /**
     * 拼接cn2
     */
    private String buildCampaignKey(String referrerUrl){
        // Returns null for an empty referrer, which is then saved as cn2 unchanged.
        if(TextUtils.isEmpty(referrerUrl)){
            return null;
        }

        HashMap<String,String> map = new HashMap<>();
        String s = null;
        StringBuilder sb = new StringBuilder();
        try{
            // Unlike the utm_source parse, keys here are matched exactly as written, and a
            // repeated key keeps its last value.
            String[] arrays = referrerUrl.split("&");
            if(arrays != null && arrays.length > 0){
                for(int i=0;i<arrays.length;i++){
                    String[] subArray = arrays[i].split("=");
                    if(subArray != null && subArray.length == 2){
                        map.put(subArray[0],subArray[1]);
                    }
                }
            }
        }catch (Exception e){
        }

        // Joins pid, af_siteid and clickid in that order, with '#' after the first two, so
        // "pid=a&af_siteid=b&clickid=c" gives "a#b#c", and pid=a alone gives "a#".
        if(map.containsKey(PID_KEY)){
            sb.append(map.get(PID_KEY));
            sb.append("#");
        }
        if(map.containsKey(AF_SITE_ID_KEY)){
            sb.append(map.get(AF_SITE_ID_KEY));
            sb.append("#");
        }
        if(map.containsKey(CLICK_ID_KEY)){
            sb.append(map.get(CLICK_ID_KEY));
        }

        String s2 = sb.toString();
        // An empty builder means none of the three keys was present, and that case returns null.
        if(!s2.isEmpty()){
            s = s2;
        }

        return s;

    }

    /**
     * release, handler 和 referrerClient
     */
    public void release() {
        if(referrerClient != null) {
            referrerClient.endConnection();
            referrerClient = null;
        }
        // Removing all callbacks cancels any reconnect still pending on the handler.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 创建监听器
     */
    private InstallReferrerStateListener createReferrerListener( final Context context) {
        return new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                // OK handles the data. FEATURE_NOT_SUPPORTED reports and releases without retry.
                // SERVICE_UNAVAILABLE reports and then falls through to retry. Other codes retry
                // without a report.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        handleReferrerData(context);
                        return;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        onConnectFailure(responseCode);
                        release();
                        return;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        onConnectFailure(responseCode);
                        break;
                    default:
                        break;
                }

                // Reached for SERVICE_UNAVAILABLE and for any unhandled code. With retryCount at
                // 2, it becomes 3 and one more attempt is posted; the next failure then releases.
                if(retryCount < MAX_RETRY_COUNT){
                    retryCount++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectReferrer(context);
                        }
                    }, 2000);
                }else{

                    // 释放服务
                    release();
                }


            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        };
    }

    /**
     * 连接谷歌服务，获取数据失败
     */
    private void onConnectFailure(int errorCode) {
        Log.d(TAG, "InstallReferrerManager:connectFailure:errorCode=" + errorCode);
        // Failure reports send cn "0", zero timestamps and a false flag, which reportReferrer
        // turns into "2".
        reportReferrer(errorCode, "0",0,0,false);
    }


    /**
     * 上报。
     */
    public static void reportReferrer(int code, String cn , long clktime, long intime,boolean value) {
        // Every value is sent as a string, and the boolean becomes "1" for true or "2" for false.
        StatsReporter.report(true, "beautify_referrer",
                "code", String.valueOf(code),
                "url", cn,
                "clktime",String.valueOf(clktime),
                "intime",String.valueOf(intime),
                "value",value?"1":"2");
    }
}
