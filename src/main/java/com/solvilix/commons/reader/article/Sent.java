/*
 * One sentence element holding its id and its HTML-unescaped text.
 */
package com.solvilix.commons.reader.article;

import org.apache.commons.lang.StringEscapeUtils;

public class Sent extends Element {
    private String sent;

    private String id;

    public Sent(String id) {
        this.id = id;
    }

    public void setSent(String sent) {
        // Stored text is HTML-unescaped, so "&amp;" is kept as "&".
        this.sent = StringEscapeUtils.unescapeHtml(sent);
    }

    public String getSent() {
        return sent;
    }

    public String getID() {
        return id;
    }

    @Override
    public String toString() {

        // Wraps each run of characters the class matches in a span, so "it's ok" becomes
        // "<span>it's</span> <span>ok</span>"; setSent must be called first, as sent starts null.
        String regex = "[a-z-A-Z_']+";
        return sent.replaceAll(regex, "<span>$0</span>");

    }

}
