/*
 * Stream helpers that favour returning what they can over throwing. Closing ignores every
 * Throwable. Copy and read errors end the operation quietly, with partial output or a null result.
 * None of the read or copy methods closes the input stream it is given; that stays with the
 * caller.
 */
package app.util2;

import log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;

public final class IoUtils {
    /**
     * Null is ignored, and any Throwable from close() is discarded, so this can run in finally
     * blocks without masking an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    // copy errors are swallowed; the output keeps what was written so far
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read >= 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    outputStream.flush();
                    return;
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Unlike readString, a read error here returns null rather than the bytes read so far.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable unused) {
            return null;
        } finally {
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Decodes as UTF-8. On a read error it returns the text gathered so far, so callers cannot
     * tell a truncated read from a complete one.
     */
    public static String readString(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            Reader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            char[] buffer = new char[1024];
            while (true) {
                int read = inputStreamReader.read(buffer);
                if (read >= 0) {
                    sb.append(buffer, 0, read);
                } else {
                    return sb.toString();
                }
            }
        } catch (Throwable unused) {
            return sb.toString();
        }
    }

    /**
     * Uses Java serialization. Any failure is logged and yields null; a non-Serializable object,
     * for example, makes writeObject throw.
     */
    public static byte[] serialize(Object obj) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            Logger.exception("IOUtils", th);
            return null;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception unused) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception unused) {
                }
            }
        }
    }
}
