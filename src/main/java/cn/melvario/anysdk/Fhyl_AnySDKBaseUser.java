/*
 * Holds process-wide static state for the channel SDK layer: service endpoint URLs, channel and
 * game codes, session and order values, the shared listener and context, and collected device
 * details. Its helpers read a tag's text from the bundled config asset, gather device info into a
 * JSON string, build a height*width screen string, copy a token result into a user-info object,
 * and turn a string map into a JSON object string. `mcontext` must be assigned before
 * `parseSDKConfigXML` or `getAllPhoneInfo` is called, because both read assets or device data
 * through it.
 */
package cn.melvario.anysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;

import cn.melvario.anycommon.Fhyl_AnyPhoneState;
import cn.melvario.anyinterface.Fhyl_AnySDKListener;
import cn.melvario.bean.Fhyl_AnyUserInfo;
import cn.melvario.result.Fhyl_AnyTokenResultData;
import cn.melvario.util.Fhyl_AnyJSONHelper;
import cn.melvario.util.Fhyl_AnySDKUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Suppresses lint's API-level check, which otherwise flags `getRealMetrics` (added in API 17)
 * below.
 */
@SuppressLint("NewApi")
/**
 * ksd基础静态类
 * */
public class Fhyl_AnySDKBaseUser extends Activity {
	public static String APPKEY, Deviceid;
	public static Map<String, String> map;
	/**
	 * Single static listener shared by every instance; assigning it again replaces the previous
	 * one.
	 */
	public static Fhyl_AnySDKListener manySDKlistener;
	/**
	 * Must be set before `parseSDKConfigXML` runs, which calls `getAssets()` on it and throws
	 * NullPointerException when it is null.
	 */
	public static Context mcontext;
	/**
	 * Static, so each value is one per process and is shared by all instances and callers.
	 */
	public static String muserId, morderNo, mroleLevel, mproductId,
			mAmount/* 金额 */, mchannelData, mgameVersion, mUCOrdero,
			manyphoneInfo, mproductData, mstate, opSource, mgameOrderNo,/*游戏订单号*/
			mgameid;

	/** URL地址 */
	public static String OpenAnySDKURL = "https://api.sdkservice.example/Login/OpenAnySdk",
			LoginOutAnySDKURL = "https://api.sdkservice.example/Login/LoginOut",
			GetAnySdkOrderURL = "https://api.sdkservice.example/Order/GetAnySdkOrder",
			SubmitGameUserInfoURL = "https://api.sdkservice.example/Login/SubmitGameUserInfo",
			LoginForGetTokenAnySDKURL = "https://api.sdkservice.example/Login/LoginForGetToken",
			SubmitGameExceptionURL = "https://api.sdkservice.example/Exception/SubmitGameException",
			CheckBalanceURL = "https://api.sdkservice.example/MyApp/GetBalance",
			AserOperationURL = "https://api.sdkservice.example/MyApp/Pay",

			/**上传数据地址*/
			OpenGameURL = "https://data.sdkservice.example/DataCollectionApi/GameStartLog",
            CloseGameURL = "https://data.sdkservice.example/DataCollectionApi/GameEndLog",
			GameAccountLoginURL = "https://data.sdkservice.example/DataCollectionApi/GameAccountLogin",
			GameAccountLevelUPURL = "https://data.sdkservice.example/DataCollectionApi/GameAccountLevelUp",
			GameRewardURL = "https://data.sdkservice.example/DataCollectionApi/GameReward",
			GameCurrencyConsumptionURL = "https://data.sdkservice.example/DataCollectionApi/GameCurrencyConsumption",
			GameItemConsumptionURL = "https://data.sdkservice.example/DataCollectionApi/GameItemConsumption",
			AccountMissionStartURL = "https://data.sdkservice.example/DataCollectionApi/AccountMissionStart",
			AccountMissionCompletedURL = "https://data.sdkservice.example/DataCollectionApi/AccountMissionCompleted",
			AccountMissionFailedURL = "https://data.sdkservice.example/DataCollectionApi/AccountMissionFailed",
			CustomEventURL = "https://data.sdkservice.example/DataCollectionApi/CustomEvent",
			HeartBeatURL = "https://data.sdkservice.example/DataCollectionApi/HeartBeat";

	/** 全局配置参数 */
	public static String mchannelId = "", mgamecode = "", mserverCode = "",
			mroleName = "hh",
			mAccessToken = "", IMEI = "", // 设备号
			MAC = "", // MAC
			UUID = "", devicetoken = "", // 设备推送唯一值
			loginAccountid = "0";
	/**
	 * Replaced with a new object on each `getAllPhoneInfo` call.
	 */
	public static Fhyl_AnyPhoneState phoneState;
    /**
     * Written by `getScreenResolution` as height first, then width, joined by "*".
     */
    public static String screenresolution;//记录设备像素参数
    public static String testurl;


