/*
 * Wraps a Sentry transaction that starts as soon as the tracer is built, and exposes spans through
 * SpanWrapper so callers never hold the raw span type. Spans form a tree: startSpan makes direct
 * children of the transaction and SpanWrapper.startChild nests further. Each span and the
 * transaction are finished separately by their own finish methods.
 */
package sentry;

import androidx.annotation.NonNull;

import io.sentry.CustomSamplingContext;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.Span;
import io.sentry.TransactionContext;
import io.sentry.TransactionOptions;

import java.util.List;

public class SentryTracer {
    private final ITransaction transaction;
    /**
     * Kept so setSampled can change the sampling decision after the transaction has started.
     */
    private final TransactionContext transactionContext;

    public SentryTracer(@NonNull String name, @NonNull String op) {
        // -1 selects the plain start without a custom sampling context.
        this(name, op, -1);
    }

    public SentryTracer(@NonNull String name, @NonNull String op, double samplingRate) {
        transactionContext = new TransactionContext(name, op);
        // Any rate at or below zero, including the default -1, starts with Sentry's configured
        // sampling. A positive rate such as 0.25 goes into the custom sampling context under
        // key_custom_sample_rate, where a traces sampler callback can read it.
        if (samplingRate <= 0) {
            transaction = Sentry.startTransaction(transactionContext);
        } else {
            CustomSamplingContext hint = new CustomSamplingContext();
            hint.set("key_custom_sample_rate", samplingRate);
            TransactionOptions transactionOptions = new TransactionOptions();
            transactionOptions.setCustomSamplingContext(hint);
            transaction = Sentry.startTransaction(transactionContext, transactionOptions);
        }
    }

    public SpanWrapper startSpan(String name) {
        return new SpanWrapper(transaction.startChild(name));
    }

    public static class SpanWrapper {
        private final ISpan span;

        /**
         * Private, so wrappers come only from startSpan or startChild.
         */
        private SpanWrapper(ISpan span) {
            this.span = span;
        }

        public SpanWrapper startChild(String name) {
            return new SpanWrapper(span.startChild(name));
        }

        public void finish() {
            span.finish();
        }

        public void captureThrowable(Throwable error) {
            // Attaches the error to this span without finishing it.
            span.setThrowable(error);
        }
    }

    public void finish() {
        transaction.finish();
    }

    public ITransaction getTransaction() {
        return transaction;
    }

    /**
     * The flag always goes to the transaction context. Only true is also pushed to spans that
     * already exist and have a span context. False leaves those spans as they are.
     */
    public void setSampled(boolean sampled) {
        transactionContext.setSampled(sampled, sampled);
        if (!sampled) {
            return;
        }
        // Only spans that exist at this moment are updated; spans started later are not touched
        // here.
        List<Span> exists = transaction.getSpans();
        if (exists != null && exists.size() > 0) {
            for (Span span : exists) {
                if (span.getSpanContext() == null) {
                    continue;
                }
                span.getSpanContext().setSampled(sampled, sampled);
            }
        }
    }

    public void setTag(String key, String value) {
        transaction.setTag(key, value);
    }

    public void captureThrowable(Throwable error) {
        transaction.setThrowable(error);
    }
}
