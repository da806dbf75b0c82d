/*
 * Tests that starting the game under Robolectric, with the stubbed channel SDK and Unity player,
 * sets up the app, the Unity view and the service reports. Each test builds its own GameShell,
 * reads what the SDK service received through GameShell.received(path), and reads what Unity got
 * through the static UnityPlayer.sentMessages. The pause test drives the activity's lifecycle
 * through shell.controller. The no-key test edits the package meta-data before the shell is built,
 * so the start sees the change.
 */
package com.melvario.storm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.melvario.anysdk.Fhyl_AnySDKBaseUser;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StormTestRunner.class)
public class StartTest {
    @Test
    public void startInitialisesTheSdkReportsTheStartAndShowsTheUnityView() throws Exception {
        GameShell shell = new GameShell();

        assertTrue(shell.activity.getApplication() instanceof StormApplication);
        // The Unity view must be the first child of the activity's content frame.
        assertTrue(((android.view.ViewGroup) shell.activity.findViewById(android.R.id.content))
                .getChildAt(0) instanceof UnityPlayer);
        assertNull(ShadowToast.getLatestToast()); // the channel SDK's init answered success
        Map<String, String> open = GameShell.received("/Login/OpenAnySdk").get(0);
        assertEquals("21", open.get("channelId"));
        assertEquals("storm", open.get("gamecode"));
        assertEquals(Fhyl_AnySDKBaseUser.IMEI, open.get("imei"));
        Map<String, String> start = GameShell.received("/DataCollectionApi/GameStartLog").get(0);
        assertEquals(Fhyl_AnySDKBaseUser.Deviceid, start.get("deviceid"));
        // Before any login the start log carries accountid "0".
        assertEquals("0", start.get("accountid"));
    }

    @Test
    public void pauseReportsTheEndAndResumeTheStart() throws Exception {
        GameShell shell = new GameShell();
        shell.controller.pause();
        shell.controller.resume();

        // Only the presence of onlineseconds is checked, because its value depends on how long the
        // test ran.
        assertNotNull(GameShell.received("/DataCollectionApi/GameEndLog").get(0).get("onlineseconds"));
        // One start log comes from building the shell and one from resume, so two in all.
        assertEquals(2, GameShell.received("/DataCollectionApi/GameStartLog").size());
    }

    @Test
    public void channelInitWithoutAnAppKeyShowsTheFailureToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This edits Robolectric's package info for this package, and it must come before new
        // GameShell() so the start reads the emptied appkey.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("appkey", "");
        new GameShell();

        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void initSdkBindsTheGameObject() throws Exception {
        GameShell shell = new GameShell();
        shell.activity.InitSDK("GameObj");
        shell.activity.ReportUserInfo("u1", "3", "hero", "s1", "r1", "0", "S1", 0L, "login");

        // Each entry of sentMessages is {target, method, message}, so after InitSDK the first
        // message goes to the bound object "GameObj".
        assertEquals("GameObj", UnityPlayer.sentMessages.get(0)[0]);
        assertEquals("SetProperty", UnityPlayer.sentMessages.get(0)[1]);
        assertEquals("11", UnityPlayer.sentMessages.get(0)[2]);
        // The second message, sent by ReportUserInfo, also goes to "GameObj", so the binding from
        // InitSDK still holds.
        assertEquals("GameObj", UnityPlayer.sentMessages.get(1)[0]);
    }
}
