package com.solvilix.biz.reading.texas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;

import java.util.Collections;
import java.util.Set;

/**
 * Grammar source of the markdown blocks' code highlighting. It bundles no language grammar, so
 * every language is unknown to Prism4j and code blocks are shown as plain text.
 */
public class ReadingGrammarLocator implements GrammarLocator {

    @Nullable
    @Override
    public Prism4j.Grammar grammar(@NonNull Prism4j prism4j, @NonNull String language) {
        return null;
    }

    @NonNull
    @Override
    public Set<String> languages() {
        return Collections.emptySet();
    }
}
