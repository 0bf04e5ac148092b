/*
 * Runs one of three background jobs chosen by type, with three untyped arguments whose meaning
 * each branch fixes by casting. Type 0 decodes an image from one content Uri and writes it as JPEG
 * to another. It then reports code 200 with the saved path through the preview activity's z, or
 * code 400. Type 1 produces one compressed file for a media item, records it on the compressor's
 * list h, and posts messages 1, 0 or 2 through l. Any other type passes a VersionManager, a File
 * and an AppVersion to a static helper. The argument order at construction must match what the
 * chosen branch casts.
 */
package app.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldenex.child.entity.AppVersion;
import com.caldenex.child.utils.VersionManager;
import com.caldenex.child.utils.VersionManager$showVersionUpdateDialog$1$1$a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import path.PathUtils;
import media.stream.MediaSource;
import uri.UriResolver;

public final class BackgroundTask implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Picks the branch in run. Only 0 and 1 have their own cases; every other value goes to the
     * version update branch.
     */
    public final int type;

    public BackgroundTask(Object firstArg, Object secondArg, Object thirdArg, int index) {
        type = index;
        first = firstArg;
        second = secondArg;
        third = thirdArg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                PictureExternalPreviewActivity previewActivity = (PictureExternalPreviewActivity) first;
                Uri outputUri = (Uri) second;
                Uri inputUri = (Uri) third;
                int large = PictureExternalPreviewActivity.A;
                OutputStream outputStream = null;
                ParcelFileDescriptor pfd = null;
                try {
                    // Opening either Uri can throw, for example when it is missing or cannot be
                    // read; the catch below turns that into code 400.
                    outputStream = previewActivity.getContentResolver().openOutputStream(outputUri);
                    pfd = previewActivity.getContentResolver().openFileDescriptor(inputUri, "r");
                    // decodeFileDescriptor returns null when the data cannot be decoded as an
                    // image, which takes the else branch and also reports 400.
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                    if (bitmap != null) {
                        // Quality 100 is the top of the 0 to 100 range, so the JPEG copy is
                        // written with the least compression.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        // The stream is closed before the path is resolved and sent, so the
                        // written bytes are flushed by the time code 200 goes out.
                        String s = UriResolver.getPath(previewActivity, outputUri);
                        Message message = previewActivity.z.obtainMessage();
                        message.what = 200;
                        message.obj = s;
                        previewActivity.z.sendMessage(message);
                    } else {
                        previewActivity.z.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    previewActivity.z.sendEmptyMessage(400);
                    e.printStackTrace();
                } finally {
                    // Both handles are closed whatever happened above. Each close has its own try,
                    // so a failure on the descriptor still lets the output stream close.
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1: {
                com.luck.picture.lib.compress.c_2 compressor = (com.luck.picture.lib.compress.c_2) this.first;
                try {
                    int index = compressor.i;
                    MediaSource mediaSource = (MediaSource) this.second;
                    Context context = (Context) this.third;
                    // i goes up by one on each run and is then the index of the item this run
                    // updates. Message 1 is posted before any work, so it goes out even when
                    // compression then throws.
                    compressor.i = index + 1;
                    compressor.l.sendMessage(compressor.l.obtainMessage(1));
                    File result;
                    // An item whose n flag is set and whose d names a file that still exists
                    // reuses that file without compressing again. An empty d or a missing file
                    // falls back to compressor.a.
                    if (mediaSource.getMedia().n && !TextUtils.isEmpty(mediaSource.getMedia().d)) {
                        if (new File(mediaSource.getMedia().d).exists()) {
                            result = new File(mediaSource.getMedia().d);
                        } else {
                            result = compressor.a(context, mediaSource);
                        }
                    } else {
                        result = compressor.a(context, mediaSource);
                    }

                    List<LocalMedia> mediaList = compressor.h;
                    // A null or empty h cannot take the result, so an IOException is posted with
                    // message 2, the same code used when compression throws.
                    if (mediaList != null && mediaList.size() > 0) {
                        boolean isUrl;
                        LocalMedia media = (LocalMedia) compressor.h.get(compressor.i);
                        // If PathUtils.isUrl accepts the result path, the item gets n false and an
                        // empty d; a local file path sets n true and d to that path.
                        isUrl = PathUtils.isUrl(result.getAbsolutePath());
                        media.n = !isUrl;
                        media.d = (isUrl) ? "" : result.getAbsolutePath();
                        index = compressor.i;
                        // isUrl is reused here to hold whether i is the last index of h, and only
                        // then is message 0 posted with the whole list. With three items, the run
                        // that leaves i at 2 posts it.
                        if (index == compressor.h.size() - 1) {
                            isUrl = true;
                        } else {
                            isUrl = false;
                        }

                        if (isUrl) {
                            compressor.l.sendMessage(compressor.l.obtainMessage(0, compressor.h));
                        }
                    } else {
                        compressor.l.sendMessage(compressor.l.obtainMessage(2, new IOException()));
                    }
                } catch (IOException e) {
                    compressor.l.sendMessage(compressor.l.obtainMessage(2, e));
                }
            }
            break;
            default: {
                // Every type other than 0 and 1 arrives here, so the three arguments must be a
                // VersionManager, a File and an AppVersion, in that order.
                VersionManager$showVersionUpdateDialog$1$1$a.c((VersionManager) this.first, (File) this.second, (AppVersion) this.third);
            }
        }
    }
}
