/*
 * Declares a final class that holds no constants or methods.
 */
package com.solvilix.biz.reading.book.article.dialog;

public final class PeruseDialogConstants {
}
