/*
 * Empty subclass; all behaviour comes from UnityPlayerNativeActivity.
 */
package com.melvario.storm;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{

}
