/*
 * Declares a string sanitizing step whose create() factory returns an implementation that hands
 * back its input unchanged.
 */
package text;

import androidx.annotation.NonNull;

public abstract class Sanitizer {

    @NonNull
    public static Sanitizer create() {
        return new PassthroughSanitizer();
    }

    @NonNull
    public abstract String sanitize(@NonNull String src);


    private static class PassthroughSanitizer extends Sanitizer {

        @Override
        @NonNull
        public String sanitize(@NonNull String src) {
            return src;
        }

    }

}