    /**
     * Uses the real display metrics, so the size is the full panel rather than the area left after
     * system bars. A 1080-wide, 1920-high display yields "1920*1080". Needs an Activity attached
     * to a window, since it calls `getWindowManager`.
     */
    public String getScreenResolution(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // 屏幕宽度（像素）
        int width = dm.widthPixels;
        // 屏幕高度（像素）
        int height = dm.heightPixels;
        screenresolution=height+"*"+width;
        Log.e("kysd","msg屏幕分辨率"+screenresolution) ;
        return screenresolution;
    }
	/**
	 * 创建实体属性类获取设备的信息
	 * **/

	public String getAllPhoneInfo() {
		phoneState = new Fhyl_AnyPhoneState();
		// 基本信息
		Map<String, String> phoneInfo = Fhyl_AnySDKUtil.getPhoneState(mcontext);
		// Values are looked up by the keys "imei", "iesi", "mac" and "phoneType"; a key the
		// returned map lacks gives null for that field.
		phoneState.setImei(phoneInfo.get("imei"));
		phoneState.setIesi(phoneInfo.get("iesi"));
		phoneState.setMac(phoneInfo.get("mac"));
		phoneState.setPhoneType(phoneInfo.get("phoneType"));// 设备类型
		phoneState.setSysVersion(Fhyl_AnySDKUtil.getSystemVersion());// 系统版本
		// 高级信息
		phoneState.setRam_max(Fhyl_AnySDKUtil.getMaxCpuFreq());// 最大建CPU频率
		phoneState.setCpu_avaliable(Fhyl_AnySDKUtil.getCurCpuFreq());// 当前CUP频率
																	// 数据转换
		String mphoneInfo = Fhyl_AnyJSONHelper.toJSON(phoneState);
		Log.e("android", "设备信息" + mphoneInfo);
		return mphoneInfo;
	}

	/**
	 * 价格转换
	 * */
	private String conversionValuation(String data) {
		// 计算价格
		double price = Double.valueOf(data) / 100;
		// Divides by 100, then the int cast truncates toward zero: "1999" gives 19.99, which
		// becomes "19". Non-numeric text throws NumberFormatException.
		int amount = (int) price;
		return String.valueOf(amount);
	}

	/**
	 * 封装用户登录信息
	 * 
	 * @return
	 */
	public static Fhyl_AnyUserInfo getUserInfo(
			Fhyl_AnyTokenResultData tokenResultData) {
		Log.i("zytx_anysdk", "=====2=====");
		Fhyl_AnyUserInfo userInfo = new Fhyl_AnyUserInfo();
		// A null token result yields an empty user-info object rather than null.
		if (tokenResultData != null) {
			userInfo.accessToken = tokenResultData.getAccessToken();
			userInfo.channelData = tokenResultData.getChannelData();
			// Channel id and game code come from the static globals, not from the token result.
			userInfo.channelId = mchannelId;
			userInfo.gamecode = mgamecode;
		}
		return userInfo;
	}

	/** 解析SDK配置文档 */
	public static String parseSDKConfigXML(String tagName) {
		// Returned unchanged when the tag is absent or parsing or reading fails.
		String value = "";
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			// The asset is opened and parsed on every call, so each lookup rereads the whole file.
			InputStream inputStream = mcontext.getAssets().open(
					"KysdAnySDKConfig.xml");
			pullParser.setInput(inputStream, "utf-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Tag names are matched case-insensitively. The loop keeps running after a
					// match, so if the tag appears more than once, the last occurrence's text is
					// returned.
					if (tagName.equalsIgnoreCase(nodeName)) {
						value = pullParser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = pullParser.next();
			}
			inputStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String simpleMapToJsonStr(Map<String, String> map) {
		// Null or empty input returns the literal text "null", not "{}".
		if (map == null || map.isEmpty())
			return "null";
		String str = "{";
		Set<?> keySet = map.keySet();
		for (Object key : keySet) {
			// Keys and values are both quoted, so every value becomes a JSON string; a null value
			// turns into the quoted text "null". A map with a=1 produces {"a":"1",.
			str += JSONObject.quote(String.valueOf(key)) + ":" + JSONObject.quote(String.valueOf(map.get(key))) + ",";
		}

		// The map is non-empty here, so at least one trailing comma exists to drop.
		str = str.substring(0, str.length() - 1);
		return str + "}";/* 去掉最后多余的逗号 */

	}

}
