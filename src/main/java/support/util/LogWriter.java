/*
 * Buffers written characters and sends each completed line to Log.d under the fixed tag
 * FragmentManager.
 */
package support.util;

import android.util.Log;

import java.io.Writer;

@Deprecated
public final class LogWriter extends Writer {

    public final String tag;

    public StringBuilder buffer = new StringBuilder(0x80);

    public LogWriter() {
        tag = "FragmentManager";
    }

    public void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void write(char[] chs, int st, int ct) {
        for (int i = 0; i < ct; i++) {
            char ch = chs[st + i];
            // The newline itself is never logged. Text after the last newline waits for flush,
            // close or the next newline, and an empty buffer logs nothing.
            if (ch == '\n') {
                flushLine();
            } else {
                buffer.append(ch);
            }
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }
}
