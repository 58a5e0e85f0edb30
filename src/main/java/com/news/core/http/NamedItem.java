/*
 * Base type for parsed results; toString returns the constructor text, not title or subtitle.
 */
package com.news.core.http;

public abstract class NamedItem {
    public String title;
    public String subtitle;
    public boolean enabled;
    private String text;

    public NamedItem(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
