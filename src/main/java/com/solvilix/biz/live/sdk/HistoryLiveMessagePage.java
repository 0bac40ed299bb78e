package com.solvilix.biz.live.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a room's past messages, oldest first, with the number of messages the room holds.
 */
public class HistoryLiveMessagePage {
    public List<LiveMessage> objects = new ArrayList<>();
    public int total;
}
