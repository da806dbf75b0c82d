/*
 * Static helpers that read device, system and package details from Android system services, sysfs
 * files and Build fields, and Base64-encode text. getPhoneState gathers imei, iesi, mac and the
 * device model into one map, using getIMEI and getMAC for two of them. Each of the other methods
 * returns a single value. Several getters return "" in place of a null, unreadable or
 * permission-refused value, so callers can append the result without a null check.
 */
package cn.melvario.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息工具类: 设备不提供的值返回""
 * */
public class Fhyl_AnySDKUtil {
	/** Android 6.0起不再提供真实MAC时返回的值 */
	private static final String HIDDEN_MAC = "02:00:00:00:00:00";

	/** 基本信息: imei, iesi, mac, phoneType */
	public static Map<String, String> getPhoneState(Context context) {
		Map<String, String> phoneInfo = new HashMap<String, String>();
		phoneInfo.put("imei", getIMEI(context));
		String iesi;
		// Reading the subscriber id can throw SecurityException without phone-state permission;
		// that case is treated like a null id and stored as "".
		try {
			iesi = telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			iesi = null;
		}
		phoneInfo.put("iesi", iesi == null ? "" : iesi);
		phoneInfo.put("mac", getMAC(context));
		// phoneType is the device model name, not a telephony type.
		phoneInfo.put("phoneType", Build.MODEL);
		return phoneInfo;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 最大CPU频率(KHz) */
	public static String getMaxCpuFreq() {
		// Reads cpu0 only; a missing or unreadable file gives "".
		return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
	}

	/** 当前CPU频率(KHz) */
	public static String getCurCpuFreq() {
		return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
	}

	private static String readFirstLine(String path) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line = reader.readLine();
			// An empty file gives "", and trim removes any spaces around the number.
			return line == null ? "" : line.trim();
		} catch (IOException e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			// getDeviceId can throw SecurityException; that and a null id both give "".
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getMAC(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// A missing Wi-Fi service, no connection info, a null address or the placeholder address
		// each give "".
		return mac == null || HIDDEN_MAC.equals(mac) ? "" : mac;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	public static String getVersionCode(Context context) {
		try {
			// versionCode is the integer version as text, so 12 gives "12"; an unknown package
			// gives "".
			return String.valueOf(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** UTF-8字节的Base64 */
	public static String getBASE64(String text) {
		// NO_WRAP keeps the output on one line with no trailing newline.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** Base64后 '+'->'*', '/'->'-', '='->'.' */
	public static String getKysdBase64(String text) {
		// Worked example: "hero" encodes as "aGVybw==", which becomes "aGVybw.."; the result
		// contains none of '+', '/' or '='.
		return getBASE64(text).replace('+', '*').replace('/', '-').replace('=', '.').replaceAll("\r|\n", "").trim();
	}

	/** 运营商名称 */
	public static String getSimType(Context context) {
		// A null operator name gives "".
		String name = telephony(context).getSimOperatorName();
		return name == null ? "" : name;
	}

	/** 联网方式 */
	public static String getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which gives ""; otherwise the
		// result is the type name reported by the framework.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null || info.getTypeName() == null ? "" : info.getTypeName();
	}

	/** 可用内存 */
	public static String getAvailMemory(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		// availMem is a byte count; formatFileSize turns it into size text with a unit for the
		// context's locale, so the result is display text and not a number.
		return Formatter.formatFileSize(context, info.availMem);
	}

	private static TelephonyManager telephony(Context context) {
		// Shared lookup used by getPhoneState, getIMEI and getSimType.
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
