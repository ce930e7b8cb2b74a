/*
 * Shrinks an image to fit a maximum width and height and re-encodes it into a new file in the app
 * cache directory. The Builder collects settings and build() copies them into a helper whose
 * fields are final, so later Builder changes don't reach it. compressToFile reads the bounds
 * first, decodes with a power-of-two sample size, then resizes exactly and writes the result.
 */
package fenviria.vipmanager2.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按最大宽高缩小，再以给定格式和质量写到应用缓存目录下的新文件。
 * new CompressHelper.Builder(ctx).setMaxWidth(..).setMaxHeight(..).setQuality(..)
 * .setFileName(..).setCompressFormat(..).build().compressToFile(file)
 */
public class CompressHelper {
    private final Context context;
    private final float maxWidth;
    private final float maxHeight;
    private final int quality;
    private final String fileName;
    private final Bitmap.CompressFormat compressFormat;

    private CompressHelper(Builder builder) {
        context = builder.context;
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        quality = builder.quality;
        fileName = builder.fileName;
        compressFormat = builder.compressFormat;
    }

    /**
     * 返回压缩后的文件：缓存目录下的 fileName（未设置时用原文件名）加格式扩展名。
     * 原图小于最大宽高时不放大。读不出图片或写失败时返回原文件。
     */
    public File compressToFile(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels; a file that
        // can't be decoded leaves them at -1, which the check below catches.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width <= 0 || height <= 0) {
            return file;
        }
        // The fit ratio is capped at 1, so images never grow: 3000 x 4000 against 720 x 960 gives
        // 0.24 and a 720 x 960 target, while 600 x 400 keeps scale 1.
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        int targetW = Math.max(1, Math.round(width * scale));
        int targetH = Math.max(1, Math.round(height * scale));

        // 先按 2 的幂粗略缩小解码，再精确缩放
        int sample = 1;
        // Doubles the sample while the next halving still meets the target both ways, so the
        // decode is never smaller than it: 3000 x 4000 passes at 1500 x 2000 and 750 x 1000, stops
        // at 375, and decodes with sample 4.
        while (width / (sample * 2) >= targetW && height / (sample * 2) >= targetH) {
            sample *= 2;
        }
        // Fresh options drop inJustDecodeBounds, so this decode returns pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (decoded == null) {
            return file;
        }
        Bitmap scaled = decoded;
        // Sampling can overshoot (750 x 1000 above), so an exact resize follows; the decoded
        // bitmap is recycled only when a new one replaced it.
        if (decoded.getWidth() != targetW || decoded.getHeight() != targetH) {
            scaled = Bitmap.createScaledBitmap(decoded, targetW, targetH, true);
            decoded.recycle();
        }

        String name = fileName;
        if (name == null) {
            name = file.getName();
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps a name that starts with a dot whole instead of emptying it.
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        // FileOutputStream truncates, so repeated calls with the same name overwrite one cache
        // file.
        File out = new File(context.getCacheDir(), name + extension());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            scaled.compress(compressFormat, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // Runs on success and failure alike, so the bitmap's pixels are freed either way.
            scaled.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out;
    }

    private String extension() {
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            return ".png";
        } else if (compressFormat == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        // Any format other than PNG or JPEG gets .webp.
        return ".webp";
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults used when a setter isn't called: 720 x 960, quality 80, JPEG.
         */
        private float maxWidth = 720;
        private float maxHeight = 960;
        private int quality = 80;
        private String fileName;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * 输出文件名（不含扩展名）
         */
        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
