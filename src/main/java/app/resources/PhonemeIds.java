/*
 * Holder of compile-time int constants for phoneme resources; Java copies such values into every
 * class that reads them.
 */
package app.resources;

/**
 * 这里对资源id进行硬编码，一旦文件变化，这里需要做同步修改。
 */
public final class PhonemeIds {
    private PhonemeIds() {
    }

    public static final int phoneme_great = 2131820552;
    public static final int phoneme_index = 2131820553;
    public static final int phoneme_option_right = 2131820554;
    public static final int phoneme_option_wrong = 2131820555;
    public static final int phoneme_right = 2131820556;
}
