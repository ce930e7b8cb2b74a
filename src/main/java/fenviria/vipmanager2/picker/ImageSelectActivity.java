/*
 * Image picker screen. It reads the maximum count, the camera flag and the LoadEngine from the
 * launching intent. It shows a grid backed by images, which is filled from the media store once
 * read permission is available. A tap either starts the camera (first cell, when enabled) or goes
 * to choose. In single mode choose returns at once; in multi mode it toggles the Uri in selected,
 * capped at count, and refreshes the Done button and the grid. finishWithResult is the only path
 * that sets RESULT_OK, putting selected under PicturePickerUtils.EXTRA_RESULT_SELECTION; back
 * finishes without setting a result.
 */
package fenviria.vipmanager2.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.picker.engine.LoadEngine;
import fenviria.vipmanager2.picker.utils.PicturePickerUtils;

/**
 * 图片选择页：网格显示媒体库里的图片（最新的在前），可选第一格拍照。最多选 count 张；
 * count 为 1 时点一张即返回，否则点"确定"返回。结果是选中图片的 content:// Uri 列表。
 */
public class ImageSelectActivity extends Activity implements View.OnClickListener {
    /**
     * These codes tell the camera result apart from the permission result.
     */
    private static final int REQUEST_CAMERA = 0x51;
    private static final int REQUEST_PERMISSION = 0x52;

    /**
     * Maximum selection from the intent, default 1. Any value of 1 or less means single mode,
     * where Done is hidden and a tap returns at once.
     */
    private int count;
    private boolean enableCamera;
    private LoadEngine engine;
    private GridView grid;
    private Button btnDone;
    /**
     * Content Uris of all gallery images, newest first. Adapter positions are shifted by one when
     * the camera cell is shown.
     */
    private final List<Uri> images = new ArrayList<Uri>();
    /**
     * Current selection in tap order; this is the list returned to the caller.
     */
    private final ArrayList<Uri> selected = new ArrayList<Uri>();
    /**
     * Media store entry created for a pending photo; it is deleted again if the capture is not OK.
     */
    private Uri cameraUri;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_select);
        count = getIntent().getIntExtra(Picker.EXTRA_COUNT, 1);
        enableCamera = getIntent().getBooleanExtra(Picker.EXTRA_ENABLE_CAMERA, false);
        // The engine must be present, since the grid setup and every cell use it; Picker.forResult
        // throws before launching when no engine was set.
        engine = getIntent().getParcelableExtra(Picker.EXTRA_ENGINE);

        findViewById(R.id.btn_picker_back).setOnClickListener(this);
        btnDone = (Button) findViewById(R.id.btn_picker_done);
        btnDone.setOnClickListener(this);
        btnDone.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        grid = (GridView) findViewById(R.id.picker_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        engine.scrolling(grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera enabled, position 0 is the camera cell, and getItem returns null
                // for it, so it must be handled before choose.
                if (enableCamera && position == 0) {
                    takePhoto();
                } else {
                    choose((Uri) adapter.getItem(position));
                }
            }
        });
        // Sets the initial label "确定(0/count)" and disables Done until something is picked.
        updateDone();

        // API 33 and later need READ_MEDIA_IMAGES, written here as a string literal; older
        // versions need READ_EXTERNAL_STORAGE. Below API 23 the permission is granted at install,
        // so images load at once.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // A denied request, or one with empty results, leaves the grid showing only the camera
            // cell if it is enabled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds images from scratch. Only the _ID column is queried, sorted by DATE_ADDED
     * descending, and each ID is appended to the external images Uri. A null cursor leaves the
     * list empty.
     */
    private void loadImages() {
        images.clear();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
            }
            c.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Example with count 3 and two images picked: tapping a new image adds a third, tapping
     * another shows the limit toast, and tapping a picked one removes it. In single mode the
     * selection is replaced and the activity returns immediately.
     */
    private void choose(Uri uri) {
        if (count <= 1) {
            selected.clear();
            selected.add(uri);
            finishWithResult();
            return;
        }
        // contains and remove compare Uris by equality, so tapping the same image twice toggles it
        // off.
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (selected.size() < count) {
            selected.add(uri);
        } else {
            Toast.makeText(this, "最多选择" + count + "张", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        btnDone.setText("确定(" + selected.size() + "/" + count + ")");
        // Done is disabled while nothing is selected, so in multi mode an empty list cannot be
        // returned through it.
        btnDone.setEnabled(selected.size() > 0);
    }

    /**
     * 照片先登记到媒体库，相机写入该地址，返回的也是媒体库 Uri。
     */
    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The inserted row holds only a MIME type; the camera fills in the image through
        // EXTRA_OUTPUT.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(it, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // A photo always joins the selection. When the selection is full, the oldest pick
                // is dropped first; with count 2 and [a, b], the result is [b, photo].
                if (selected.size() >= count) {
                    selected.remove(0);
                }
                selected.add(cameraUri);
                finishWithResult();
            } else if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PicturePickerUtils.EXTRA_RESULT_SELECTION, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_picker_back:
                finish();
                break;
            case R.id.btn_picker_done:
                finishWithResult();
                break;
        }
    }

    /**
     * Grid adapter over the activity's images, selected and enableCamera. getItem returns null for
     * the camera cell, and getView uses that null to draw the camera icon.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (enableCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return enableCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(ImageSelectActivity.this);
                // Height is one third of the grid width, or WRAP_CONTENT before the grid is laid
                // out (width 0). It is set only when a view is first created, and recycled views
                // keep it.
                int size = grid.getWidth() > 0 ? grid.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Uri uri = (Uri) getItem(position);
            if (uri == null) {
                // Scale type and alpha are reset on every bind, because a recycled view may have
                // been a photo cell or the camera cell before.
                iv.setScaleType(ImageView.ScaleType.CENTER);
                engine.displayCameraItem(iv);
                iv.setAlpha(1f);
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                engine.displayImage(uri.toString(), iv);
                // 选中的图片变淡
                iv.setAlpha(selected.contains(uri) ? 0.4f : 1f);
            }
            return iv;
        }
    }
}
