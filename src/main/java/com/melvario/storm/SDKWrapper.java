/*
 * Bridges the channel SDK singleton and Unity. `SetListener` fetches the singleton, initialises it
 * with the activity, and registers a callback that turns numeric result codes into
 * `UnitySendMessage` calls on the target object; the other methods forward game requests to the
 * singleton. `SetListener` must run first, since it is the only place `anysdkuser` is assigned.
 * `channelId` also serves as a login marker: empty means the next code 3 counts as a first login,
 * non-empty means it counts as an account switch.
 */
package com.melvario.storm;

import android.app.NativeActivity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.melvario.anyinterface.Fhyl_AnySDKListener;
import cn.melvario.anysdk.Fhyl_AnySDKUSser;
import cn.melvario.bean.Fhyl_AnyUserInfo;

import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SDKWrapper
{
	public static Map<String, String> map;
	/**
	 * Null until `SetListener` runs; any forwarding method called earlier throws
	 * NullPointerException.
	 */
	public Fhyl_AnySDKUSser anysdkuser;
	private String accesstoken = "";
	private String channelData = "";
	private String channelId = "";
	private String gamecode = "";
	/**
	 * Name of the Unity GameObject that receives messages; replaced by `SetTargetName`.
	 */
	private String mUnityTarget = "Singleton of MsgSDK";
	private String mSeparator = "$$$$";
	/**
	 * Last login payload. It is resent by the failure and logout callbacks and by `SetProperty`,
	 * and stays empty if no login has happened yet.
	 */
	private String mMsg = "";

	/*SDK事件监听处理*/
	public void SetListener(final NativeActivity activity)
	{
		anysdkuser =  Fhyl_AnySDKUSser.getInstance();
		anysdkuser.init(activity);
		anysdkuser.setListener(new Fhyl_AnySDKListener()
		{
			@Override
			public void onCallBack(int code, Fhyl_AnyUserInfo userInfo)
			{
				switch (code)
                {
                    // Code 3 with an empty `channelId` is reported as OnLoginSuccess and leaves
                    // `channelId` set. The next code 3 then takes the else branch, is reported as
                    // OnAccountSwitchSuccess and clears `channelId`. Three logins in a row
                    // therefore report login, switch, login.
                    case 3: { // 登录成功
                        String token = userInfo.getAccessToken();
                        channelData = userInfo.getChannelData();
                        if (channelId.equals("")) {
                            channelId = userInfo.getChannelId();
                            gamecode = userInfo.getGamecode();
                            accesstoken = token;
                            // The payload has five fields separated by "$$$$", and the token
                            // appears first and last: token "t", data "d", channel "c" and game
                            // "g" give "t$$$$d$$$$c$$$$g$$$$t".
                            mMsg = token + mSeparator + channelData + mSeparator
                                    + channelId + mSeparator + gamecode
                                    + mSeparator + accesstoken;
                            UnityPlayer.UnitySendMessage(mUnityTarget, "OnLoginSuccess",
                                    mMsg);
                            break;
                        } else {
                            channelId = userInfo.getChannelId();
                            gamecode = userInfo.getGamecode();
                            accesstoken = token;
                            mMsg = token + mSeparator + channelData + mSeparator
                                    + channelId + mSeparator + gamecode
                                    + mSeparator + accesstoken;
                            // Cleared only after `mMsg` is built, so the payload still carries the
                            // channel id while the next code 3 is treated as a fresh login.
                            channelId = "";
                            UnityPlayer.UnitySendMessage(mUnityTarget, "OnAccountSwitchSuccess",
                                    mMsg);
                            break;

                        }

                    }
                    // Reuses the previous payload, which is empty before any successful login.
                    case 7: // 登录失败
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnLoginFail",
                                mMsg);
                        break;
                    case 6: // 登录取消
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnLoginCancel", "");
                        break;
                    case 4: // 登录超时
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnLoginTimeOut", "");
                        break;
                    // Updates every field but reports OnLoginSuccess rather than a switch message,
                    // and leaves `channelId` set, so a later code 3 is treated as a switch.
                    case 16: // 切换帐号成功
                        channelData = userInfo.getChannelData();
                        channelId = userInfo.getChannelId();//授权渠道
                        gamecode = userInfo.getGamecode();
                        accesstoken = userInfo.getAccessToken();
                        mMsg = userInfo.getAccessToken() + mSeparator + channelData
                                + mSeparator + channelId + mSeparator + gamecode
                                + mSeparator + accesstoken;
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnLoginSuccess",
                                mMsg);
                        break;

                    case 17: // 切换帐号失败
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnAccountSwitchFail",
                                mMsg);
                        break;
                    case 8: // 注销成功
                        // With `channelId` empty, the next code 3 is reported as a fresh login.
                        channelId = "";// 下次登录按登录通知
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnLogoutSuccess",
                                mMsg);
                        break;
                    case 9: // 注销失败
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnLogoutFail",
                                mMsg);
                        break;
                    case 18: { // 支付成功
                        // The pattern has no separator between day and hour, for example
                        // "2000-01-0112:30:00".
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-ddHH:mm:ss");
                        String myDate = dateFormat.format(new Date());
                        Log.e("demo", "\u05a7\ufffd\ufffd\ufffd\u0279\ufffd" + myDate);
                        Log.e("demo", "");
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnPaySuccess", "success");
                        break;

                    }
                    case 19: { // 支付失败
                        Toast.makeText(activity, "\u05a7\ufffd\ufffd\u02a7\ufffd\ufffd", Toast.LENGTH_LONG).show();
                        Log.e("demo", "\u05a7\ufffd\ufffd\u02a7\ufffd\ufffd");
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnPayFailed", "fail");
                        break;
                    }
                    case 20: { // 支付取消
                        Toast.makeText(activity, "\u05a7\ufffd\ufffd\u0221\ufffd\ufffd", Toast.LENGTH_LONG).show();
                        Log.e("demo", "\u05a7\ufffd\ufffd\u0221\ufffd\ufffd");
                        // Failure and cancel reach Unity through the same method and differ only
                        // in the argument, "fail" or "cancel".
                        UnityPlayer.UnitySendMessage(mUnityTarget, "OnPayFailed", "cancel");
                        break;
                    }
                    // Any other code is ignored; Unity gets no message.
                    default:
                        break;
                }

			}
		});

	}
