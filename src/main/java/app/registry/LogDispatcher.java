/*
 * Log front end that formats a message, takes a one-shot per-thread tag and passes both to every
 * LogSink that says it is loggable. Both log and dispatch use state as a ThreadLocal and loggers
 * as a List, a layout the constructor builds only when type is 1. Both methods lock the instance,
 * so dispatches do not interleave.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import logging.LogSink;

public final class LogDispatcher {
    public final Object state;
    public final Object loggers;

    /**
     * Type 1 builds the ThreadLocal and ArrayList layout; any other type stores an AtomicReference
     * and an a_2 instead.
     */
    public LogDispatcher(int type) {
        if (type != 1) {
            this.state = new AtomicReference();
            this.loggers = new androidx.collection.a_2();
        } else {
            this.state = new ThreadLocal();
            this.loggers = new ArrayList();
        }
    }

    public final synchronized void dispatch(int level, String tag, String message) {
        int len = message == null ? 0 : message.length();

        // Null and empty messages are both replaced with a fixed placeholder, so sinks never
        // receive either.
        if (len == 0) {
            message = "Empty/NULL log message";
        }

        // Each sink is asked separately, so one sink can skip a message that another writes.
        for (LogSink sink : (List<LogSink>) this.loggers) {
            if (sink.isLoggable()) {
                sink.write(level, tag, message);
            }
        }
    }

    public final synchronized void log(int level, String text, Object... args) {
        // A null format text is rejected before any state is read.
        Objects.requireNonNull(text);
        String tag = (String) ((ThreadLocal) this.state).get();

        // The tag is removed right after it is read, so it labels only the next log call on this
        // thread. Later calls get a null tag until one is stored again.
        if (tag != null) {
            ((ThreadLocal) this.state).remove();
        } else {
            tag = null;
        }

        String finalTag = tag;
        // Formatting runs only when arguments are given: log(3, "x=%d", 5) sends "x=5", while text
        // with a % and no arguments is passed on unchanged.
        String message = args.length != 0 ? String.format(text, args) : text;

        dispatch(level, finalTag, message);
    }
}
