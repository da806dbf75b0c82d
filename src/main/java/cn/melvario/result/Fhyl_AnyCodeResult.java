/*
 * Reply wrapper with getters only, so its fields are set by reflection; data is a nested object.
 */
package cn.melvario.result;

/**
 * 服务端返回结果: status 为 1 时成功
 * */
public class Fhyl_AnyCodeResult {
	private int status;
	private Fhyl_AnyTokenResultData data;

	public int getStatus() {
		return status;
	}

	public Fhyl_AnyTokenResultData getData() {
		return data;
	}
}
