// Stands in for Luban (top.zibin:Luban, no longer served): image compression. Each image larger than
// ignoreBy KB that the filter accepts is decoded with a power-of-two sample size that keeps its
// long side near 1280 px and written as JPEG (quality 60) to the target folder; the others are
// handed on as they are. Work runs on a background thread; callbacks arrive on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(File file) {
        return load(file.getAbsolutePath());
    }

    /** Images up to this many KB are not compressed. */
    public Luban ignoreBy(int kb) {
        ignoreBy = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        filter = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        listener = compressListener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(() -> {
            for (String path : paths) {
                try {
                    File out = compress(path);
                    main.post(() -> { if (listener != null) listener.onSuccess(out); });
                } catch (Throwable e) {
                    main.post(() -> { if (listener != null) listener.onError(e); });
                }
            }
        }, "luban").start();
    }

    /** Compresses one image now, on the calling thread. */
    public File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) throw new IOException("no such image: " + path);
        if ((filter != null && !filter.apply(path)) || source.length() <= ignoreBy * 1024L) return source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("not an image: " + path);
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
