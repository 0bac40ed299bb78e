/*
 * Mutable holder for two int values, both public and reassignable.
 */
package com.solvilix.news.readplan.model;

public class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
