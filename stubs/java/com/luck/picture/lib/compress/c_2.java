// Stands in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only): its
// compressor (obfuscated c), with the members its compression step (app.picture.BackgroundTask type 1)
// uses: the media list h, the index i of the item at hand, the handler l that gets 1 (an item started),
// 0 (the list done) or 2 (an error), and a, which writes one source as a JPEG in the app's cache.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import media.stream.MediaSource;

public class c_2 {
    public int i = -1;
    public List<LocalMedia> h;
    public Handler l;

    public File a(Context context, MediaSource source) throws IOException {
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (InputStream in = source.openStream(); OutputStream os = new FileOutputStream(out)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("not an image: " + source.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            source.close();
        }
        return out;
    }
}
