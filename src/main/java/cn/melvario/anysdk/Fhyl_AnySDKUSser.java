/*
 * Connects a game to the BDGameSDK channel SDK and reports the player's session to a backend
 * through signed HTTP requests, all through the one instance that getInstance returns. init must
 * run first: it settles IMEI, MAC and Deviceid, reads manifest metadata such as ChannelId,
 * GameCode and APPKEY, starts BDGameSDK and sends an opening report from mInit. Lifecycle calls
 * drive the session: onResume posts an open-game report and stamps LoginGameTime, and the first of
 * onPause, onStop or onDestroy posts one close report with the seconds in between. Each report
 * fills a key-sorted TreeMap, adds a sign entry computed with APPKEY, and sends it from an
 * AsyncTask, and it skips the send when the channel id or game code is empty. Login, payment and
 * exit go through BDGameSDK and answer the game through numbered manySDKlistener callbacks, while
 * the account login started by submitGameUserInfo supplies the loginAccountid that later reports
 * carry.
 */
package cn.melvario.anysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import cn.melvario.anyinterface.Fhyl_AnySDKListener;
import cn.melvario.bean.Fhyl_AnyUserInfo;
import cn.melvario.result.Fhyl_AnyCodeResult;
import cn.melvario.util.Fhyl_AnyJSONHelper;
import cn.melvario.util.Fhyl_AnySDKMD5Helper;
import cn.melvario.util.Fhyl_AnySDKUtil;
import cn.melvario.util.Fhyl_AnySDK_Util_MD5;
import cn.melvario.util.Fhyl_MetaDataUtil;
import cn.melvario.util.Fhyl_anySDK_UrlHelper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the session's state in instance fields that calls share: most report methods rebuild map
 * and paraString, mserverCode and mroleLevel carry the last server code and role level into later
 * reports, and zytx_AnyUserInfo and uid hold the current channel login.
 */
@SuppressLint("NewApi")
public class Fhyl_AnySDKUSser extends Fhyl_AnySDKBaseUser {

	/**
	 * mInit sets this by casting mcontext, and getPhoneWH reads it to reach the window service, so
	 * it stays null until init has run.
	 */
	public static Activity me;
	/**
	 * Created on the first getInstance call and returned unchanged after that.
	 */
	private static Fhyl_AnySDKUSser zytxanysdk;
	// 登录成功后回调给游戏的用户信息
	private Fhyl_AnyUserInfo zytx_AnyUserInfo;
	// 存储渠道用户ID
	private String uid;

	/** SharedPreferences */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/** 是否第一次登录 */
	boolean isFirstIn;

	/*
	 * url请求参数
	 * */
	Fhyl_anySDK_UrlHelper urlhelper = new Fhyl_anySDK_UrlHelper();
	/**
	 * Holds the query string of the most recent report, and each report method overwrites it just
	 * before sending. HeartBeatAPI runs on the heartbeat thread and builds a local string instead.
	 */
	String paraString = "";
	// 运营商信息（BASE64）
	String network;

	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private Fhyl_AnySDKUSser() {
	}

	/**
	 * 返回该类的实例对象
	 * */
	public static Fhyl_AnySDKUSser getInstance()
	{
		if (zytxanysdk == null)
			zytxanysdk = new Fhyl_AnySDKUSser();
		return zytxanysdk;
	}

	/**
	 * 初始化SDK，开发者不需要管
	 * */
	public void init(Context context) {
		// mcontext must be an Activity, because mInit, initBDGameSDK, login, payment and exit all
		// cast it to one.
		mcontext = context;
		IMEI=Fhyl_AnySDKUtil.getIMEI(mcontext);
		MAC=Fhyl_AnySDKUtil.getMAC(mcontext);
		UUID= Fhyl_AnySDKUtil.getUUID();
		//解决由于获取不了IMEI和MAC地址造成的设备号为空的问题
		//1、IMEI和MAC都为空的情况下对设备号的处理
		//2、某一个不为空的情况下去获取设备号
		if (IMEI.equals("") && !MAC.equals("")) {
			// With only the MAC available, the MAC stands in for IMEI, so the imei field of later
			// reports carries it. For example, IMEI "" and MAC "m1" leave IMEI, MAC and Deviceid
			// all equal to "m1".
			IMEI = MAC;
			//IMEI无法获取
			Deviceid=MAC;
		}else if(!IMEI.equals("") && MAC.equals("")){
			// With only IMEI available, IMEI also replaces the MAC, so both report fields carry
			// the same value.
			Deviceid=IMEI;
			MAC=IMEI;
		}
		// This runs after the two fallbacks above, so whenever either identifier was found,
		// Deviceid ends up equal to IMEI.
		if(!IMEI.equals("")&& !MAC.equals("")){
			Deviceid = IMEI;
		}

		//两个都为空的情况下，设备号保存在SharedPreferences中
		if(IMEI.equals("")&&MAC.equals("")){
			// 设备号
			Deviceid= Fhyl_AnySDKUtil.getUUID();
			// When neither identifier exists, a random id is stored under deviceid in the
			// first_pref preferences and read back on later launches, so the device id stays the
			// same between runs of the app.
			SharedPreferences settings = mcontext.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
			// Defaults to true when the key has never been written, which marks the first launch.
			isFirstIn = settings.getBoolean("isFirstIn", true);
			if (!isFirstIn) {
				Log.e("sdkuser","不是第一次登录");
				// Falls back to "" if deviceid is missing even though isFirstIn was stored as
				// false.
				Deviceid=settings.getString("deviceid", "");
			} else {
				Log.e("sdkuser","是第一次登录");
				SharedPreferences.Editor editor = settings.edit();
				//第一次登录  生成设备号
				Deviceid= Fhyl_AnySDKUtil.getUUID();
				// 向SharedPreferences中写入数据
				editor.putString("deviceid", Deviceid);
				// Written together with the id, so the next launch takes the read branch above.
				editor.putBoolean("isFirstIn", false);
				//提交
				editor.commit();
			}
		}

		// ChannelId and GameCode gate every network report: each sender checks that both are
		// non-empty before executing its task.
		mchannelId=Fhyl_MetaDataUtil.getMetaDataValue("ChannelId",mcontext);
		mgamecode=Fhyl_MetaDataUtil.getMetaDataValue("GameCode", mcontext);
		// The package version code, sent as gameversion in the mInit report.
		mgameVersion=Fhyl_AnySDKUtil.getVersionCode(mcontext);
		testurl=Fhyl_MetaDataUtil.getMetaDataValue("testurl", mcontext);
		// Only when the testurl metadata equals "0" are these eight endpoints switched to the test
		// host. OpenGameURL, HeartBeatURL, CloseGameURL, GameAccountLoginURL and the other event
		// endpoints are not changed here.
		if(testurl.equals("0")){
			OpenAnySDKURL="https://test.api.example/Login/OpenAnySdk";
			LoginOutAnySDKURL="https://test.api.example/Login/LoginOut";
			GetAnySdkOrderURL="https://test.api.example/Order/GetAnySdkOrder";
			SubmitGameUserInfoURL="https://test.api.example/Login/SubmitGameUserInfo";
			LoginForGetTokenAnySDKURL="https://test.api.example/Login/LoginForGetToken";
			SubmitGameExceptionURL="https://test.api.example/Exception/SubmitGameException";
			CheckBalanceURL="https://test.api.example/MyApp/GetBalance";
			AserOperationURL="https://test.api.example/MyApp/Pay";
		}

		// APPKEY must be loaded before mInit, because mInit signs its first report with it.
		APPKEY=Fhyl_MetaDataUtil.getMetaDataValue("APPKEY",mcontext);
		opSource=Fhyl_MetaDataUtil.getMetaDataValue("opSource", mcontext);
		//init baidu
		initBDGameSDK();
		// Runs right after BDGameSDK.init is called, so the opening report does not wait for the
		// BDGameSDK init result.
		mInit();
	}

