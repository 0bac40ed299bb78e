/*
 * Describes a plan: its price, duration in days, joined state, and prize points and coins.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class Plan {
    public String name;
    public String id;
    public String description;
    public boolean joined;
    public int price;
    public int durationDays;
    public int prizePoints;
    public int prizeCoins;
}
