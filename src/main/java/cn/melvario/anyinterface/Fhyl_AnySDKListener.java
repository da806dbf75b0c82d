/*
 * Callback that receives an integer result code together with the user details it concerns; it is
 * set with setListener.
 */
package cn.melvario.anyinterface;

import cn.melvario.bean.Fhyl_AnyUserInfo;

/**
 * SDK回调监听
 * */
public interface Fhyl_AnySDKListener {
	void onCallBack(int code, Fhyl_AnyUserInfo userInfo);
}
