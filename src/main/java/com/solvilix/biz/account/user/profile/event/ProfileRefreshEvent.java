package com.solvilix.biz.account.user.profile.event;

/**
 * Posted on the event bus when the profile shown by the profile page should be reloaded.
 */
public class ProfileRefreshEvent {
}
