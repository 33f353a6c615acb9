package com.calsanex.b2b.utils;

import android.content.Context;
import android.widget.Toast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

	private static final String[] CUSTOMIZE_TYPES = { "普通", "加急" };
	private static final String[] COMPANY_TYPES = { "其他", "有限责任公司", "股份有限公司", "个人独资企业",
			"合伙企业", "个体工商户" };
	private static final String[] COMPANY_ADDRS = { "", "需提供注册地址", "已有注册地址" };
	private static final String[] LEGAL_PERSONS = { "", "需代找法人", "已有法人" };
	private static final String[] ORDER_PROCESSES = { "待处理", "资料收集", "核名中", "办理执照", "刻章开户",
			"已完成" };

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** The MD5 of a text, as 32 lower-case hex digits. */
	public static String string2MD5(String inStr) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void showToast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A custom order's type: 0 plain, 1 urgent. */
	public static String getCustomizeType(int type) {
		return name(CUSTOMIZE_TYPES, type);
	}

	public static String getCompanyType(int companyType) {
		return name(COMPANY_TYPES, companyType);
	}

	/** Whether the customer needs a registered address (0: not said). */
	public static String getCompanyAddr(int address) {
		return name(COMPANY_ADDRS, address);
	}

	/** Whether the customer needs a legal person (0: not said). */
	public static String getLegalPerson(int legalPerson) {
		return name(LEGAL_PERSONS, legalPerson);
	}

	/** A standard order's progress, 0 to 5. */
	public static String getOrderProcess(int progress) {
		return name(ORDER_PROCESSES, progress);
	}

	/** A custom order's status: below 5 in progress, 5 awaiting the customer, 6 cancelled, 7 done. */
	public static String getCustomizeOrderProcess(int status) {
		if (status < 5) {
			return "进行中";
		} else if (status == 5) {
			return "待客户确认";
		} else if (status == 6) {
			return "订单取消";
		}
		return "已完成";
	}

	private static String name(String[] names, int index) {
		return index >= 0 && index < names.length ? names[index] : "";
	}
}
