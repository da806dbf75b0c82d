/*
 * Builds a form or query string from a map, URL-encoding only the values as UTF-8.
 */
package cn.melvario.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * url请求参数
 * */
public class Fhyl_anySDK_UrlHelper {
	/** 按map顺序拼成 k=v&k=v, 值做URL编码 */
	public String MapToString(Map<String, String> map) {
		StringBuilder params = new StringBuilder();
		try {
			// Pairs follow the map's iteration order, so a TreeMap gives sorted keys; keys are
			// appended unencoded.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (params.length() > 0)
					params.append('&');
				params.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return params.toString();
	}
}
