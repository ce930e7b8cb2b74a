/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex.
 */
package fenviria.vipmanager.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要(32位小写十六进制)
 */
public class MD5 {

	public static String getMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				String h = Integer.toHexString(b & 0xff);
				// Pads single-digit bytes so a successful hash is 32 characters.
				if (h.length() == 1) {
					sb.append('0');
				}
				sb.append(h);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns "" rather than throwing.
			return "";
		}
	}
}
