package com.solvilix.lib.texas.renderer.selection;

/**
 * How a selection is made (交互方式), as app.renderer.SelectionRenderer takes it. No file of the
 * tree names its values.
 */
public class SelectionMethod {
}
