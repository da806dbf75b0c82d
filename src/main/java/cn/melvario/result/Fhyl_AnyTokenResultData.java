/*
 * Data part of a server reply with getters only. SdkCallsTest fills it through
 * Fhyl_AnyJSONHelper.parseObject, which sets the private fields by name.
 */
package cn.melvario.result;

/**
 * 服务端返回的数据
 * */
public class Fhyl_AnyTokenResultData {
	private String accessToken, channelData, accountid, orderNo;

	public String getAccessToken() {
		return accessToken;
	}

	public String getChannelData() {
		return channelData;
	}

	public String getAccountid() {
		return accountid;
	}

	public String getOrderNo() {
		return orderNo;
	}
}
