package com.solvilix.news.home.thiz.event;

/**
 * Posted when the home screen should reload its content, e.g. after a push notification arrived.
 */
public class HomeRefreshEvent {
}
