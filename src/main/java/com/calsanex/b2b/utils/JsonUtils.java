/*
 * Turns backend JSON text into values for the app. getJsonData reads a single key from an object
 * as text. The typed getters each pass a vo class to getList, which reads a JSON array and fills
 * one new instance per element by reflection. Each field whose name matches a non-null key gets
 * that value, converted by value according to the field's type.
 */
package com.calsanex.b2b.utils;

import com.calsanex.b2b.vo.AccountBalanceInfo;
import com.calsanex.b2b.vo.CommonClinchInfo;
import com.calsanex.b2b.vo.CommonOrderInfo;
import com.calsanex.b2b.vo.CustomizeClinchInfo;
import com.calsanex.b2b.vo.CustomizeCustomInfo;
import com.calsanex.b2b.vo.MyApplealInfo;
import com.calsanex.b2b.vo.MyEvaluationInfo;
import com.calsanex.b2b.vo.MyMsgsInfo;
import com.calsanex.b2b.vo.MyRefundInfo;
import com.calsanex.b2b.vo.PotentialCustomizeInfo;
import com.calsanex.b2b.vo.PotentialInfo;
import com.calsanex.b2b.vo.RemarkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * The value of a key of a JSON object, as text (an object or array as its JSON text); null
	 * when the key, or the object, is missing.
	 */
	public static String getJsonData(String json, String key) {
		if (json == null) {
			return null;
		}
		try {
			Object value = new JSONObject(json).opt(key);
			// JSONObject.NULL stands for a JSON null, so {"a":null} gives null for key "a" rather
			// than the text "null". Malformed JSON also gives null through the catch below.
			return value == null || value == JSONObject.NULL ? null : value.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public static List<AccountBalanceInfo> getAccountLogs(String json) {
		return getList(json, AccountBalanceInfo.class);
	}

	public static List<CommonOrderInfo> getCommonOrders(String json) {
		return getList(json, CommonOrderInfo.class);
	}

	public static List<CustomizeCustomInfo> getCustomizeCustomInfos(String json) {
		return getList(json, CustomizeCustomInfo.class);
	}

	public static List<MyApplealInfo> getMyApplealInfos(String json) {
		return getList(json, MyApplealInfo.class);
	}

	public static List<MyEvaluationInfo> getMyEvaluationInfos(String json) {
		return getList(json, MyEvaluationInfo.class);
	}

	public static List<MyMsgsInfo> getMyMsgsInfos(String json) {
		return getList(json, MyMsgsInfo.class);
	}

	public static List<PotentialCustomizeInfo> getPotenInfos(String json) {
		return getList(json, PotentialCustomizeInfo.class);
	}

	public static List<PotentialInfo> getPotentialInfos(String json) {
		return getList(json, PotentialInfo.class);
	}

	public static List<RemarkInfo> getRemarks(String json) {
		return getList(json, RemarkInfo.class);
	}

	public static List<CommonClinchInfo> getCommonClinchInfos(String json) {
		return getList(json, CommonClinchInfo.class);
	}

	public static List<CustomizeClinchInfo> getCustomizeClinchInfos(String json) {
		return getList(json, CustomizeClinchInfo.class);
	}

	public static List<MyRefundInfo> getMyRefundInfos(String json) {
		return getList(json, MyRefundInfo.class);
	}

	/**
	 * The objects of a JSON array as vo, each field filled from the key of its name; an empty
	 * list when the array is missing.
	 */
	private static <T> List<T> getList(String json, Class<T> type) {
		List<T> list = new ArrayList<T>();
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// The vo class needs a no-argument constructor that newInstance can reach;
				// otherwise a ReflectiveOperationException becomes an IllegalStateException.
				T vo = type.newInstance();
				// Walks up the class hierarchy so fields declared in superclasses are filled as
				// well, stopping at Object.
				for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						// Missing keys and keys holding JSON null are skipped, so those fields
						// keep the defaults the constructor gave them.
						if (item.has(field.getName()) && !item.isNull(field.getName())) {
							// Needed because the vo fields may be private; without it Field.set
							// throws IllegalAccessException.
							field.setAccessible(true);
							field.set(vo, value(item, field));
						}
					}
				}
				list.add(vo);
			}
		} catch (JSONException e) {
			// Malformed text, or an element that is not an object, aborts the whole list rather
			// than skipping that one element.
			throw new IllegalArgumentException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	private static Object value(JSONObject item, Field field) throws JSONException {
		String name = field.getName();
		// For example, {"status":"2"} fills an int field status with 2, because getInt also
		// accepts a number written as a string. Any field that is not int, long or double gets the
		// value's text through getString.
		if (field.getType() == int.class) {
			return item.getInt(name);
		} else if (field.getType() == long.class) {
			return item.getLong(name);
		} else if (field.getType() == double.class) {
			return item.getDouble(name);
		}
		return item.getString(name);
	}
}
