/*
 * Saves a bitmap into the device gallery through MediaStore.
 */
package fenviria.vipmanager2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 图片保存
 */
public class ImgUtils {

	/**
	 * 保存图片到相册
	 */
	public static void saveImageToGallery(Context context, Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		// The title and the description are both "qrcode_" plus the current millisecond time, so
		// saves made at different moments get different names.
		String name = "qrcode_" + System.currentTimeMillis();
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, name, name);
	}
}
