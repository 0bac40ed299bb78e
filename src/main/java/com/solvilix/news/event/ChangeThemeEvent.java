/*
 * An event subclass with no fields, so receivers can tell it apart only by its type.
 */
package com.solvilix.news.event;

import com.solvilix.model.Event;

public class ChangeThemeEvent extends Event {
    public ChangeThemeEvent() {
    }
}
