/*
 * Label subclass with no added fields, used as a book's level.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

@Keep
public class Level extends Label {

}
