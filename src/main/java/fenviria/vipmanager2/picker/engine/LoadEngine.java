/*
 * Image-loading contract: fill an ImageView from a path, draw the camera tile and react to
 * GridView scrolling. It is Parcelable so it can travel in an Intent.
 */
package fenviria.vipmanager2.picker.engine;

import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

public interface LoadEngine extends Parcelable {

    String INITIALIZE_ENGINE_ERROR = "initialize error,image load engine can not be null";

    void displayImage(String path, ImageView imageView);

    void displayCameraItem(ImageView cameraItem);

    void scrolling(GridView gridView);
}
