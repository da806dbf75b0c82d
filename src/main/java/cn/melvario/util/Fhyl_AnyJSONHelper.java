/*
 * Converts between plain objects and JSON by reflection over the class's own declared fields.
 * Static fields are skipped and inherited fields are not looked at. toJSON writes each instance
 * field under its name. parseObject creates the object through its no-argument constructor, then
 * fills the fields by type, recursing for any field that is not a number, boolean or String.
 */
package cn.melvario.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体类与JSON互转
 * */
public class Fhyl_AnyJSONHelper {

	/** 实体的字段转成JSON */
	public static String toJSON(Object object) {
		JSONObject json = new JSONObject();
		try {
			for (Field field : object.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				field.setAccessible(true);
				// JSONObject.put with a null value removes the key, so null fields are absent from
				// the output.
				json.put(field.getName(), field.get(object));
			}
		} catch (JSONException | IllegalAccessException e) {
			// A failure is only printed; fields written before it stay in the returned JSON.
			e.printStackTrace();
		}
		return json.toString();
	}

	/** JSON转成实体(含嵌套实体), 无法解析时抛出JSONException */
	public static <T> T parseObject(String jsonString, Class<T> clazz)
			throws JSONException {
		if (jsonString == null)
			throw new JSONException("null");
		JSONObject json = new JSONObject(jsonString);
		try {
			T object = clazz.getDeclaredConstructor().newInstance();
			for (Field field : clazz.getDeclaredFields()) {
				String name = field.getName();
				// A missing key or a JSON null leaves the field at its default, so 0 for numbers
				// and null for objects.
				if (Modifier.isStatic(field.getModifiers()) || json.isNull(name))
					continue;
				field.setAccessible(true);
				Class<?> type = field.getType();
				if (type == int.class || type == Integer.class) {
					field.set(object, json.getInt(name));
				} else if (type == long.class || type == Long.class) {
					field.set(object, json.getLong(name));
				} else if (type == double.class || type == Double.class) {
					field.set(object, json.getDouble(name));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(object, json.getBoolean(name));
				} else if (type == String.class) {
					field.set(object, json.getString(name));
				} else {
					// Any other type is treated as a nested object. The value must be a JSON
					// object, or getJSONObject throws JSONException, and the nested class needs a
					// no-argument constructor.
					field.set(object, parseObject(json.getJSONObject(name).toString(), type));
				}
			}
			return object;
		} catch (ReflectiveOperationException e) {
			// Reflection failures, such as a missing no-argument constructor, surface as
			// JSONException, so callers catch a single exception type.
			throw new JSONException(e.toString());
		}
	}
}
