/*
 * LoadEngine for the picker grid, backed by Universal-Image-Loader. displayImage loads a path or
 * Uri through the shared ImageLoader with options built on first use, displayCameraItem draws the
 * platform camera icon, and scrolling pauses loading while the grid moves. Nothing is written to a
 * Parcel, and CREATOR builds a fresh engine, which rebuilds its options on first use. The
 * ImageLoader singleton has to be initialized before displayImage runs.
 */
package fenviria.vipmanager2.picker.engine;

import android.os.Parcel;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 用 Universal-Image-Loader 显示图片选择网格中的图片。
 */
public class ImageLoaderEngine implements LoadEngine {
    /**
     * Built once and reused for every image, with memory caching on and EXIF orientation
     * respected; disk caching is not set.
     */
    private DisplayImageOptions options;

    public ImageLoaderEngine() {
    }

    private DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .build();
        }
        return options;
    }

    /**
     * path 可以是 content:// 或 file:// 地址，也可以是本地文件路径。
     */
    @Override
    public void displayImage(String path, ImageView imageView) {
        String uri = path;
        if (ImageDownloader.Scheme.ofUri(path) == ImageDownloader.Scheme.UNKNOWN) {
            uri = ImageDownloader.Scheme.FILE.wrap(path);
        }
        ImageLoader.getInstance().displayImage(uri, imageView, getOptions());
    }

    @Override
    public void displayCameraItem(ImageView cameraItem) {
        cameraItem.setImageResource(android.R.drawable.ic_menu_camera);
    }

    /**
     * 滑动时暂停加载，停下后继续
     */
    @Override
    public void scrolling(GridView gridView) {
        // The two true flags pause loading both while the finger scrolls and during a fling.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ImageLoaderEngine> CREATOR = new Creator<ImageLoaderEngine>() {
        @Override
        public ImageLoaderEngine createFromParcel(Parcel source) {
            return new ImageLoaderEngine();
        }

        @Override
        public ImageLoaderEngine[] newArray(int size) {
            return new ImageLoaderEngine[size];
        }
    };
}
