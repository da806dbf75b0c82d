/*
 * Application class of the game; it adds a static holder for the push device token.
 */
package com.melvario.storm;

import cn.melvario.application.FhylExecptionApplicationBD;

public class StormApplication extends FhylExecptionApplicationBD
{
	/** 推送设备号 */
	public static String DeviceToken;
}
