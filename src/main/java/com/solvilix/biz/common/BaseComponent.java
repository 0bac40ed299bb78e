package com.solvilix.biz.common;

/**
 * Base of the plain component types posted as bus events (span.util.TypefaceSpanBase).
 */
public class BaseComponent {
}
