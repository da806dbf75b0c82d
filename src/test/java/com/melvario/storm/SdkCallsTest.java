/*
 * Checks single SDK helpers inside a launched shell. It covers the device-info JSON against the
 * values it is built from, and the MD5 sign over sorted, lowercased parameters plus the key. It
 * also covers reading SDK config tags from the asset, and building user info from a token result,
 * including null. The last checks are turning a map into JSON, and the callback codes of the
 * balance check and the four AcerOperation pay types.
 */
package com.melvario.storm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.melvario.anysdk.Fhyl_AnySDKBaseUser;
import cn.melvario.anysdk.Fhyl_AnySDKUSser;
import cn.melvario.bean.Fhyl_AnyUserInfo;
import cn.melvario.result.Fhyl_AnyTokenResultData;
import cn.melvario.util.Fhyl_AnyJSONHelper;
import cn.melvario.util.Fhyl_AnySDKUtil;
import cn.melvario.util.Fhyl_AnySDK_Util_MD5;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StormTestRunner.class)
public class SdkCallsTest {
    @Test
    public void allPhoneInfoCarriesTheDeviceValues() throws Exception {
        // The shell is created only for the activity launch it performs.
        new GameShell();
        JSONObject info = new JSONObject(Fhyl_AnySDKUSser.getInstance().getAllPhoneInfo());

        assertEquals(Fhyl_AnySDKBaseUser.IMEI, info.getString("imei"));
        assertEquals(Fhyl_AnySDKBaseUser.MAC, info.getString("mac"));
        assertEquals(android.os.Build.MODEL, info.getString("phoneType"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("sysVersion"));
        // ram_max holds the maximum CPU frequency and cpu_avaliable the current one, not memory
        // values.
        assertEquals(Fhyl_AnySDKUtil.getMaxCpuFreq(), info.getString("ram_max"));
        assertEquals(Fhyl_AnySDKUtil.getCurCpuFreq(), info.getString("cpu_avaliable"));
    }

    @Test
    public void signIsTheMd5OfTheSortedLowercasedParametersAndKey() throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("b", "Two");
        params.put("a", "1");
        String sign = Fhyl_AnySDK_Util_MD5.getMD5SignData(params, "K");

        // Expected input: keys in order, values lowercased, then key= with the key lowercased too,
        // so {b=Two, a=1} with K gives a=1&b=two&key=k.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a=1&b=two&key=k".getBytes(StandardCharsets.UTF_8));
        // %032x pads the unsigned digest to 32 hex digits, so leading zero bytes are kept.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
        // The map still holds only a and b, so signing adds no entry to it.
        assertEquals(Arrays.asList("a", "b"), new ArrayList<String>(params.keySet()));
    }

    @Test
    public void sdkConfigIsReadFromTheAsset() throws Exception {
        new GameShell();

        assertEquals("storm", Fhyl_AnySDKBaseUser.parseSDKConfigXML("GameCode"));
        assertEquals(Fhyl_AnySDKBaseUser.APPKEY, Fhyl_AnySDKBaseUser.parseSDKConfigXML("appkey"));
        // A missing tag gives "" rather than null.
        assertEquals("", Fhyl_AnySDKBaseUser.parseSDKConfigXML("NoSuchTag"));
    }

    @Test
    public void userInfoComesFromTheTokenResultWithTheKeptChannel() throws Exception {
        new GameShell();
        Fhyl_AnyUserInfo user = Fhyl_AnySDKBaseUser.getUserInfo(Fhyl_AnyJSONHelper.parseObject(
                "{\"accessToken\":\"t1\",\"channelData\":\"c1\"}", Fhyl_AnyTokenResultData.class));

        // The channel id "21" and game code "storm" are not in the token JSON; they come from
        // values the SDK already holds.
        assertEquals(Arrays.asList("t1", "c1", "21", "storm"),
                Arrays.asList(user.accessToken, user.channelData, user.channelId, user.gamecode));
        // A null token result still yields an object, with its token and channel fields left null.
        Fhyl_AnyUserInfo empty = Fhyl_AnySDKBaseUser.getUserInfo(null);
        assertNull(empty.accessToken);
        assertNull(empty.channelId);
    }

    @Test
    public void simpleMapBecomesAJsonObject() throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("a", "1");
        map.put("b", "x y");

        JSONObject json = new JSONObject(Fhyl_AnySDKBaseUser.simpleMapToJsonStr(map));
        assertEquals("1", json.getString("a"));
        assertEquals("x y", json.getString("b"));
        // An empty map gives the text "null", not "{}".
        assertEquals("null", Fhyl_AnySDKBaseUser.simpleMapToJsonStr(new LinkedHashMap<String, String>()));
    }

    @Test
    public void balanceAndAcerOperationsAnswerByTheirCallbacks() throws Exception {
        new GameShell();
        final List<Integer> codes = new ArrayList<Integer>();
        final List<Fhyl_AnyUserInfo> users = new ArrayList<Fhyl_AnyUserInfo>();
        Fhyl_AnySDKUSser sdk = Fhyl_AnySDKUSser.getInstance();
        // The listener records each callback's code and user info in call order.
        sdk.setListener((code, userInfo) -> {
            codes.add(code);
            users.add(userInfo);
        });
        sdk.CheckRoleBalance("1", "s1", "");
        for (String payType : new String[] {"1", "2", "3", "4"})
            sdk.AcerOperation("o1", "r1", "s1", payType, "p1", "", "u1", "0", "6");

        // Five calls give four codes, so not every AcerOperation pay type makes a callback; the
        // first code, 32, is the balance check's.
        assertEquals(Arrays.asList(32, 26, 28, 30), codes);
        // The balance check's user info carries "0" for balance, save_amt and save_sum.
        assertEquals("0", users.get(0).tencentBalance_balance);
        assertEquals("0", users.get(0).tencentBalance_save_amt);
        assertEquals("0", users.get(0).tencentBalance_save_sum);
    }
}