	/**
	 * 开发者不需要管
	 * */
	public void mInit() {
		// The cast throws ClassCastException if init was given a Context that is not an Activity.
		me=(Activity) mcontext;
		// The Base64 text is made URL-safe by mapping '+' to '*', '/' to '-' and '=' to '.', then
		// dropping line breaks. For example, "ab+/c=" becomes "ab*-c.". The same mapping is
		// applied to the network operator, the access token, product data and role fields.
		manyphoneInfo = Fhyl_AnySDKUtil.getBASE64(getAllPhoneInfo()).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim();

		// Keys sort by String.compareTo, which is case-sensitive and goes by character code, so
		// "gamecode" comes before "gameversion" and "networkoperator" before "opSource". The form
		// parameter list below follows this order.
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		map.put("channelId", mchannelId);
		map.put("gamecode", mgamecode);
		map.put("imei", IMEI);
		// Kept in the network field because GameAccountLogin later puts the same encoded value
		// into its deviceinformation JSON.
		network=Fhyl_AnySDKUtil.getBASE64(Fhyl_AnySDKUtil.getSimType(mcontext)).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim();
		map.put("networkoperator", network);
		map.put("networkingway", ""+ (Fhyl_AnySDKUtil.getNetWorkType(mcontext)));
		map.put("gameversion", mgameVersion);
		map.put("deviceinfo", manyphoneInfo);
		Log.e("kysd","\u93c8\ufffd\u6fb6\u0443\u5534\u701b\ufffd"+ Fhyl_AnySDKUtil.getAvailMemory(mcontext));
		map.put("extra",Fhyl_AnySDKUtil.getAvailMemory(mcontext));
		map.put("opSource", opSource);
		// A new random value for each request.
		map.put("state", Fhyl_AnySDKUtil.getUUID());
		// Put last so the signature is computed over every other entry. An entry added after this
		// line would be sent without being covered by sign.
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map,APPKEY));
		paraString = urlhelper.MapToString(map);

		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Copies the sorted entries, sign included, into the POST form body.
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}

		// Any exception in the request is swallowed and leaves data null. The result is only
		// logged, because this task has no onPostExecute.
		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(OpenAnySDKURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.i("demo", "===4===" + data);
				return data;
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			// Nothing is sent when the ChannelId or GameCode metadata is empty.
			execute.execute(OpenAnySDKURL+ "?" + paraString);
		}
	}
	// 在线心跳接口
	Timer timer = new Timer();
	/**
	 * Written by onResume and onPause on the UI thread and read every second by the heartbeat
	 * thread, which is why it is volatile.
	 */
	private volatile Boolean inForeground = true;
	/**
	 * Counts only seconds spent in the foreground, and only the heartbeat thread changes it.
	 */
	private int foregroundSeconds = 0;
	private Thread heartbeatThread;// 只启动一个心跳线程
	/**
	 * submitGameUserInfo starts this while loginAccountid is still "0".
	 */
	private void initHeart() {
		// Repeated calls return here, so there is at most one heartbeat thread per instance.
		if (heartbeatThread != null) return;
		heartbeatThread = new Thread() {
			public void run() {
				while (foregroundSeconds >= 0) {
					try {
						// Ticks about once a second. An interrupt is printed and the loop carries
						// on.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Time in the background is not counted, so the count stalls while the game is
					// paused.
					if (inForeground) {
						foregroundSeconds++;
						// Fires on every 300th counted second, about five minutes of foreground
						// time. For example, counts 300, 600 and 900 each send a heartbeat, while
						// a ten-minute pause between them adds nothing.
						if (foregroundSeconds % 300 == 0) {
							HeartBeatAPI();//心跳
						}
					}
				}
			}
		};
		heartbeatThread.start();
	}

	/**
	 * 初始化百度SDK
	 * */
	private void initBDGameSDK() {
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		// The appid metadata must be an integer string. Otherwise Integer.valueOf throws
		// NumberFormatException, which leaves init before mInit runs.
		int appId = Integer.valueOf(Fhyl_MetaDataUtil.getMetaDataValue("appid", mcontext));
		mBDGameSDKSetting.setAppID(appId);
		mBDGameSDKSetting.setAppKey(Fhyl_MetaDataUtil.getMetaDataValue("appkey", mcontext));
		// The release domain and landscape orientation are fixed here, not read from metadata.
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		BDGameSDK.init((Activity) mcontext, mBDGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				Log.v("anysdk", "initBDGameSDK|onResponse|启动" + resultCode + "|" + resultDesc);
				// Only result code 0 counts as success. Any other code shows a toast and sends no
				// listener callback, so the game is not told that the start failed.
				switch (resultCode) {
					case 0:
						Log.v("anysdk", "initBDGameSDK|初始化成功");
						// 会话失效时通知游戏
						BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
							@Override
							public void onResponse(int resultCode, String resultDesc, Void extraData) {
								// Forwards code 16 with whatever user info the last login or
								// account switch stored, which is null before any login.
								if (resultCode == 0) {
									Log.e("demo", "会话失效监听");
									manySDKlistener.onCallBack(16, zytx_AnyUserInfo);
								}
							}
						});
						// Code 1 is sent after the session listener has been registered.
						manySDKlistener.onCallBack(1, null);
						BDGameSDK.getAnnouncementInfo((Activity) mcontext);
						break;
					default:
						Toast.makeText(mcontext, "启动失败", Toast.LENGTH_LONG).show();
						Log.v("anysdk", "initBDGameSDK|启动失败");
						break;
				}
				Log.v("anysdk", "initBDGameSDK|初始化结束");
			}
		});
	}

	/**
	 * 设置监听，开发者不需要管
	 * */
	public void setListener(Fhyl_AnySDKListener zytxAnySDKListener) {
		// Must run before init, because the BDGameSDK init callback calls manySDKlistener without
		// a null check.
		manySDKlistener = zytxAnySDKListener;
	}

	/**
	 * android start生命周期方法，开发者不需要管
	 * */
	@Override
	public void onStart() {
	}

	/**
	 * android restart生命周期方法，开发者不需要管
	 * */
	@Override
	public void onRestart() {
	}

	/**
	 * android resume生命周期方法，开发者不需要管
	 * */
	@Override
	public void onResume() {
		// Set before the open report so the heartbeat thread resumes counting at once.
		inForeground = true;
		BDGameSDK.onResume((Activity) mcontext);
		// Each resume starts a new play period: OpenGame posts the open report and records
		// LoginGameTime for the matching close report.
		OpenGame();
	}

	/**
	 * android resume生命周期方法，在onResume中自调用，开发者不需要管
	 * */

	private void OpenGame() {
		Log.e("kysd","\u5a13\u544a\u5799\u935a\ue21a\u59e9");
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		// mstate is refreshed to the current epoch milliseconds, as text, on every open.
		mstate=String.valueOf(new Date().getTime());
		// accountid is whatever loginAccountid holds at this moment, so before GameAccountLogin
		// succeeds this report carries the earlier value.
		map.put("accountid", loginAccountid);
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("phonetype", Fhyl_AnySDKUtil.getPhoneState(mcontext).get("phoneType"));
		map.put("imei", IMEI);
		map.put("idfa", "");
		map.put("mac", MAC);
		map.put("ram", Fhyl_AnySDKUtil.getAvailMemory(mcontext));
		// accesscode reuses the UUID generated once in init, so every open and close report from
		// this process shares it.
		map.put("accesscode", UUID);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "=====11====="+paraString);

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(OpenGameURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u5a13\u544a\u5799\u935a\ue21a\u59e9\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(OpenGameURL + "?" + paraString);
			// LoginGameTime is stamped only when the report is actually sent. With an empty
			// ChannelId or GameCode it stays 0, and GameClose then returns without reporting.
			GetCurrentTime();
		}
	}

	/**
	 * 心跳接口*/
	private void HeartBeatAPI() {
		// 心跳线程用自己的参数表，不动主线程上报的 map 和 paraString
		Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		// Also writes "none" back into the shared mserverCode, which later reports then reuse.
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		String paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(HeartBeatURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", " \u8e47\u51ad\u70e6\u6d5c\u5b29\u6b22\u93ba\u30e5\u5f5b\u6dc7\u2103\u4f05\u6769\u65bf\u6d16\u7f01\u64b4\u7049"+ data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(HeartBeatURL+ "?" + paraString);

		}
	}
	/**
	 * Epoch milliseconds of the latest open, cut to whole seconds. A value of 0 means no open is
	 * waiting for a close report.
	 */
	long LoginGameTime;
	private void GetCurrentTime() {
		// Formatting and re-parsing with this second-precision pattern drops the milliseconds, so
		// 10:00:05.750 becomes 10:00:05.000. The pattern has no separator between day and hour,
		// but the same pattern reads back what it wrote.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		String currentTime = format.format(new Date());
		try {
			LoginGameTime=format.parse(currentTime).getTime();
			Log.e("kysd","\u93c3\u5815\u68ff\u93cd\u714e\u7d21\u8930\u64b3\u58a0\u93c3\u5815\u68ff=1=="+currentTime+"=1==long\u7eeb\u8bf2\u7037getTime==="+LoginGameTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Seconds between the latest open and close. GetCloseGameCurrentTime sets it, and it is sent
	 * as onlineseconds.
	 */
	int OnlineTime;//在线时长
	/**
	 * android pause生命周期方法
	 * */
	@Override
	public void onPause() {
		// Stops the heartbeat count before the close report is built.
		inForeground = false;
		BDGameSDK.onPause((Activity) mcontext);
		// The first of onPause, onStop and onDestroy after a resume sends the close report. The
		// later ones find LoginGameTime at 0.
		GameClose();
	}

	/**
	 * android pause生命周期方法，在onPause中自调用，开发者不需要管
	 * */
	private void GameClose() {
		if (LoginGameTime == 0) return;// 本次开始的结束已上报
		timer.cancel();
		// Must run before LoginGameTime is zeroed below, because it computes OnlineTime from it.
		GetCloseGameCurrentTime();
		// Zeroed before the request goes out, so a second onStop or onDestroy in the same cycle
		// sends nothing.
		LoginGameTime = 0;
		// 提交游戏关闭接口玩游戏的账号信息
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		map.put("accountid", loginAccountid);
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("phonetype", Fhyl_AnySDKUtil.getPhoneState(mcontext).get("phoneType"));
		map.put("imei", IMEI);
		map.put("idfa", "");
		map.put("mac", MAC);
		map.put("ram", Fhyl_AnySDKUtil.getAvailMemory(mcontext));
		map.put("accesscode", UUID);
		// The OnlineTime computed above, for example "125" for a session of two minutes and five
		// seconds.
		map.put("onlineseconds", OnlineTime+"");//在线秒数
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "=====11====="+paraString);

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(CloseGameURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "游戏结束" + data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(CloseGameURL + "?" + paraString);
		}
	}

	long CloseGameTime;
	private void GetCloseGameCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		String currentTime = format.format(new Date());
		try {
			CloseGameTime=format.parse(currentTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.e("kysd","获取当前时间=2=="+currentTime+"=2==long格式getTime==="+CloseGameTime);
		// The cast applies to the millisecond difference, before the division by 1000. For
		// example, an open at 10:00:00 and a close at 10:02:05 give 125000 ms and an OnlineTime of
		// 125.
		OnlineTime=(int)(CloseGameTime-LoginGameTime)/1000;
		Log.e("kysd","\u93c3\u5815\u68ff\u5bb8\ue1c6\u7d1d\u9366\u3127\u568e\u93c3\u5815\u68ff"+ OnlineTime);
	}

	/**
	 * android stop生命周期方法，开发者不需要管
	 * */
	@Override
	public void onStop() {
		// Sends the same close report as onPause. If onPause already sent it, LoginGameTime is 0
		// and nothing is sent.
		GameClose();
	}

	/**
	 * android destroy生命周期方法，开发者不需要管
	 * */
	@Override
	public void onDestroy() {
		// Guarded the same way as onStop, so at most one close report goes out per resume.
		GameClose();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * andoid newintent生命周期方法
	 * */
	@Override
	public void onNewIntent(Intent intent) {

	}


	/**
	 * login 方法，开发者不需要管
	 * */
	public void login() {
		// Opens the BDGameSDK login, and the result arrives later in onResponse.
		BDGameSDK.login(new IResponse<Void>(){
			@Override
			public void onResponse(int resultCode, String resultDesc,Void extraData) {
				// -20 and -21 become listener codes 6 and 7. Any other code not listed here
				// produces no callback.
				switch (resultCode) {
					case -20:
						manySDKlistener.onCallBack(6,null);
						break;
					case -21:
						manySDKlistener.onCallBack(7,null);
						break;
					case 0:
						String maccessToken = BDGameSDK.getLoginAccessToken();
						// payaliyzytx passes uid to BDGameSDK as the CP uid, so payments use the
						// uid of the latest login or account switch.
						uid = BDGameSDK.getLoginUid();
						// 通知游戏登录成功
						zytx_AnyUserInfo = new Fhyl_AnyUserInfo();
						// The same encoded token is stored both as the access token and as the
						// channel data of the user info.
						mAccessToken = Fhyl_AnySDKUtil.getBASE64(maccessToken).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim();
						zytx_AnyUserInfo.setAccessToken(mAccessToken);
						zytx_AnyUserInfo.setGamecode(mgamecode);
						zytx_AnyUserInfo.setChannelData(mAccessToken);
						zytx_AnyUserInfo.setChannelId(mchannelId);
						// Code 3 hands the game its login result. The account-switch listener
						// below is registered only after a successful login.
						manySDKlistener.onCallBack(3,zytx_AnyUserInfo);
						// 悬浮窗切换账号监听
						BDGameSDK.setSuspendWindowChangeAccountListener(
								new IResponse<Void>() {
									@Override
									public void onResponse(int resultCode, String resultDesc, Void extraData) {
										// On a successful switch the game receives code 16 first
										// and code 3 second, both carrying the rebuilt user info.
										// -20 and -21 map to 6 and 7 as in the login result.
										switch (resultCode) {
											case 0:
												Log.e("sdkuser","切换账号成功");
												String maccessToken = BDGameSDK.getLoginAccessToken();
												zytx_AnyUserInfo = new Fhyl_AnyUserInfo();
												uid = BDGameSDK.getLoginUid();
												mAccessToken = Fhyl_AnySDKUtil.getBASE64(maccessToken).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim();
												zytx_AnyUserInfo.setAccessToken(mAccessToken);
												zytx_AnyUserInfo.setGamecode(mgamecode);
												zytx_AnyUserInfo.setChannelData(mAccessToken);
												zytx_AnyUserInfo.setChannelId(mchannelId);
											manySDKlistener.onCallBack(16,zytx_AnyUserInfo);
											manySDKlistener.onCallBack(3,zytx_AnyUserInfo);
											break;
											case -20:
												manySDKlistener.onCallBack(6,null);
												break;
											case -21:
												manySDKlistener.onCallBack(7,null);
												break;
										}
									}

								});

						// The floating window is shown only after a successful login, once the
						// switch listener exists.
						BDGameSDK.showFloatView((Activity) mcontext);
						break;
				}
			}
		});
	}


	/**
	 * Reports the role's account login and, on success, stores the accountid that later reports
	 * send. submitGameUserInfo calls it while loginAccountid is "0".
	 */
	private void GameAccountLogin(String serverCode, String userid,
			String roleid, String rolename, String rolelevel, String rolevip) {
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		// An empty server code is sent as "none", and the result also replaces the shared
		// mserverCode.
		if(serverCode.equals("")){mserverCode="none";}else{mserverCode=serverCode;}
		map.put("gamecode", mgamecode);
		// This report uses the lowercase key channelid, unlike the channelId of most other
		// reports, and the key is sent exactly as written.
		map.put("channelid", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("phonetype", Fhyl_AnySDKUtil.getPhoneState(mcontext).get("phoneType"));
		map.put("imei", IMEI);
		map.put("idfa", "");
		map.put("mac", MAC);
		map.put("ram", Fhyl_AnySDKUtil.getAvailMemory(mcontext));
		map.put("servercode", mserverCode);
		map.put("channeluserid", userid);
		map.put("devicetoken", devicetoken);
		map.put("roleid", roleid);
		map.put("rolename", rolename);
		map.put("rolelevel", rolelevel);
		map.put("rolevip", rolevip);
		map.put("systemversion", Fhyl_AnySDKUtil.getSystemVersion());
		// deviceinformation bundles the network type, the network value from mInit and the
		// getPhoneWH result into JSON, then encodes it with getKysdBase64. getPhoneWH needs me, so
		// mInit must have run.
		JSONObject object = new JSONObject();
		try {
		    object.put("networkway",(Fhyl_AnySDKUtil.getNetWorkType(mcontext)+""));
		    object.put("networkoperator",network);
		    object.put("screenresolution", getPhoneWH());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("deviceinformation", Fhyl_AnySDKUtil.getKysdBase64(object.toString()));
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "=====11====="+paraString);

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(GameAccountLoginURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u5a13\u544a\u5799\u9427\u5a5a\u6ab0\u93b4\u612c\u59db\u935a\u5eaf\u7d1d\u947e\u5cf0\u5f47accountiID\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				Fhyl_AnyCodeResult codeResult = new Fhyl_AnyCodeResult();
				try {
					codeResult = Fhyl_AnyJSONHelper.parseObject(result,
							Fhyl_AnyCodeResult.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only status 1 updates loginAccountid. Any other status leaves it unchanged, so
				// while it is still "0" the next submitGameUserInfo call tries the account login
				// again.
				if(codeResult.getStatus()==1){
					loginAccountid=codeResult.getData().getAccountid();
				}
				super.onPostExecute(result);
			}

		};
		/** 启动任务执行 */

		if (!mchannelId.equals("") && !mgamecode.equals("")) {
			execute.execute(GameAccountLoginURL + "?" + paraString);
		}
	}

	/*
	 * 获取当前手机屏幕的大小
	 * */
	public String getPhoneWH() {
		DisplayMetrics dm = new DisplayMetrics();
		try {
			Display display = ((WindowManager) me.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Class<?> c = Class.forName("android.view.Display");
			Method method = null;
			try {
				// getRealMetrics is looked up by reflection. When it is absent, method stays null
				// and getMetrics fills dm instead.
				method = c.getMethod("getRealMetrics",DisplayMetrics.class);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			try {
				if (method != null) method.invoke(display, dm); else display.getMetrics(dm);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			Log.e("kysd", "\u9352\u55da\u9cb8\u941c\ufffd" + height+ "*" + width);
			// Height comes first, so a landscape screen 2340 pixels wide and 1080 high yields
			// "1080x2340".
			return (height + "x" + width);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the Display class cannot be loaded. Invocation errors are printed and
		// still return whatever dm holds, which is 0 by 0 if nothing filled it.
		return null;
	}

	/**
	 * 检查余额
	 * */
	public void CheckRoleBalance(String accountType, String serverCode,
			String extra) {
		// Answers at once with code 32 and all three balance fields set to "0". No network request
		// is made.
		Fhyl_AnyUserInfo user = new Fhyl_AnyUserInfo();
		user.setTencentBalance_save_amt("0");
		user.setTencentBalance_save_sum("0");
		user.setTencentBalance_balance("0");
		manySDKlistener.onCallBack(32, user);
	}

	/**
	 * 检查支付
	 * */
	public void CheckPayResult(String gameOrderNo, String userId,
			String roleid, String serverCode, String rolebalance,
			String accountType) {
	}

	/**
	 * 花币操作
	 * */
	public void AcerOperation(String morderNo, String roleid,
			String serverCode, String payType, String productId,
			String productData, String userId, String rolebalance,
			String amount) {
		// payType "1", "2" and "3" map to listener codes 26, 28 and 30. Any other value produces
		// no callback.
		if (payType.equals("1")) {
			manySDKlistener.onCallBack(26, null);
		}
		if (payType.equals("2")) {
			manySDKlistener.onCallBack(28, null);
		}
		if (payType.equals("3")) {
			manySDKlistener.onCallBack(30, null);
		}

	}

	/**
	 * 支付，开发者不需要管
	 * */
	// 支付，需要后台去拿data数据
	public void payaliyzytx(String accesstoken, String gameorderNo, String userId, String amount, String productid, String productData, String productName, String serverCode, String roleId, String roleName,String roleBalance,String roleLevel, String roleVip, String servername, Context context) {
		Log.i("ysk", "\u95b2\u6226\ue582" + amount);
		Map<String, String> payData = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				// 升序排序
				return obj1.compareTo(obj2);
			}
		});
		// Sets the shared mserverCode, using "none" for an empty server code, just as
		// submitGameUserInfo does.
		if(serverCode.equals("")){mserverCode="none";}else{mserverCode=serverCode;}
		payData.put("gameorderno", gameorderNo);
		payData.put("channelid", mchannelId);
		payData.put("gamecode", mgamecode);
		payData.put("userid", userId);
		payData.put("servercode", mserverCode);
		payData.put("deviceId", Deviceid);
		payData.put("roleBalance", "0");
		payData.put("roleLv", roleLevel);
		payData.put("amount", amount);
		payData.put("productid", productid);
		// productData is sent in the URL-safe Base64 form used elsewhere in this class.
		payData.put("productdata", Fhyl_AnySDKUtil.getBASE64(productData).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim());
		payData.put("state",Fhyl_AnySDKUtil.getUUID());
		payData.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(payData, APPKEY));
		paraString = urlhelper.MapToString(payData);
		// Without ChannelId or GameCode no order is requested, and the game gets no pay callback
		// at all.
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					HttpClient client = new DefaultHttpClient();
					// Unlike most reports, this one is a GET that carries its parameters in the
					// URL built at the execute call.
					HttpGet httpGet = new HttpGet(params[0]);
					String data = null;
					try {
						HttpResponse httpResponse = client.execute(httpGet);
						data = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
					} catch (Exception e) {
						Log.e("demo", "AnySDK\u947e\u5cf0\u5f47\u7481\u3220\u5d1f\u93ba\u30e5\u5f5b\u7f01\u64b4\u7049" + e);
						e.printStackTrace();
					}
					Log.e("demo", "AnySDK\u947e\u5cf0\u5f47\u7481\u3220\u5d1f\u93ba\u30e5\u5f5b\u7f01\u64b4\u7049" + data);
					return data;
				}

				@Override
				protected void onPostExecute(String result) {
					Fhyl_AnyCodeResult codeResult = new Fhyl_AnyCodeResult();
					try {
						codeResult = Fhyl_AnyJSONHelper.parseObject(result,Fhyl_AnyCodeResult.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					int status = codeResult.getStatus();
					if (status == 1) {
						// morderNo is replaced with the order number from the server response, and
						// that number becomes the cooperator order serial below.
						morderNo = codeResult.getData().getOrderNo();
						Log.i("demo", "URL==" + morderNo);
						// Takes the text between the first and second '=' of the channel data, so
						// it needs at least one '='. For example, "k=v" gives "v".
						String zhifu = codeResult.getData().getChannelData().split("=")[1];
						Log.i("demo", "URL==" + zhifu);

						PayOrderInfo payOrderInfo  = new PayOrderInfo();
						payOrderInfo.setCooperatorOrderSerial(morderNo);//设置游戏订单号
						payOrderInfo.setProductName(productName);//设置商品名称
						// The amount string is converted to hundredths with rounding, so "6.5"
						// gives 650 and "0.01" gives 1.
						payOrderInfo.setTotalPriceCent(Math.round(Double.valueOf(amount)*100)); //设置支付金额，单位为分
						payOrderInfo.setRatio(10);//充值比例
						payOrderInfo.setExtInfo("");
						// uid comes from the last BDGameSDK login or account switch, and it is
						// null if no login has happened.
						payOrderInfo.setCpUid(uid);
						BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>(){
							@Override
							public void onResponse(int resultCode, String resultDesc,PayOrderInfo extraData) {
								// Result codes 0, -31 and -30 map to listener codes 18, 19 and 20.
								// Other codes send nothing.
								switch(resultCode) {
									case 0:
										manySDKlistener.onCallBack(18, null);
										break;
									case -31:
										manySDKlistener.onCallBack(19, null);
										break;
									case -30:
										manySDKlistener.onCallBack(20, null);
										break;
								}
							}
						});
					} else {
						manySDKlistener.onCallBack(19, null);// 下单失败，通知支付失败
					}
					super.onPostExecute(result);
				}
			};
			/** 启动任务执行 */
			execute.execute(GetAnySdkOrderURL + "?" + paraString);
			Log.i("demo", "AnySDK\u947e\u5cf0\u5f47\u7481\u3220\u5d1f\u93ba\u30e5\u5f5b" + GetAnySdkOrderURL + "?" + paraString);
		}
	}


	/**
	 * Builds an MD5 signature whatever the order of the caller's map. Entries are re-sorted by
	 * key, and sign, signType and null values are skipped. Each pair is written as key=value with
	 * no separator, apikey is appended, and then every '&' is removed, including any inside
	 * values. For example, a="1", b="x&y" and key "K" give "a=1b=xyK", and the getMD5 result for
	 * that is returned in lower case.
	 */
	protected String sign(Map<String, String> paramMap, String apikey) {
		TreeMap<String, String> signMap = new TreeMap<String, String>(paramMap);
		StringBuilder mStringBuilder = new StringBuilder(
				1024);
		for (Map.Entry<String, String> entry : signMap.entrySet()) {
			if (!"sign".equals(entry.getKey())
					&& !"signType".equals(entry.getKey())
					&& entry.getValue() != null) {
				mStringBuilder.append(entry.getKey()).append("=")
						.append(entry.getValue());
			}
		}
		mStringBuilder.append(apikey);
		String signSrc = mStringBuilder.toString().replaceAll("&", "");
		Log.e("sdkbase","UC\u93c0\ue219\u7caf\u7edb\u60e7\u6095"+"========="+Fhyl_AnySDKMD5Helper.getMD5(signSrc).toLowerCase());
		return Fhyl_AnySDKMD5Helper.getMD5(signSrc).toLowerCase();
	}

	/**
	 * 退出游戏，开发者不需要管
	 * */
	public void LoginoutAnySDK(String UserId, String rolelevel, String rolename, String serverCode) {
		// Sends the close report first, so it goes out before the exit flow starts.
		GameClose();
		((Activity) mcontext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// gameExit is called on the UI thread, and the game receives code 8 only when the
				// SDK reports the exit.
				BDGameSDK.gameExit(mcontext, new OnGameExitListener() {
					@Override
					public void onGameExit() {
						manySDKlistener.onCallBack(8, null);
					}
				});
			}
		});
	}

	/**
	 * 当前账号切换，开发者不需要管
	 * */
	public void AccountSwitch() {
		// Only notifies the game with code 16 and the stored user info, which is null before any
		// login. No BDGameSDK call is made.
		manySDKlistener.onCallBack(16, zytx_AnyUserInfo);
	}

	/**
	 * 虚拟游戏币消费，开发者不需要管
	 * */
	public void GameCurrencyConsumption(String itemname, int itemnumber,
			String currencytype, int currencynumber) {
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		// An empty mserverCode is sent as "none", and the shared field keeps that value.
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("itemname", itemname);
		map.put("itemnumber", itemnumber+"");
		map.put("currencytype", currencytype);
		map.put("currencynumber", currencynumber+"");
		// rolelv is the level last given to submitGameUserInfo or GameAccountLevelUp.
		map.put("rolelv", mroleLevel);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "=====11====="+paraString);

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(GameCurrencyConsumptionURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u5a13\u544a\u5799\u7490\u0443\u7af5\u5a11\u5823\u5782\u93ba\u30e5\u5f5b\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(GameCurrencyConsumptionURL+ "?" + paraString);

		}

	}

	/**
	 * 虚拟游戏道具消费，开发者不需要管
	 * */
	public void GameItemConsumption(String itemname, int itemnumber,
			String consumereason) {
		// Same request shape as GameCurrencyConsumption, with consumereason in place of the
		// currency fields, posted to GameItemConsumptionURL.
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("itemname", itemname);
		map.put("itemnumber", itemnumber+"");
		map.put("consumereason", consumereason);
		map.put("rolelv", mroleLevel);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "\u5a13\u544a\u5799\u95ac\u64b3\u53ff\u5a11\u5823\ufffd\u6941\u5e34\u9359\uff45\u5f2c\u93c1\u9881\u4fca\u93ad\ufffd"+paraString);
		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(GameItemConsumptionURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u5a13\u544a\u5799\u95ac\u64b3\u53ff\u5a11\u5823\ufffd\u6941\u5e34\u9359\uff48\u7e51\u9365\u70b0\u4fca\u93ad\ufffd" + data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(GameItemConsumptionURL+ "?" + paraString);

		}
	}

	/**
	 * submitdata ，开发者不需要管
	 * */
	public void submitGameUserInfo(String userId, String roleLevel,
			String roleName, String serverCode, String roleid, String rolevip,
			String serverName, long createroletime,String type) {

		// Stores the role level and the normalized server code first, because the account login
		// below and later event reports read these shared fields.
		mroleLevel=roleLevel;
		if(serverCode.equals("")){mserverCode="none";}else{mserverCode=serverCode;}

		// loginAccountid changes from "0" only when the response to GameAccountLogin arrives, so
		// calls made before then start another account login. initHeart still creates only one
		// thread.
		if (loginAccountid.equals("0")) {
			initHeart();
			GameAccountLogin(mserverCode, userId, roleid, roleName, roleLevel,rolevip);
		}


		// A local map, so the shared map field keeps what the previous report built, while the
		// paraString field is still overwritten.
		TreeMap<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		map.put("channelid", mchannelId);
		map.put("gamecode", mgamecode);
		map.put("servercode", mserverCode);
		map.put("userid", userId);
		map.put("opSource", opSource);
		map.put("state", Fhyl_AnySDKUtil.getUUID());
		map.put("imei", IMEI);
		// Role level and name go through the same URL-safe Base64 mapping as the device info in
		// mInit.
		map.put("rolelevel",Fhyl_AnySDKUtil.getBASE64(roleLevel).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim());
		map.put("rolename", Fhyl_AnySDKUtil.getBASE64(roleName).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim());
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map,APPKEY));
		paraString = urlhelper.MapToString(map);
		if (!mchannelId.equals("") && !mgamecode.equals("")) {
			AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				HttpClient client = new DefaultHttpClient();
				// Sent as a GET to SubmitGameUserInfoURL, one of the endpoints switched for the
				// test host.
				HttpGet httpGet = new HttpGet(params[0]);
				String data = null;
				try {
					HttpResponse httpResponse = client.execute(httpGet);
					data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("kysd", "AnySDK\u93c0\u5815\u6ce6\u5a13\u544a\u5799\u7490\ufe40\u5f7f\u6dc7\u2103\u4f05" + data);
				return data;
			}
		};
		/** 启动任务执行 */
		execute.execute(SubmitGameUserInfoURL + "?" + paraString);
		Log.i("demo", "AnySDK\u93c0\u5815\u6ce6\u5a13\u544a\u5799\u7490\ufe40\u5f7f\u6dc7\u2103\u4f05" + SubmitGameUserInfoURL + "?" + paraString);
		}
	}

	/**
	 * 账号升级接口，开发者不需要管
	 * */
	public void GameAccountLevelUp(String prevlevel, String rolelevel,
			final String rolevip) {
		// Updated before the report so later currency, item and reward reports carry the new
		// level.
		mroleLevel=rolelevel;
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}

		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("prevlevel", prevlevel);
		map.put("rolelevel", rolelevel);
		map.put("rolevip", rolevip);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "=====11====="+paraString);

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(GameAccountLevelUPURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u941c\u2541\ue18d\u7459\u6395\u58ca\u9357\u56e9\u9a87\u93ba\u30e5\u5f5b\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(GameAccountLevelUPURL+ "?" + paraString);

		}

	}

	/**
	 * 账号虚拟游戏币奖励 开发者不需要管
	 * */
	public void GameRewards(String rewardtype, final int rewardnumber,
			final String rewardreason) {
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("rewardtype", rewardtype);
		// rewardnumber goes out as decimal text, so 50 becomes "50", and rolelv again reads the
		// shared mroleLevel.
		map.put("rewardnumber", rewardnumber+"");
		map.put("rewardreason", rewardreason);
		map.put("rolelv", mroleLevel);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		Log.e("kysd", "=====11====="+paraString);

		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(GameRewardURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u5a13\u544a\u5799\u9350\u5470\u7992\u95ab\u4f79\u5e34\u9359\uff48\u7e51\u9365\u70b0\u4fca\u93ad\ufffd" + data);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(GameRewardURL+ "?" + paraString);

		}
	}

	/**
	 * 账号主线任务开始接口 开发者不需要管
	 * */
	public void AccountMissionStart(String missionid) {
		// Carries the common identity fields and missionid, but no rolelv, unlike the consumption
		// and reward reports.
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("missionid", missionid);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(AccountMissionStartURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", " \u941c\u2541\ue18d\u6d60\u8bf2\u59df/\u934f\u51b2\u5d31\u951b\u581d\u7d11\u6fee\u5b36\u7d1a\u93ba\u30e5\u5f5b\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(AccountMissionStartURL+ "?" + paraString);

		}
	}

	/**
	 * 账号主线任务完成接口 开发者不需要管
	 * */
	public void AccountMissionCompleted(String missionid, int missionsconds,
										String missioncompletion) {
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("missionid", missionid);
		map.put("servercode", mserverCode);
		map.put("missioncompletion", missioncompletion);
		// The missionsconds argument is sent under the key missionseconds.
		map.put("missionseconds", missionsconds+"");
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(AccountMissionCompletedURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u941c\u2541\ue18d\u6d60\u8bf2\u59df/\u934f\u51b2\u5d31\u951b\u581d\u756c\u93b4\u6136\u7d1a\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(AccountMissionCompletedURL+ "?" + paraString);

		}
	}

	/**
	 * 账号主线任务失败接口 开发者不需要管
	 * */
	public void AccountMissionFailed(String missionid, String failedreason) {
		// Same fields as AccountMissionStart plus failedreason, posted to AccountMissionFailedURL.
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("missionid", missionid);
		map.put("servercode", mserverCode);
		map.put("failedreason", failedreason);//失败原因
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(AccountMissionFailedURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u941c\u2541\ue18d\u6d60\u8bf2\u59df/\u934f\u51b2\u5d31\u951b\u581d\u3051\u7490\u30ef\u7d1a\u93ba\u30e5\u5f5b\u6769\u65bf\u6d16\u6dc7\u2103\u4f05" + data);
				return data;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(AccountMissionFailedURL+ "?" + paraString);

		}
	}

	/**
	 * 游戏自定义事件 开发者不需要管
	 * */
	public void CustomEvent(String eventid, String eventjson) {
		map = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String obj1, String obj2) {
				return obj1.compareTo(obj2);
			}
		});
		if(mserverCode.equals("")){
			mserverCode="none";
		}
		map.put("gamecode", mgamecode);
		map.put("channelId", mchannelId);
		map.put("deviceid", Deviceid);
		map.put("accountid", loginAccountid);
		map.put("eventid", eventid);
		// eventjson is passed through as given, with no Base64 step applied here.
		map.put("eventjson", eventjson);
		map.put("servercode", mserverCode);
		map.put("sign", Fhyl_AnySDK_Util_MD5.getMD5SignData(map, APPKEY));
		paraString = urlhelper.MapToString(map);
		// 获取需要提交的参数集合
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> s : map.entrySet()) {
			list.add(new BasicNameValuePair(s.getKey(), s.getValue()));
		}
		AsyncTask<String, Void, String> execute = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... url) {
				// 获取到提交返回的数据
				String data = null;
				try {
					// 创建个HttpClient
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(CustomEventURL);
					HttpEntity reqEntity = new UrlEncodedFormEntity(list,"UTF-8");
					// 设置参数实体
					httppost.setEntity(reqEntity);
					// 设置请求头
					httppost.setHeader("Cntent-type","application/x-www-form-urlencoded");
					// 设置请求返回的参数
					httppost.setHeader("Accept","application/json");
					// 执行请求
					HttpResponse response = httpclient.execute(httppost);
					// 得到响应信息
					data = EntityUtils.toString(response.getEntity(),"UTF-8");
				} catch (Exception e) {
				}
				Log.e("kysd", "\u9477\ue044\u757e\u6d94\u5909\u7c28\u6d60\u8235\u5e34\u9359\uff48\u7e51\u9365\u70b0\u4fca\u93ad\ufffd" + data);
				return data;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		/** 启动任务执行 */
		if (!mchannelId.equals("")&&!mgamecode.equals("")) {
			execute.execute(CustomEventURL+ "?" + paraString);

		}
	}

	private String conversionValuation(String data) {
		// Divides by 100 and truncates toward zero, so "1999" gives "19" and "-150" gives "-1". A
		// non-numeric string throws NumberFormatException.
		int amount=(int) (Double.valueOf(data)/100);
		return String.valueOf(amount);
	}

}
