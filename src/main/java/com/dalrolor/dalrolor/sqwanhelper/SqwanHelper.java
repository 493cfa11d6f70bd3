/*
 * Bridges a Unity game to GameUSDK. One shared instance forwards the game's calls to the SDK, and
 * its listeners turn SDK results into underscore-joined strings that go back to Unity through
 * PluginCallback. init records its outcome in the static SDK_INIT_STATUS, which isInitOk reads;
 * once that value is 1, further init calls do nothing. Login and the switch-account listener store
 * the user in curUser and the static token, and SetGameUGameData fills uGameData, which every
 * Report* call copies into a fresh record tagged with an event type. The remaining methods mostly
 * pass Activity lifecycle events and resource hooks straight through to the SDK.
 */
package com.dalrolor.dalrolor.sqwanhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.share.IShareCallback;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.dalrolor.dalrolor.newplugin.PluginCallback;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Every SDK call that takes an activity uses UnityPlayer.currentActivity, so it must be set when
 * these methods run; curUser and uGameData belong to each instance, while token and
 * SDK_INIT_STATUS are shared statics.
 */
public class SqwanHelper {

    /**
     * Created when the class loads; the implicit public constructor still allows other instances,
     * and each would have its own curUser and uGameData but the same static token and init status.
     */
    public static SqwanHelper instance = new SqwanHelper();
    private static String appkey = "";
    /**
     * 1 means the SDK reported init success; 0 covers both not yet initialised and init failed,
     * because initFail also writes 0.
     */
    public static int SDK_INIT_STATUS = 0;
    /**
     * Set on login success and on a floating-window account switch; stays empty until one of those
     * happens.
     */
    public static String token = "";
    /**
     * Replaced by the GameUser from loginSuccess or from the SDK after an account switch; read by
     * GetSDKUserData.
     */
    public GameUser curUser = new GameUser();
    /**
     * Holds the latest role and zone details from SetGameUGameData and serves as the template for
     * every data report.
     */
    public GameUGameData uGameData = new GameUGameData();

    public static boolean IsFeatureSupported(int featureType) {
        return GameUSDK.getInstance().isFeatureSupported(featureType);
    }

    /**
     * Checks support first, so an unsupported feature type is ignored instead of being passed to
     * the SDK.
     */
    public static void PerformFeature(int featureType) {
        if (GameUSDK.getInstance().isFeatureSupported(featureType)) {
            GameUSDK.getInstance().performFeature(featureType);
        }
    }

