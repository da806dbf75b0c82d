/*
 * Hosts the Unity player in a NativeActivity. It forwards lifecycle callbacks to both the player
 * and the channel SDK, passes input events to Unity, and exposes public methods that Unity's C#
 * side calls, each delegating to the SDK wrapper. The wrapper is built in the constructor and
 * registered with the SDK in `onCreate` before the player is created, so `anysdkuser` is set
 * before any later lifecycle forward or script call reaches it.
 */
package com.melvario.storm;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity
{

    protected UnityPlayer mUnityPlayer;
	private SDKWrapper mSDKWrapper;

	public UnityPlayerNativeActivity() {
		// Created in the constructor so it already exists when `onCreate` calls `SetListener`.
		mSDKWrapper = new SDKWrapper();
	}

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Releases the surface that NativeActivity claims in its own `onCreate`, letting the
        // UnityPlayer view draw into the window instead.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // Must precede the lifecycle forwards below, which all dereference `anysdkuser`.
        mSDKWrapper.SetListener(this);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();


	}
	@Override
	protected void onStart()
	{
		super.onStart();
		mSDKWrapper.anysdkuser.onStart();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		mSDKWrapper.anysdkuser.onRestart();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		mSDKWrapper.anysdkuser.onStop();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSDKWrapper.anysdkuser.onActivityResult(requestCode, resultCode, data);
    }
    @Override protected void onDestroy ()
    {
        // Unity is shut down before the activity is destroyed; the SDK is notified last.
        mUnityPlayer.quit();
        super.onDestroy();
        mSDKWrapper.anysdkuser.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	mSDKWrapper.anysdkuser.onNewIntent(intent);
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        mSDKWrapper.anysdkuser.onPause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        mSDKWrapper.anysdkuser.onResume();
    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events go straight to Unity; other key events take the default
        // path, which reaches the `onKeyUp` and `onKeyDown` overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Unity's return value is passed back as the consumed flag, so unhandled keys are not
        // handled by the activity.
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
   
    /*以下接口供C#调用*/
     /*SDK初始化*/
    public void InitSDK(String p)
    {
    	// Only names the Unity target; SDK setup already happened in `onCreate`.
    	mSDKWrapper.SetTargetName(p);


    }
    public void Login()
    {
       mSDKWrapper.SDKLogin();

    }
    public void AccountSwitch()
    {
    	mSDKWrapper.AccountSwitch();
    }
    public void Logout(String UserId, String rolelevel, String rolename,
			String serverCode)
    {
    	mSDKWrapper.SDKLogout(UserId, rolelevel, rolename, serverCode);

    }
    public void ReportAccountLevelUp(String preLevel,String roleLevel,String roleVip)
    {
    	mSDKWrapper.GameAccountLevelUp(preLevel, roleLevel, roleVip);
    }
    /*游戏奖励上报*/
    public void ReportGameRewards(String type, int num, String reason)
    {
    	mSDKWrapper.GameRewards(type, num, reason);
    }
    /*游戏道具消耗*/
    public void ReportItemConsumption(String itemname,int itemnumber,String consumereason)
    {
    	mSDKWrapper.GameItemConsumption(itemname, itemnumber, consumereason);
    }
    /*游戏任务完成*/
    public void ReportMissionComplete(String missionid,int missionseconds,String missioncompletion)
    {
    	mSDKWrapper.MissionCompleted(missionid, missionseconds, missioncompletion);
    }
    public void ReportMissionFail(String missionid,String reason)
    {
    	mSDKWrapper.MissionFail(missionid, reason);
    }
    /*游戏任务开始*/
    public void ReportMissionStart(String missionid)
    {
    	mSDKWrapper.MissionStart(missionid);
    }
    /*游戏用户信息上报*/
    public void ReportUserInfo(String userid, String rolelevel, String rolename, String servercode, String roleid, String rolevip,String servername, long createroletime, String type)
    {
    	mSDKWrapper.SubmitGameUserInfo(userid, rolelevel, rolename, servercode, roleid, rolevip, servername, createroletime,type);
    }
    public void SDKPay(String accesstoken, String orderId, String userId,
			String payNum, String pId, String gemNum, String productName,
			String serverID, String roleId, String roleName, String totalPay,String role_level, String vip,String serverName)
    {
    	// Passes this activity as the Context for the payment flow.
    	mSDKWrapper.Pay(accesstoken, orderId, userId, payNum, pId, gemNum, productName, serverID, roleId, roleName, totalPay, role_level, vip, serverName,this);
    }
}
