/*
 * Initialises the Baidu game SDK with this application object when the process starts.
 */
package cn.melvario.application;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class FhylExecptionApplicationBD extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		BDGameSDK.initApplication(this);
	}
}
