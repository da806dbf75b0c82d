/*
 * Checks sign-in, account switching, logout and pay as the game sees them, reading the UnityPlayer
 * messages. BDGameSDK results are set beforehand to choose each channel outcome. signedIn builds
 * the exact login message expected for the channel's current token, so tests compare whole
 * strings. signIn launches a shell, calls InitSDK and Login, and idles so the login answer has
 * arrived.
 */
package com.melvario.storm;

import static com.melvario.storm.GameShell.idle;
import static com.melvario.storm.GameShell.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.melvario.anysdk.Fhyl_AnySDKBaseUser;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(StormTestRunner.class)
public class SignInPayTest {
    /** what the game gets on sign-in for the channel's current token */
    private static String signedIn() {
        // The token is Base64-encoded with '+' mapped to '*', '/' to '-' and '=' to '.', the same
        // mapping as getKysdBase64.
        String token = Base64.getEncoder().encodeToString(
                BDGameSDK.getLoginAccessToken().getBytes(StandardCharsets.UTF_8))
                .replace('+', '*').replace('/', '-').replace('=', '.');
        // Five fields joined by "$$$$": the token twice, channel id "21", game code "storm", then
        // the token again.
        return String.join("$$$$", token, token, "21", "storm", token);
    }

    private static GameShell signIn() throws Exception {
        GameShell shell = new GameShell();
        shell.activity.InitSDK("GameObj");
        shell.activity.Login();
        idle();
        return shell;
    }

    @Test
    public void loginSendsTheChannelTokenToTheGame() throws Exception {
        signIn();

        assertEquals(Arrays.asList(signedIn()), messages("OnLoginSuccess"));
        // The last message goes to the object name passed to InitSDK.
        String[] last = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertEquals("GameObj", last[0]);
    }

    @Test
    public void channelCancelAndFailureReachTheGame() throws Exception {
        GameShell shell = new GameShell();
        // Logins with results -20 and -21 give one OnLoginCancel and one OnLoginFail between them,
        // and no success.
        BDGameSDK.setLoginResult(-20);
        shell.activity.Login();
        idle();
        BDGameSDK.setLoginResult(-21);
        shell.activity.Login();
        idle();

        assertEquals(1, messages("OnLoginCancel").size());
        assertEquals(1, messages("OnLoginFail").size());
        assertTrue(messages("OnLoginSuccess").isEmpty());
    }

    @Test
    public void accountSwitchesReachTheGame() throws Exception {
        GameShell shell = signIn();
        // AccountSwitch answers at once: the second OnLoginSuccess is present without an idle.
        shell.activity.AccountSwitch();
        assertEquals(Arrays.asList(signedIn(), signedIn()), messages("OnLoginSuccess"));

        // A switch from the float window gives a third OnLoginSuccess plus one
        // OnAccountSwitchSuccess carrying the same text.
        BDGameSDK.switchAccountInFloatWindow();
        idle();
        assertEquals(signedIn(), messages("OnLoginSuccess").get(2));
        assertEquals(Arrays.asList(signedIn()), messages("OnAccountSwitchSuccess"));

        // After the session is invalidated, the game receives a fourth login success.
        BDGameSDK.invalidateSession();
        idle();
        assertEquals(4, messages("OnLoginSuccess").size());
    }

    @Test
    public void logoutReportsTheEndAndExitsTheChannel() throws Exception {
        GameShell shell = signIn();
        // Logout sends a GameEndLog report with onlineseconds and gives the game one
        // OnLogoutSuccess.
        shell.activity.Logout("u1", "3", "hero", "s1");
        idle();

        assertEquals(1, messages("OnLogoutSuccess").size());
        assertNotNull(GameShell.received("/DataCollectionApi/GameEndLog").get(0).get("onlineseconds"));

        // Logging in again after logout counts as a plain login, not an account switch.
        shell.activity.Login();
        idle();
        assertEquals(2, messages("OnLoginSuccess").size());
        assertTrue(messages("OnAccountSwitchSuccess").isEmpty());
    }

    @Test
    public void payIsUnpaidUnlessTheChannelSaysOtherwise() throws Exception {
        GameShell shell = signIn();
        shell.activity.SDKPay("", "go-1", "u1", "6.5", "gem", "65", "65 gems", "s1", "r1", "hero", "0", "3", "0", "S1");
        idle();

        // With the channel's pay result left at its reset value, the game gets "fail" and a toast
        // is shown.
        assertEquals(Arrays.asList("fail"), messages("OnPayFailed"));
        assertNotNull(ShadowToast.getLatestToast());
        PayOrderInfo order = BDGameSDK.getLastPayOrder();
        // The channel order carries the service's order number morderNo as its cooperator serial,
        // while the game's own order number go-1 went to GetAnySdkOrder.
        assertEquals(Fhyl_AnySDKBaseUser.morderNo, order.getCooperatorOrderSerial());
        assertEquals("go-1", GameShell.received("/Order/GetAnySdkOrder").get(0).get("gameorderno"));
        assertEquals(650, order.getTotalPriceCent());
        assertEquals(BDGameSDK.getLoginUid(), order.getCpUid());

        // The message order shows result 0 gives "success" and -30 gives "cancel", after the first
        // order's "fail".
        BDGameSDK.setPayResult(0);
        shell.activity.SDKPay("", "go-2", "u1", "0.29", "gem", "3", "3 gems", "s1", "r1", "hero", "0", "3", "0", "S1");
        idle();
        // "0.29" gives 29 cents, even though 0.29 times 100 in double arithmetic is just under 29.
        assertEquals(29, BDGameSDK.getLastPayOrder().getTotalPriceCent());
        BDGameSDK.setPayResult(-30);
        shell.activity.SDKPay("", "go-3", "u1", "6", "gem", "60", "60 gems", "s1", "r1", "hero", "0", "3", "0", "S1");
        idle();

        assertEquals(Arrays.asList("success"), messages("OnPaySuccess"));
        assertEquals(Arrays.asList("fail", "cancel"), messages("OnPayFailed"));
    }
}