    /**
     * shareType becomes the options scene, and sharePlatformId selects the share type paired with
     * the bitmap config; the outcome only appears as a toast and is not sent to Unity.
     */
    public static void ShareImageByBitMap(Bitmap bitmap, int shareType, int sharePlatformId) {
        ImageShareConfig config = new ImageShareConfig();
        config.setBitmap(bitmap);
        ShareOptions options = (new ShareOptions.Builder()).scene(shareType).type(sharePlatformId, config).build();
        GameUSDK.getInstance().getSharePlugin().share(UnityPlayer.currentActivity, options, new IShareCallback() {
            @Override
            public void shareSuccess() {
                Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void shareFail(int code, String msg) {
                // Failure toast is the code in brackets followed by the message, e.g. code 3 with
                // message "x" shows "[3]x".
                Toast.makeText(UnityPlayer.currentActivity, "[" + code + "]" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as ShareImageByBitMap, except the image config carries a URL instead of a bitmap.
     */
    public static void ShareImageByUrl(String url, int shareType, int sharePlatformId) {
        ImageShareConfig config = new ImageShareConfig();
        config.setImageUrl(url);
        ShareOptions options = (new ShareOptions.Builder()).scene(shareType).type(sharePlatformId, config).build();
        GameUSDK.getInstance().getSharePlugin().share(UnityPlayer.currentActivity, options, new IShareCallback() {
            @Override
            public void shareSuccess() {
                Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void shareFail(int code, String msg) {
                Toast.makeText(UnityPlayer.currentActivity, "[" + code + "]" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new object rather than changing uGameData, so the event type and the forced "-1"
     * level-change time never leak into the stored role data.
     */
    private GameUGameData getReportGameData(int eventType) {
        GameUGameData info = new GameUGameData();
        info.setDataType(eventType);
        info.setZoneId(uGameData.getZoneId());
        info.setZoneName(uGameData.getZoneName());
        info.setRoleId(uGameData.getRoleId());
        info.setRoleName(uGameData.getRoleName());
        info.setPartyName(uGameData.getPartyName());
        info.setVipLevel(uGameData.getVipLevel());
        info.setBalance(uGameData.getBalance());
        info.setRoleLevel(uGameData.getRoleLevel());
        info.setPower(uGameData.getPower());
        info.setRoleCTime(uGameData.getRoleCTime());
        // 选服、创角、进入游戏时等级变化时间固定上报 "-1"
        if (eventType == 1001 || eventType == 1002 || eventType == 1003) {
            info.setRoleLevelMTime("-1");
        } else {
            info.setRoleLevelMTime(uGameData.getRoleLevelMTime());
        }
        return info;
    }

    /**
     * Uses the logout path, so Unity learns of the change only through the cancel-login callback
     * when logout succeeds.
     */
    public void ChangeAccount() {
        Logger.d("主动切换账号");
        Logout();
    }

    /**
     * The process ends only after the SDK calls exitSuccess; finish() closes the Unity activity
     * and System.exit(0) then stops the whole process.
     */
    public void Exit() {
        Logger.d("------Exit------");
        GameUSDK.getInstance().exit(UnityPlayer.currentActivity, new GameUExitListener() {
            public void exitSuccess() {
                Logger.d("------ShowExit2------");
                UnityPlayer.currentActivity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Joins eight SDK identifiers with underscores; params is written with toString and the game
     * channel as JSON, and either one appears as "null" when it is null, so the number of fields
     * stays fixed.
     */
    public String GetSDKID() {
        String str = ""
                + GameUSDK.getInstance().getAppKey() + "_"
                + GameUSDK.getInstance().getChildGameId() + "_"
                + GameUSDK.getInstance().getPlatformId() + "_"
                + GameUSDK.getInstance().getSQGameId() + "_"
                + GameUSDK.getInstance().getAppId() + "_"
                + GameUSDK.getInstance().getInterceptorPid() + "_"
                + SafeToStr(GameUSDK.getInstance().getParams()) + "_"
                + SafeToJsonStr(GameUSDK.getInstance().getGameChannel());
        Logger.d("GetSDKID " + str);
        return str;
    }

    /**
     * Produces uid_uname_puid_token from curUser; before any login it reads the fields of the
     * default GameUser created with the instance.
     */
    public String GetSDKUserData() {
        if (curUser == null) {
            return "";
        }
        return ""
                + curUser.getUid() + "_"
                + curUser.getUname() + "_"
                + curUser.getPuid() + "_"
                + curUser.getToken();
    }
    /**
     * Parses a JSON object with fastjson into a HashMap; null input returns null, which
     * ReportEvent passes on as its extra map, and malformed JSON throws from the parser.
     */
    public HashMap<String, String> JsonToMap(String jsonStr){
        if (jsonStr==null||jsonStr=="")
        {
            return null;
        }
        return JSON.parseObject(jsonStr,HashMap.class);
    }
    /**
     * Unity gets a single string: on success the token followed by four SDK identifiers, all
     * underscore-joined; on failure "null_" plus code and message, e.g. code 5 with "cancel" gives
     * "null_5_cancel".
     */
    public void Login() {
        Logger.d("------Login------");
        GameUSDK.getInstance().login(UnityPlayer.currentActivity,
                new GameULoginListener() {
                    public void loginSuccess(GameUser mUser) {
                        // Stored before the string is sent, so GetSDKUserData already returns the
                        // new user when Unity reacts to the callback.
                        curUser = mUser;
                        Logger.d("登录成功:\n uid:" +
                                mUser.getUid() + "\n uname:" + mUser.getUname() + "\n puid:" +
                                mUser.getPuid());
                        token = mUser.getToken();
                        PluginCallback.Sendunity3dLoginData
                                (
                                        token + "_" +
                                                GameUSDK.getInstance().getSQGameId() + "_" +
                                                GameUSDK.getInstance().getPlatformId() + "_" +
                                                GameUSDK.getInstance().getChildGameId() + "_" +
                                                GameUSDK.getInstance().getClientId()
                                );
                    }

                    public void loginFail(int code, String msg) {
                        Logger.d("登录失败 msg:" + msg + " \n code:" + code);
                        PluginCallback.Sendunity3dLoginData
                                ("null_" +
                                        code + "_" + msg
                                );
                    }
                });
    }

    /**
     * Unity hears only about success, through Sendunity3dCancelLogin; a failed logout is only
     * logged.
     */
    public void Logout() {
        Logger.d("------Logout------");
        GameUSDK.getInstance().logout(UnityPlayer.currentActivity,
                new GameULogoutListener() {
                    @Override
                    public void logoutSuccess() {
                        Logger.d("ListenerBackToGameLogin onSuccess");
                        PluginCallback.Sendunity3dCancelLogin();
                    }

                    @Override
                    public void logoutFail(int code, String msg) {
                        Logger.d("setBackToGameLoginListener fail code: " + code + "  msg:" + msg);
                    }
                });
    }

    /**
     * All arguments arrive as strings from Unity; dpid is final because both pay callbacks put it
     * in the result, e.g. "1_gem100_finish" on success or "0_gem100_" plus the message on failure.
     */
    public void Pay(String doid, final String dpid, String dpn, String dmoney, String dradio, String dsid, String dsname, String drid, String drname, String dserverTime, String dsign, String dext, String gid) {
        Logger.d("------Pay------");
        GameUOrder order = new GameUOrder();
        order.setCpOrderId(doid);
        order.setProductId(dpid);
        order.setProductName(dpn);
        // dmoney, dradio and dsid must be numeric, e.g. "6.00" becomes 6.0f; otherwise a
        // NumberFormatException is thrown before the SDK is called.
        order.setRealPayMoney(Float.parseFloat(dmoney));
        order.setRadio(Integer.parseInt(dradio));
        order.setServerId(Integer.parseInt(dsid));
        order.setServerName(dsname);
        order.setRoleId(drid);
        order.setRoleName(drname);
        order.setOrderTime(dserverTime);
        order.setSign(dsign);
        order.setChildGameId(gid);
        order.setExt(dext);
        GameUSDK.getInstance().pay(UnityPlayer.currentActivity, order,
                new GameUPayListener() {
                    public void paySuccess() {
                        Logger.d("充值成功");
                        PluginCallback.Sendunity3dPayResult("1_" + dpid + "_finish");
                    }

                    public void payFail(int code, String msg) {
                        Logger.d("充值失败" + msg);
                        PluginCallback.Sendunity3dPayResult("0_" + dpid + "_" + msg);
                    }
                });
    }

    public void ReportCreateRole() {
        // Event type 1002 is the create-role report; its level-change time is forced to "-1".
        GameUGameData info = getReportGameData(1002);
        GameUSDK.getInstance().reportData(info);
        Logger.d("创建角色 --> " + info.toString());
    }

    public void ReportEnterGame() {
        // Event type 1003 is the enter-game report; its level-change time is forced to "-1".
        GameUGameData info = getReportGameData(1003);
        GameUSDK.getInstance().reportData(info);
        Logger.d("进入游戏 --> " + info.toString());
    }

    /**
     * Empty or null ids become 0 through SafeToInt, and extra is expected to be a JSON object
     * string, converted to a map or null.
     */
    public void ReportEvent(String parentid, String eventId, String eventName, String extra) {
        GameUSDK.getInstance().reportEvent(SafeToInt(parentid), SafeToInt(eventId), eventName, JsonToMap(extra));
    }

    public void ReportRoleUpdate() {
        // 1004 is the only report type that keeps the stored RoleLevelMTime.
        GameUGameData info = getReportGameData(1004);
        GameUSDK.getInstance().reportData(info);
        Logger.d("角色升级 --> " + info.toString());
    }

    public void ReportSelectServer() {
        // Event type 1001 is the select-server report, sent when the create-role page is reached.
        GameUGameData info = getReportGameData(1001);
        GameUSDK.getInstance().reportData(info);
        Logger.d("选服成功(到达创角页) --> " + info.toString());
    }

    /**
     * Goes down the same logout path as ChangeAccount.
     */
    public void SDKLogout() {
        Logger.d("------SDKLogout------");
        Logout();
    }

    /**
     * null or "" gives 0; other text goes to Integer.parseInt, so "12" gives 12 and "abc" throws
     * NumberFormatException.
     */
    public int SafeToInt(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * Returns "null" for a null value and "" when serialisation throws, so in GetSDKID the two
     * cases can be told apart.
     */
    public String SafeToJsonStr(Object str) {
        try {
            if (str == null) {
                return "null";
            }
            return JSON.toJSONString(str);
        } catch (Exception e) {
            Logger.d("SafeToJsonStr err " + e.getMessage());
        }
        return "";
    }

    /**
     * Same null and error handling as SafeToJsonStr, but it uses toString instead of JSON.
     */
    public String SafeToStr(Object str) {
        try {
            if (str == null) {
                return "null";
            }
            return str.toString();
        } catch (Exception e) {
            Logger.d("SafeToStr err " + e.getMessage());
        }
        return "";
    }

    /**
     * Fields are set in order, and balance, roleLevel and power are parsed on the way; a
     * non-numeric balance throws after the zone, role, party and VIP fields are already updated,
     * leaving the later fields unchanged.
     */
    public void SetGameUGameData(String zoneId, String zoneName, String roleId, String roleName,
                                 String partyName, String vipLevel, String balance, String roleLevel, String power, String roleCTime, String roleLevelMTime) {
        uGameData.setZoneId(zoneId);
        uGameData.setZoneName(zoneName);
        uGameData.setRoleId(roleId);
        uGameData.setRoleName(roleName);
        uGameData.setPartyName(partyName);
        uGameData.setVipLevel(vipLevel);
        uGameData.setBalance(Integer.parseInt(balance));
        uGameData.setRoleLevel(Integer.parseInt(roleLevel));
        uGameData.setPower(Long.parseLong(power));
        uGameData.setRoleCTime(roleCTime);
        uGameData.setRoleLevelMTime(roleLevelMTime);
    }


    /**
     * Same exit flow as Exit: the process ends only when the SDK reports exitSuccess.
     */
    public void ShowExit() {
        Logger.d("------ShowExit------");
        GameUSDK.getInstance().exit(UnityPlayer.currentActivity, new GameUExitListener() {
            public void exitSuccess() {
                Logger.d("------ShowExit2------");
                UnityPlayer.currentActivity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Returns whatever the SDK gives back for the host's own AssetManager; the ClassLoader and
     * Resources hooks below follow the same pattern.
     */
    public AssetManager getAssets(AssetManager assets) {
        return GameUSDK.getInstance().getAssets(assets);
    }

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return GameUSDK.getInstance().getClassLoader(classLoader);
    }

    public Resources getResources(Resources resources) {
        return GameUSDK.getInstance().getResources(resources);
    }

    /**
     * Returns early only after a successful init; calls made while the first init is still pending
     * see status 0 and start init again.
     */
    public void init() {
        if (isInitOk()) {
            return;
        }

        SDK_INIT_STATUS = 0;
        Logger.d("init UnityPlayer.currentActivity:" + UnityPlayer.currentActivity);

        // Registered before init so that an account switch from the floating window is handled
        // from the start.
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                Logger.d("悬浮窗切换账号成功");
                // Reads the new user from the SDK, then sends Unity the same token-and-identifiers
                // string as login, but through the change-account channel.
                curUser = GameUSDK.getInstance().getGameUser();
                token = GameUSDK.getInstance().getGameUser().getToken();
                PluginCallback.Sendunity3dChangeAccount
                        (
                                token + "_" +
                                        GameUSDK.getInstance().getSQGameId() + "_" +
                                        GameUSDK.getInstance().getPlatformId() + "_" +
                                        GameUSDK.getInstance().getChildGameId() + "_" +
                                        GameUSDK.getInstance().getClientId()
                        );
            }

            @Override
            public void logoutFail(int code, String msg) {
                Logger.d("悬浮窗切换账号失败:\n code:" + code + "  msg:" + msg);
            }
        });

        Logger.d("GameUSDK.getInstance().init");
        // The outcome reaches Unity as "1" or "0" through Sendunity3dSdkInitStatus, and the SDK
        // identifiers are logged once init succeeds.
        GameUSDK.getInstance().init(UnityPlayer.currentActivity, new GameUInitListener() {
            public void initSuccess() {
                SDK_INIT_STATUS = 1;
                Logger.d("SDK初始化完成");
                Logger.d(GetSDKID());
                PluginCallback.Sendunity3dSdkInitStatus("1");
            }

            public void initFail(int code, String msg) {
                SDK_INIT_STATUS = 0;
                Logger.d("SDK初始化失败" + msg);
                PluginCallback.Sendunity3dSdkInitStatus("0");
            }
        });
    }

    /**
     * The result goes to Unity through the common callback, keyed " initAdModule" with a leading
     * space, with "success" or "fail".
     */
    public void initAdModule(String adAppId) {
        Logger.d("initAdModule begin");
        // 调用广告初始化
        GameUSDK.getInstance().getAdPlugin().initAd(UnityPlayer.currentActivity, adAppId, new GameUInitListener() {
            public void initSuccess() {
                Logger.d("initAdModule 广告初始化成功");
                PluginCallback.Sendunity3dOnReceiveCommonCallBack(" initAdModule", "success");
            }

            public void initFail(int code, String msg) {
                Logger.d("initAdModule 广告初始化失败, i:" + code + ", msg:" + msg);
                PluginCallback.Sendunity3dOnReceiveCommonCallBack(" initAdModule", "fail");
            }
        });
    }

    public boolean isInitOk() {
        return SDK_INIT_STATUS == 1;
    }

    /**
     * Sends Unity events under the key " loadAndPlayAd" (with a leading space): "begin" when the
     * ad shows, "success_" plus ext when a reward ad finishes, and "fail_code_msg" on error.
     */
    public void loadAndPlayAd(String key, String ext) {
        Logger.d("loadAndPlayAd begin, adCode:" + key + " ext:" + ext);
        // 构造对象
        GameUADConfig config = new GameUADConfig.Builder()
                .setAdCde(key)   //基地给的广告信息类型标识
                .setAutoPlayCachedAd(true)    //设置缓存到本地，有视频广告时自动播放，不再需要另外播放广告。如果选为false，在onAdCached方法中可以自行播放
                .setHorizontal(true)       //设置为横屏模式
                .setMediaExtra(ext)                         //此字段由游戏方维护，保证唯一。基地根据该字段判断奖励
                .build();
        GameUSDK.getInstance().getAdPlugin().loadAd(UnityPlayer.currentActivity, config, new GameULoadAdListener() {
            @Override
            public void onAdShow() {
                // 广告开始播放时回调
                Logger.d("loadAndPlayAd 广告开始播放了");
                PluginCallback.Sendunity3dOnReceiveCommonCallBack(" loadAndPlayAd", "begin");
            }

            @Override
            public void onAdComplete(String ext) {              //奖励类广告，播完时回调，非奖励类广告不回调
                Logger.d("loadAndPlayAd 广告看完了，发奖吧, ext:" + ext);
                PluginCallback.Sendunity3dOnReceiveCommonCallBack(" loadAndPlayAd", "success_" + ext);
            }

            @Override
            public void onAdCached() {                           //广告缓存完成时回调。这里设置了自动播放缓存广告，该回调不会触发
            }

            @Override
            public void onAdError(int code, String msg) {
                Logger.d("loadAndPlayAd 观看广告失败，错误码是：" + code);
                PluginCallback.Sendunity3dOnReceiveCommonCallBack(" loadAndPlayAd", "fail_" + code + "_" + msg);
            }
        });
    }

    /**
     * The lifecycle forwarders from here on do nothing unless the host activity calls them from
     * its matching callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also tells Unity about the change, with an empty payload.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
        PluginCallback.Sendunity3dConfigurationChanged("");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        GameUSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onDestroy() {
        GameUSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        GameUSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        GameUSDK.getInstance().onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        GameUSDK.getInstance().onRestart();
    }

    public void onResume() {
        GameUSDK.getInstance().onResume();
    }

    public void onStart() {
        GameUSDK.getInstance().onStart();
    }

    public void onStop() {
        GameUSDK.getInstance().onStop();
    }

    public void performFeature() {
        // Runs feature 7 with a page listener; both outcomes are only logged and nothing is sent
        // to Unity.
        GameUSDK.getInstance().performFeature(7, new GameUGoPageListener() {
            public void performSuccess(int code) {
                Logger.d("已成功绑定手机，研发处理领取礼包事宜，");
            }

            public void performFail(int code, String s) {
                Logger.d("绑定手机失败 [" + s + "]");
            }
        });

    }

    /**
     * Runs feature 15 only when the SDK reports that it is supported.
     */
    public void performFeatureCollectPersonal() {
        if (GameUSDK.getInstance().isFeatureSupported(15)) {
            GameUSDK.getInstance().performFeature(15);
        }
    }

    /**
     * Runs feature 16 only when the SDK reports that it is supported.
     */
    public void performFeatureCollectThird() {
        if (GameUSDK.getInstance().isFeatureSupported(16)) {
            GameUSDK.getInstance().performFeature(16);
        }
    }

    public void sendLog(String log) {
    }

    /**
     * One flag drives both the debug and sandbox settings, so turning on debugging also turns on
     * sandbox, and the SDK log level is always set to 3.
     */
    public void setDebug(boolean isDebug) {
        GameUSDKCheckList.isDebug = isDebug;
        GameUSDKCheckList.isSandbox = isDebug;
        LoggerU.setDebug(isDebug);
        LoggerU.setDebugLevel(3);
    }

    /**
     * Only gives the SDK its pre-start hook; this method does not start the activity.
     */
    public void startActivity(Activity activity, Intent intent) {
        GameUSDK.getInstance().beforeStartActivity(activity, intent);
    }

    /**
     * Uses the same pre-start hook as startActivity; requestCode is not passed to the SDK.
     */
    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        GameUSDK.getInstance().beforeStartActivity(activity, intent);
    }
}