/*SDK登录*/
	public void SDKLogin()
	{
		anysdkuser.login();
	}
/*SDK切换帐号*/
	public void AccountSwitch()
	{
		anysdkuser.AccountSwitch();
	}
/*SDK绑定对象*/
	public void SetTargetName(String p)
	{
		mUnityTarget = p;
        // Immediately sends "SetProperty" with "11" to the newly named object.
        UnityPlayer.UnitySendMessage(mUnityTarget, "SetProperty", "11");



	}

	public void SDKLogout(String UserId, String rolelevel, String rolename,
			String serverCode)
	{
		anysdkuser.LoginoutAnySDK(UserId, rolelevel, rolename, serverCode); // 注销时数据上报

	}

	public void SubmitGameUserInfo(String userId, String roleLevel,
			String roleName, String serverCode, String roleId, String rolevip,
			String serverName, long createroletime, String type)
	{
		anysdkuser.submitGameUserInfo(userId, roleLevel, roleName, serverCode, roleId,
				rolevip, serverName, createroletime, type);
		// After each user-info submission, the current device token is also pushed to Unity.
		ReportDeviceToken();

	}

	public void GameRewards(String type, int number, String reason)
	{
		anysdkuser.GameRewards(type, number, reason);

	}
	public void GameAccountLevelUp(String prevlevel,String rolelevel,String rolevip)
	{
		anysdkuser.GameAccountLevelUp(prevlevel, rolelevel, rolevip);
	}
	public void GameItemConsumption(String itemname,int itemnumber,String consumereason)
	{
		anysdkuser.GameItemConsumption(itemname, itemnumber, consumereason);
	}
	public void MissionCompleted(String missionid,int missionseconds,String missioncompletion)
	{
		anysdkuser.AccountMissionCompleted(missionid,missionseconds,missioncompletion);
	}
	public void MissionFail(String id,String reason)
	{
		anysdkuser.AccountMissionFailed(id, reason);
	}
	public void MissionStart(String id)
	{
		anysdkuser.AccountMissionStart(id);
	}
	/** 切换完成后通知游戏 */
	public void SetProperty(Boolean customLogout, Boolean customAccountSwitch)
	{

		// Both arguments are ignored; it only resends the last login payload as OnLoginSuccess.
		UnityPlayer.UnitySendMessage(mUnityTarget, "OnLoginSuccess", mMsg);

	}
	public void Pay(String accesstoken, String orderId, String userId,
			String payNum, String pId, String gemNum, String productName,
			String serverID, String roleId, String roleName, String totalPay,String level, String vip,String serverName,Context context)
	{
		anysdkuser.payaliyzytx(accesstoken, orderId, userId, payNum, pId, gemNum,
				productName, serverID, roleId, roleName, totalPay, level, vip,serverName,context);
	}
    public void ReportDeviceToken()
    {
        // Sends whatever `StormApplication.DeviceToken` holds at call time.
        UnityPlayer.UnitySendMessage(mUnityTarget, "OnGetDeviceToken", StormApplication.DeviceToken);
    }
}
