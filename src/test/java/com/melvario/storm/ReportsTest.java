/*
 * Checks the reports the game sends to the data-collection service, using the requests the local
 * service recorded. It covers the one-time account login and its kept id, each report's address
 * and fields, the heartbeat counting only foreground time, refusal of a request whose sign no
 * longer matches, and that unanswered requests leave the game running with failure callbacks. Most
 * tests first call enterGame, which sends one ReportUserInfo and idles so the login answer has
 * been applied.
 */
package com.melvario.storm;

import static com.melvario.storm.GameShell.idle;
import static com.melvario.storm.GameShell.messages;
import static com.melvario.storm.GameShell.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.melvario.anysdk.Fhyl_AnySDKBaseUser;
import cn.melvario.anysdk.Fhyl_AnySDKUSser;
import cn.melvario.util.Fhyl_AnySDK_Util_MD5;

import com.baidu.gamesdk.BDGameSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StormTestRunner.class)
public class ReportsTest {
    /**
     * Entering the game logs the account in; idle lets the posted answer set
     * Fhyl_AnySDKBaseUser.loginAccountid before the test reads it.
     */
    private static GameShell enterGame() throws Exception {
        GameShell shell = new GameShell();
        shell.activity.ReportUserInfo("u1", "3", "hero", "s1", "r1", "0", "S1", 0L, "login");
        idle();
        return shell;
    }

    @Test
    public void reportUserInfoLogsTheAccountInOnceAndKeepsItsId() throws Exception {
        GameShell shell = enterGame();
        // Captured after the first report; the later mission start must carry this same id.
        String accountId = Fhyl_AnySDKBaseUser.loginAccountid;
        shell.activity.ReportUserInfo("u1", "4", "hero", "s1", "r1", "0", "S1", 0L, "levelup");
        idle();

        assertNotEquals("0", accountId);
        // Two ReportUserInfo calls send only one GameAccountLogin request, so the account login is
        // sent only for the first.
        assertEquals(1, received("/DataCollectionApi/GameAccountLogin").size());
        assertEquals("u1", received("/DataCollectionApi/GameAccountLogin").get(0).get("channeluserid"));
        List<Map<String, String>> submitted = received("/Login/SubmitGameUserInfo");
        // Values arrive in the modified Base64 form: "hero" becomes "aGVybw==" and then
        // "aGVybw..", and the second report's level "4" becomes "NA==" and then "NA..".
        assertEquals("aGVybw..", submitted.get(0).get("rolename"));
        assertEquals("NA..", submitted.get(1).get("rolelevel"));
        // Each ReportUserInfo call gives the game one OnGetDeviceToken message.
        assertEquals(2, messages("OnGetDeviceToken").size());
        shell.activity.ReportMissionStart("m1");
        // No idle is needed here: with AsyncTask work run inline, the request is recorded before
        // the method returns.
        assertEquals(accountId, received("/DataCollectionApi/AccountMissionStart").get(0).get("accountid"));
    }

    @Test
    public void eachReportArrivesAtItsAddressWithItsFields() throws Exception {
        GameShell shell = enterGame();
        shell.activity.ReportAccountLevelUp("3", "4", "1");
        shell.activity.ReportGameRewards("gold", 50, "quest");
        shell.activity.ReportItemConsumption("potion", 2, "battle");
        shell.activity.ReportMissionStart("m1");
        shell.activity.ReportMissionComplete("m1", 90, "full");
        shell.activity.ReportMissionFail("m2", "timeout");
        Fhyl_AnySDKUSser.getInstance().GameCurrencyConsumption("sword", 1, "gem", 30);
        Fhyl_AnySDKUSser.getInstance().CustomEvent("e1", "{}");

        // Each row holds a report address suffix, a parameter name and the value the call above
        // put there; for example, ReportGameRewards("gold", 50, "quest") gives rewardnumber "50".
        String[][] expected = {
            {"GameAccountLevelUp", "prevlevel", "3"}, {"GameReward", "rewardnumber", "50"},
            {"GameItemConsumption", "consumereason", "battle"}, {"AccountMissionStart", "missionid", "m1"},
            {"AccountMissionCompleted", "missionseconds", "90"}, {"AccountMissionFailed", "failedreason", "timeout"},
            {"GameCurrencyConsumption", "currencynumber", "30"}, {"CustomEvent", "eventid", "e1"}};
        for (String[] report : expected) {
            Map<String, String> params = received("/DataCollectionApi/" + report[0]).get(0);
            assertEquals(report[0], report[2], params.get(report[1]));
            // Every report also carries the logged-in account id and the server code "s1" from
            // enterGame's ReportUserInfo.
            assertEquals(report[0], Fhyl_AnySDKBaseUser.loginAccountid, params.get("accountid"));
            assertEquals(report[0], "s1", params.get("servercode"));
        }
    }

