/*
 * Holds one compile-time int constant, which the compiler inlines wherever read.
 */
package app.reading.res;

public final class ReadingMenuIds {
    private ReadingMenuIds() {}

    public static final int biz_reading_menu_report = 2131623948;
}
