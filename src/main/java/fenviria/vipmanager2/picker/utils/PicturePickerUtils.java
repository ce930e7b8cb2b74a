/*
 * Reads the picker result. obtainResult returns the Uri list that ImageSelectActivity stored under
 * EXTRA_RESULT_SELECTION, or null when the intent lacks that extra.
 */
package fenviria.vipmanager2.picker.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * 读取图片选择的结果
 */
public class PicturePickerUtils {
    /**
     * ImageSelectActivity 返回选中图片时用的 extra 名
     */
    public static final String EXTRA_RESULT_SELECTION = "picker_result_selection";

    /**
     * 选中图片的 Uri（content:// 媒体库地址）
     */
    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }
}
