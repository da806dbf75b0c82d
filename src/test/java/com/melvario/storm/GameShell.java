/*
 * Gives each test a freshly launched game activity with shared state reset. One SdkServiceServer
 * is kept across tests in a static field. Its request log, the UnityPlayer message list, the
 * BDGameSDK state and the stored account id are cleared in the constructor before the launch. idle
 * runs queued main-looper work. messages filters the game's received messages by method name, and
 * received filters the service's requests by address ending.
 */
package com.melvario.storm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.melvario.anysdk.Fhyl_AnySDKBaseUser;
import cn.melvario.util.Fhyl_MetaDataUtil;

import com.baidu.gamesdk.BDGameSDK;
import com.unity3d.player.UnityPlayer;

import example.sdkservice.SdkServiceServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: the game shell started as Android starts it, with the SDK service's replacement. */
class GameShell {
    /**
     * Created by the first shell and reused by every later one; nothing here stops it.
     */
    static SdkServiceServer service;

    final ActivityController<UnityPlayerActivity> controller;
    final UnityPlayerActivity activity;

    /** launches the manifest's launcher activity; requests run at once, answers when idle() */
    GameShell() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (service == null)
            service = new SdkServiceServer(Fhyl_MetaDataUtil.getMetaDataValue("APPKEY", context), 443);
        // Clearing before the launch means a test sees only the requests and messages its own
        // shell caused.
        service.received().clear();
        UnityPlayer.sentMessages.clear();
        BDGameSDK.reset();
        // Resets the account id to "0", the value tests check for when no account login answer
        // arrived.
        Fhyl_AnySDKBaseUser.loginAccountid = "0";
        // Runnable::run executes each AsyncTask's background step on the calling thread instead of
        // a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(UnityPlayerActivity.class), launch);
        activity = controller.setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** messages the game received by that method, in order */
    static List<String> messages(String method) {
        List<String> found = new ArrayList<String>();
        // Iterates while holding the list's lock, so appends made under the same lock cannot
        // happen mid-iteration.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages)
                if (message[1].equals(method))
                    found.add(message[2]);
        }
        return found;
    }

    /** parameters of each good request the service received at that address */
    static List<Map<String, String>> received(String address) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (service.received()) {
            for (SdkServiceServer.Request request : service.received())
                if (request.path.endsWith(address))
                    found.add(request.params);
        }
        return found;
    }
}
