/*
 * Runs the game shell once from launch to destroy as a program that prints what happens instead of
 * asserting it. main runs the single play method through JUnit, so the Robolectric runner builds
 * the Android environment first. play creates the local service, launches the manifest's launcher
 * activity, then makes the game's calls in order, calling settle after each. settle lets pending
 * main-looper work run and prints only the UnityPlayer messages added since the previous step,
 * using the shown counter that all its calls share.
 */
package com.melvario.storm.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.melvario.util.Fhyl_MetaDataUtil;

import com.melvario.storm.StormTestRunner;
import com.melvario.storm.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import example.sdkservice.SdkServiceServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Android (Robolectric) launches the manifest's launcher activity, then this plays the
 * game's C# side, calling the activity's public methods as the game does and printing each message
 * the game receives. The SDK service's replacement (stubs/) answers on this machine. Not a test.
 */
@RunWith(StormTestRunner.class)
public class StormStart {
    /**
     * Index of the first UnityPlayer.sentMessages entry not yet printed; settle advances it, so
     * each message is printed once across all steps.
     */
    private int shown;

    public static void main(String[] args) {
        // Going through JUnitCore rather than calling play directly lets the RunWith runner set up
        // Android first; failures print as traces and the exit status is 0 only when play passed.
        Result result = new JUnitCore().run(StormStart.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The service is keyed with the manifest meta-data APPKEY, which is "" when absent, on
        // port 443. It is created before the launch and stopped only after the activity is
        // destroyed.
        SdkServiceServer service = new SdkServiceServer(Fhyl_MetaDataUtil.getMetaDataValue("APPKEY", context), 443);
        // The activity class is whatever the manifest names as launcher; asSubclass throws
        // ClassCastException if it is not a UnityPlayerActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("== Android starts " + launch.getComponent().getClassName());
        ActivityController<? extends UnityPlayerActivity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(UnityPlayerActivity.class), launch);
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
        // activity is fully shown before the first game call.
        UnityPlayerActivity game = controller.setup().get();
        // Prints the first child of the content frame, which is the view the activity set as its
        // content.
        settle("shown: " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));

        game.InitSDK("GameObj");
        settle("InitSDK(\"GameObj\")");
        game.Login();
        settle("Login()");
        game.ReportUserInfo("player1", "5", "Hero", "s1", "role1", "0", "Server 1", 1700000000L, "enterServer");
        settle("ReportUserInfo(...)");
        game.ReportAccountLevelUp("5", "6", "0");
        settle("ReportAccountLevelUp(\"5\", \"6\", \"0\")");
        game.SDKPay("", "game-order-1", "player1", "6", "gem60", "60", "60 gems", "s1", "role1", "Hero", "0", "6", "0", "Server 1");
        settle("SDKPay(..., \"6\", ...)");
        game.Logout("player1", "6", "Hero", "s1");
        settle("Logout(...)");
        // Ending the lifecycle in the order pause, stop, destroy runs the activity's own teardown
        // before the last settle prints what it caused.
        controller.pause().stop().destroy();
        settle("the activity ends");
        // Stopped after the final settle, so requests made during teardown still had the service
        // to reach.
        service.stop();
    }

    /** lets the requests and the channel SDK answer, then prints what the game received */
    private void settle(String step) throws InterruptedException {
        System.out.println("== " + step);
        // Twenty rounds of a 50 ms sleep followed by a main-looper idle give about one second for
        // work posted from other threads to be run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each message is an array of object name, method and argument, printed as
        // object.method("argument").
        for (; shown < UnityPlayer.sentMessages.size(); shown++) {
            String[] message = UnityPlayer.sentMessages.get(shown);
            System.out.println("   game <- " + message[0] + "." + message[1] + "(\"" + message[2] + "\")");
        }
    }
}
