/*
 * Accepts either 11 digits starting with 1 or 8 digits starting with 5, 6, 8 or 9, such as
 * "13800000000" or "91234567"; anything else, including null, gives false.
 */
package com.news.core.util;

import java.util.regex.Pattern;

public final class PhoneNumberChecker {

	/**
	 * 检查手机号码是否合法 格式满足正则表达式即可
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		return matchesMobileStartingWith1(phoneNumber)
				|| matchesMobileStartingWith5689(phoneNumber);
	}

	/**
	 * A null argument makes the matcher throw, and the catch turns that into false.
	 */
	private static boolean matchesMobileStartingWith1(String phoneNumber) {
		try {
			return Pattern.compile("^(1)\\d{10}$").matcher(phoneNumber)
					.matches();
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean matchesMobileStartingWith5689(String phoneNumber) {
		try {
			return Pattern.compile("^(5|6|8|9)\\d{7}$").matcher(phoneNumber)
					.matches();
		} catch (Exception e) {
			return false;
		}
	}
}
