/*
 * Computes lowercase hex MD5 digests of strings and builds request signatures. sign sorts the
 * parameters by key, joins them as key=value with no separators, appends the sign key, removes all
 * '&' characters and hashes the result with md5. Both calls reuse one static MessageDigest and one
 * static StringBuilder.
 */
package com.vellalia.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Md5 tool. This class is not thread safe!
 */
public class MD5Util {
	private static final String TAG = "MD5Util";
	private static MessageDigest sMd5MessageDigest; // NOT THREAD SAFE!
	private static StringBuilder sStringBuilder; // NOT THREAD SAFE

	static {
		try {
			sMd5MessageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException neverHappen) {
		}
		sStringBuilder = new StringBuilder();
	}

	private MD5Util() {
	}

	public static String md5(String s) {
		// The shared digest is reset first so nothing from an earlier or interrupted call leaks
		// into this hash.
		MessageDigest messageDigest = sMd5MessageDigest;
		messageDigest.reset();
		// getBytes() uses the platform default charset, so non-ASCII input hashes to whatever that
		// encoding produces.
		messageDigest.update(s.getBytes());
		byte[] bytes = messageDigest.digest();
		StringBuilder sb = sStringBuilder;
		sb.setLength(0);
		for (int i = 0; i < bytes.length; i++) {
			int digit = (bytes[i] & 0xFF);
			// Each byte is written as two hex digits; toHexString(10) gives "a", so the leading
			// '0' makes it "0a".
			if (digit < 0x10) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(digit));
		}
		return sb.toString();
	}

	public static String sign(Map<String, String> params, String signKey) {

		// Copying into a TreeMap orders entries by key, so the signature does not depend on the
		// caller's map order.
		TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
		StringBuilder text = new StringBuilder(1024);
		for (Map.Entry<String, String> e : treeMap.entrySet()) {
			// The signature fields themselves are left out of the signed text, and entries with
			// null values are dropped too.
			if ("sign".equals(e.getKey()) || "signType".equals(e.getKey())) {
				continue;
			}
			
			if (e.getValue() != null) {
				text.append(e.getKey()).append("=").append(e.getValue());
			}
		}
		text.append(signKey);
		// Every '&' is stripped, including any inside values or the key, e.g. {b=2, a=1} with key
		// K gives "a=1b=2K".
		String sign = text.toString().replaceAll("&", "");
		return md5(sign).toLowerCase();

	}
}
