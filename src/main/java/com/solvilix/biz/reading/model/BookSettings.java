/*
 * Holds per-book reading preferences as public fields: three audio speeds and a phrase-bold flag.
 */
package com.solvilix.biz.reading.model;

import androidx.annotation.Keep;

@Keep
public class BookSettings {
    public static final int PHRASE_BOLD_ON = 1;
    public static final int PHRASE_BOLD_OFF = 2;

    public float bookAudioSpeed;
    public float bookInterpretationSpeed;
    public float bookBilingualAudioSpeed;
    public Integer phraseBold;

    /**
     * Bold is on unless phraseBold is exactly PHRASE_BOLD_OFF, so null, 1 or any other value
     * counts as on.
     */
    public boolean isPhraseBoldOn(){
        return phraseBold == null || phraseBold != PHRASE_BOLD_OFF;
    }
}
