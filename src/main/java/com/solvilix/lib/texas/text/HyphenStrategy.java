package com.solvilix.lib.texas.text;

/**
 * The spelling whose hyphenation rules break long words at line ends: British or American.
 */
public enum HyphenStrategy {
    UK,
    US
}
