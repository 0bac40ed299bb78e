/*
 * Gathers a message, tags, extras, level, throwable and file attachments into one SentryEvent and
 * its Hint through chained setters, and send hands both to Sentry. Nothing is sent before send,
 * and a second send submits the same accumulated event again.
 */
package report;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

import io.sentry.Attachment;
import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;

/**
 * Builds one Sentry event and sends it. A single error string goes under the "error" tag.
 */
public class EventBuilder {

    private final SentryEvent event = new SentryEvent();
    private final Hint hint = new Hint();

    public EventBuilder setMessage(String message) {
        Message msg = new Message();
        msg.setMessage(message);
        event.setMessage(msg);
        return this;
    }

    /**
     * A null string leaves the event untouched; a second call replaces the earlier error tag
     * value.
     */
    public EventBuilder setTag(@Nullable String error) {
        if (error != null) {
            event.setTag("error", error);
        }
        return this;
    }

    /**
     * Entries are copied in the map's iteration order; a key already set, including error, takes
     * the later value.
     */
    public EventBuilder setTags(@Nullable Map<String, String> tags) {
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                event.setTag(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public EventBuilder setExtras(@Nullable Map<String, Object> extras) {
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                event.setExtra(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public EventBuilder setLevel(SentryLevel level) {
        event.setLevel(level);
        return this;
    }

    public EventBuilder setThrowable(Throwable throwable) {
        event.setThrowable(throwable);
        return this;
    }

    /**
     * Attachments go on the Hint, not the event, so they reach Sentry only through send. A null
     * array adds nothing, but a null element in it throws.
     */
    public EventBuilder attachFiles(File... files) {
        if (files != null) {
            for (File file : files) {
                hint.addAttachment(new Attachment(file.getAbsolutePath()));
            }
        }
        return this;
    }

    public void send() {
        Sentry.captureEvent(event, hint);
    }
}
