/*
 * Label subclass with no added fields, used for a book's tags.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

@Keep
public class Tag extends Label {

}
