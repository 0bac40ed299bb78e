package com.solvilix.biz.common;

/**
 * Base of the events posted on the event bus between screens.
 */
public class CommonBase {
}
