/*
 * Hashes the app's first signing certificate with MD5 and returns it as 32 lowercase hex digits.
 */
package com.example.demo_test;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
	/**
	 * 应用签名证书的MD5（32位小写），读取不到时为null
	 */
	public static String getSign(Context context) {
		try {
			byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			// Signum 1 keeps a high first byte from making the number negative, and %032x restores
			// the leading zeros that BigInteger drops.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
		} catch (Throwable e) {
			// This covers an unknown package and an empty signature array as well as a missing MD5
			// algorithm.
			return null;
		}
	}
}
