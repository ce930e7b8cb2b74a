/*
 * Builder for opening the image picker from a fragment. count, enableCamera and setEngine store
 * options, defaulting to 1, false and no engine. forResult packs them into intent extras whose
 * keys ImageSelectActivity reads back.
 */
package fenviria.vipmanager2.picker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import fenviria.vipmanager2.picker.engine.LoadEngine;

/**
 * 图片选择入口：Picker.from(fragment).count(n).enableCamera(b).setEngine(engine).forResult(code)
 * 打开 ImageSelectActivity，选中的图片由 PicturePickerUtils.obtainResult(data) 取回。
 */
public class Picker {
    /**
     * Package-private keys, shared only with ImageSelectActivity in the same package.
     */
    static final String EXTRA_COUNT = "picker_count";
    static final String EXTRA_ENABLE_CAMERA = "picker_enable_camera";
    static final String EXTRA_ENGINE = "picker_engine";

    private final Fragment fragment;
    private int count = 1;
    private boolean enableCamera;
    private LoadEngine engine;

    private Picker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Picker from(Fragment fragment) {
        return new Picker(fragment);
    }

    /**
     * 最多可选的张数
     */
    public Picker count(int count) {
        this.count = count;
        return this;
    }

    /**
     * 是否在第一格提供拍照
     */
    public Picker enableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
        return this;
    }

    public Picker setEngine(LoadEngine engine) {
        this.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        if (engine == null) {
            // Without an engine the picker could not draw its cells, so launching is refused.
            throw new IllegalStateException(LoadEngine.INITIALIZE_ENGINE_ERROR);
        }
        Intent intent = new Intent(fragment.getActivity(), ImageSelectActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_ENABLE_CAMERA, enableCamera);
        // The engine must be Parcelable; the picker reads it back with getParcelableExtra.
        intent.putExtra(EXTRA_ENGINE, engine);
        // Starting from the fragment delivers the result to the fragment's onActivityResult with
        // this request code.
        fragment.startActivityForResult(intent, requestCode);
    }
}
