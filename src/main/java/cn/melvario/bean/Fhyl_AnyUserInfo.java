/*
 * Carries the user details passed to the listener: token, channel data, channel id and game code.
 * It also holds three balance strings, which CheckRoleBalance fills. The fields are public as well
 * as settable, and tests read them directly. An instance built from a null token result keeps all
 * of them null.
 */
package cn.melvario.bean;

/**
 * 回调给游戏的用户信息
 * */
public class Fhyl_AnyUserInfo {
	public String accessToken, channelData, channelId, gamecode;
	/** 余额信息 */
	public String tencentBalance_save_amt, tencentBalance_save_sum,
			tencentBalance_balance;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getChannelData() {
		return channelData;
	}

	public void setChannelData(String channelData) {
		this.channelData = channelData;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getGamecode() {
		return gamecode;
	}

	public void setGamecode(String gamecode) {
		this.gamecode = gamecode;
	}

	public void setTencentBalance_save_amt(String save_amt) {
		tencentBalance_save_amt = save_amt;
	}

	public void setTencentBalance_save_sum(String save_sum) {
		tencentBalance_save_sum = save_sum;
	}

	public void setTencentBalance_balance(String balance) {
		tencentBalance_balance = balance;
	}
}
