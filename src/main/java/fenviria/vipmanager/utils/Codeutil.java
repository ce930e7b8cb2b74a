/*
 * Turns bytes into uppercase hex, two digits per byte.
 */
package fenviria.vipmanager.utils;

/**
 * 编码转换
 */
public class Codeutil {

	/**
	 * 字节数组转十六进制字符串(大写)，如 {0x04,0xA1} → "04A1"
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder sb = new StringBuilder();
		// null or empty input yields null, not an empty string.
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			String hv = Integer.toHexString(src[i] & 0xFF).toUpperCase();
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}
}
