/*
 * Holds device details as string fields with setters only. Its field names match the keys checked
 * in getAllPhoneInfo's JSON, where ram_max carries the maximum CPU frequency and cpu_avaliable the
 * current one.
 */
package cn.melvario.anycommon;

/**
 * 设备信息
 * */
public class Fhyl_AnyPhoneState {
	private String imei, iesi, mac, phoneType, sysVersion, ram_max,
			cpu_avaliable;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIesi(String iesi) {
		this.iesi = iesi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setRam_max(String ram_max) {
		this.ram_max = ram_max;
	}

	public void setCpu_avaliable(String cpu_avaliable) {
		this.cpu_avaliable = cpu_avaliable;
	}
}
