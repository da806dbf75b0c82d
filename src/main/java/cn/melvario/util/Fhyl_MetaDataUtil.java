/*
 * Looks up one application meta-data entry from the manifest and returns it as text. It returns ""
 * when the package, the meta-data bundle or the key is absent. String.valueOf turns a numeric
 * entry into text, so an integer 21 gives "21".
 */
package cn.melvario.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取AndroidManifest中application的meta-data
 * */
public class Fhyl_MetaDataUtil {
	/** meta-data的值(数字也转成String), 没有时返回"" */
	public static String getMetaDataValue(String name, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(name);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
