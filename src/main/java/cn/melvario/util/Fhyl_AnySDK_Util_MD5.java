/*
 * Builds a request signature. The `paykey` is added under "key", the entries are joined as
 * key=value with & in the map's iteration order, the text is lowercased and MD5-hashed, and then
 * "key" is removed again.
 */
package cn.melvario.util;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Fhyl_AnySDK_Util_MD5 {
	public final static String getMD5SignData(Map<String, String> map,
			String paykey) {
		map.put("key", paykey);

		// 拼接签名串
		StringBuilder signData = new StringBuilder();
		Set<String> keySet = map.keySet();
		Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			signData.append(key + "=" + map.get(key) + "&");
		}

		/**
		 * 去掉末尾的&并转换成String
		 */
		signData.deleteCharAt(signData.length() - 1);
		String sign = signData.toString().toLowerCase();
		sign = Fhyl_AnySDKMD5Helper.getMD5(sign).trim(); // 验签由MD5加密
		Log.i("zytx", sign);
		map.remove("key"); // 验签后删除key
		return sign;

	}
}
