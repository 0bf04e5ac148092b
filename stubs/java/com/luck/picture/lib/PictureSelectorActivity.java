// Stands in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only): the picker
// screen. It hands the choice to the system (camera, or the document picker for images), copies each
// picked image into the app's cache (as JPEG at quality 80 when compression is asked for) and
// returns them as LocalMedia to the screen that asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the options from its Intent, hands picking to the system, saves each bitmap it gets into
 * the cache, and returns the LocalMedia list under PictureSelector.EXTRA_RESULT, or
 * RESULT_CANCELED when none was saved.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MODE = "picture_choose_mode";
    static final String EXTRA_MAX = "picture_max_select";
    static final String EXTRA_COMPRESS = "picture_compress";
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // The library's picker screen shows its own album grid; this stub opens the system camera
        // or document picker instead.
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            pick = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> media = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (thumbnail instanceof Bitmap) {
                addMedia(media, null, (Bitmap) thumbnail, compress);
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = getIntent().getIntExtra(EXTRA_MAX, 1);
                for (int i = 0; i < uris.size() && i < max; i++) {
                    addMedia(media, uris.get(i), decode(uris.get(i)), compress);
                }
            }
        }
        if (media.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, media));
        }
        finish();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Doubles inSampleSize until the longer side fits in MAX_SIDE. For example, 4000 px
            // gives 2 (2000), then 4 (1000 ≤ 1280).
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_SIDE) {
                options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void addMedia(ArrayList<LocalMedia> media, Uri uri, Bitmap bitmap, boolean compress) {
        if (bitmap == null) {
            return;
        }
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + media.size() + (compress ? ".jpg" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(compress ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, compress ? 80 : 100, out);
        } catch (Exception e) {
            return;
        }
        LocalMedia item = new LocalMedia(uri == null ? file.getAbsolutePath() : uri.toString(), 0, getIntent().getIntExtra(EXTRA_MODE, 1), compress ? "image/jpeg" : "image/png");
        item.setRealPath(file.getAbsolutePath());
        item.setWidth(bitmap.getWidth());
        item.setHeight(bitmap.getHeight());
        item.setSize(file.length());
        item.setCompressed(compress);
        if (compress) item.setCompressPath(file.getAbsolutePath());
        media.add(item);
    }
}
