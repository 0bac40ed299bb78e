package com.solvilix.news.common.readingmodel.model;

import com.solvilix.news.common.readingmodel.api.UserDeskData;

/**
 * A book on the user's desk: its desk entry and whether it is one of the user's reading targets.
 */
public class DeskBook {
    public UserDeskData entry;
    public boolean isTarget;
}
