package com.solvilix.biz.misc.event;

/**
 * Posted on the event bus when the user's membership changes; screens showing membership state
 * reload.
 */
public class MembershipEvent {
}
