package com.solvilix.tools.rteditor.model;

/**
 * One row of the rich data editor: a line of text or a block.
 */
public interface DataItem {
}
