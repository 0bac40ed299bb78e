/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.solvilix.news.misc.image;

public class LoadException extends Exception {
  public LoadException(String message, Throwable cause) {
    super(message, cause);
  }
}
