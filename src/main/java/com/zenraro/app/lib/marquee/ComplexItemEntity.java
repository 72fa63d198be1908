/*
 * Holds the title, summary and datetime text of one marquee item, set once in the constructor;
 * ComplexViewMF reads the three getters to fill one marquee view. Values are stored exactly as
 * given, null included.
 */
package com.zenraro.app.lib.marquee;

/**
 * One news item of the home marquee.
 */
public class ComplexItemEntity {
    private String title;
    private String summary;
    private String datetime;

    public ComplexItemEntity(String title, String summary, String datetime) {
        this.title = title;
        this.summary = summary;
        this.datetime = datetime;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDatetime() {
        return datetime;
    }
}
