/*
 * Stand-in for the Baidu channel SDK (sign-in, float window, pay, exit), not the real SDK.
 * Like the SDK, it answers on the main thread after the call returns. Init answers 0 when the
 * setting has an app id and key; login answers 0 with a fresh uid and token; pay answers unpaid
 * (-31). Only a test's own call (setLoginResult, setPayResult) makes them answer otherwise;
 * switchAccountInFloatWindow and invalidateSession play what a user or the channel would do.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    public static final int PAY_UNPAID = -31;

    private static int loginResult, payResult = PAY_UNPAID, users;
    private static String loginUid, loginAccessToken;
    private static IResponse<Void> sessionInvalidListener, changeAccountListener;
    private static PayOrderInfo lastPayOrder;

    public static void initApplication(Application application) {
        Log.i("BDGameSDK", "initApplication " + application.getPackageName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
        boolean ok = setting.appId > 0 && setting.appKey != null && !setting.appKey.isEmpty();
        answer(listener, ok ? 0 : -10, ok ? "init ok" : "app id or key missing", null);
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void showFloatView(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void login(IResponse<Void> listener) {
        if (loginResult == 0)
            newUser();
        answer(listener, loginResult, "login " + loginResult, null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
        lastPayOrder = order;
        answer(listener, payResult, "pay " + payResult, order);
    }

    public static void gameExit(Context context, final OnGameExitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onGameExit();
            }
        });
    }

    // ---- what a user, the channel or a test does ----

    /** the user switches to another account in the float window */
    public static void switchAccountInFloatWindow() {
        newUser();
        answer(changeAccountListener, 0, "account changed", null);
    }

    /** the channel ends the signed-in session */
    public static void invalidateSession() {
        answer(sessionInvalidListener, 0, "session invalid", null);
    }

    public static void setLoginResult(int resultCode) {
        loginResult = resultCode;
    }

    public static void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    public static PayOrderInfo getLastPayOrder() {
        return lastPayOrder;
    }

    /** back to the defaults: login succeeds, pay answers unpaid */
    public static void reset() {
        loginResult = 0;
        payResult = PAY_UNPAID;
        lastPayOrder = null;
    }

    private static void newUser() {
        users++;
        loginUid = "bd" + users;
        loginAccessToken = UUID.randomUUID().toString();
    }

    private static <T> void answer(final IResponse<T> listener, final int code, final String desc, final T extra) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onResponse(code, desc, extra);
            }
        });
    }
}