    @Test
    public void heartbeatCountsForegroundSecondsOnly() throws Exception {
        GameShell shell = enterGame();
        // The private counter is set by reflection to 299 while paused; the 1.5 s wait that
        // follows shows no heartbeat is sent while the activity is paused.
        Field seconds = Fhyl_AnySDKUSser.class.getDeclaredField("foregroundSeconds");
        seconds.setAccessible(true);
        shell.controller.pause();
        seconds.setInt(Fhyl_AnySDKUSser.getInstance(), 299);
        Thread.sleep(1500);
        assertTrue(received("/DataCollectionApi/HeartBeat").isEmpty());

        shell.controller.resume();
        // Polls up to 40 times at 100 ms, about four seconds, for the first heartbeat after
        // resume.
        for (int i = 0; i < 40 && received("/DataCollectionApi/HeartBeat").isEmpty(); i++)
            Thread.sleep(100);
        assertEquals(Fhyl_AnySDKBaseUser.loginAccountid, received("/DataCollectionApi/HeartBeat").get(0).get("accountid"));
    }

    @Test
    public void aRequestWithATamperedParameterIsRefused() throws Exception {
        new GameShell();
        // A TreeMap keeps the keys sorted, the order in which the sign is computed.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("eventid", "e1");
        params.put("gamecode", "storm");
        params.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(params, Fhyl_AnySDKBaseUser.APPKEY));

        // A matching sign gets status 1. Changing eventid after signing gets status 0 and the
        // request is not recorded, so only one CustomEvent is received.
        assertTrue(post(params).contains("\"status\":1"));
        params.put("eventid", "e2");
        assertTrue(post(params).contains("\"status\":0"));
        assertEquals(1, received("/DataCollectionApi/CustomEvent").size());
    }

    /**
     * Posts the parameters as a UTF-8 form straight to CustomEventURL, without going through the
     * game, and returns the raw reply body.
     */
    private static String post(Map<String, String> params) throws Exception {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet())
            form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        HttpPost post = new HttpPost(Fhyl_AnySDKBaseUser.CustomEventURL);
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
    }

    @Test
    public void aRequestWithNoAnswerLeavesTheGameRunning() throws Exception {
        GameShell shell = new GameShell();
        // The addresses are static fields, so they are pointed at a host that does not answer and
        // restored in finally, keeping later tests on the local service.
        String login = Fhyl_AnySDKBaseUser.GameAccountLoginURL, order = Fhyl_AnySDKBaseUser.GetAnySdkOrderURL;
        Fhyl_AnySDKBaseUser.GameAccountLoginURL = "http://unanswered.sdkservice.example/DataCollectionApi/GameAccountLogin";
        Fhyl_AnySDKBaseUser.GetAnySdkOrderURL = "http://unanswered.sdkservice.example/Order/GetAnySdkOrder";
        try {
            shell.activity.ReportUserInfo("u1", "3", "hero", "s1", "r1", "0", "S1", 0L, "login");
            shell.activity.SDKPay("", "go-1", "u1", "6", "gem", "60", "60 gems", "s1", "r1", "hero", "0", "3", "0", "S1");
            idle();
        } finally {
            Fhyl_AnySDKBaseUser.GameAccountLoginURL = login;
            Fhyl_AnySDKBaseUser.GetAnySdkOrderURL = order;
        }

        // With no answers, the account id stays "0", the order never reaches the channel, and the
        // game gets exactly one OnPayFailed with "fail".
        assertEquals("0", Fhyl_AnySDKBaseUser.loginAccountid);
        assertEquals(1, messages("OnGetDeviceToken").size());
        assertEquals(null, BDGameSDK.getLastPayOrder());
        assertEquals(Arrays.asList("fail"), messages("OnPayFailed"));
        assertTrue(!shell.activity.isFinishing());
    }
}
