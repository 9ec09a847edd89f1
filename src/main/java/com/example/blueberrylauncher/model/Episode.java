/*
 * Episode is a mutable item of the ItemBase family whose text, URL and cover fields are filled
 * through setters and read back through the overridden getters. The Series it belongs to is its
 * play info: getPlayInfo and getSeries return the same reference.
 */
package com.example.blueberrylauncher.model;

public class Episode extends ItemBase {
    public String tag;
    private String title;
    private String subtitle;
    private String url;
    private String cover;
    private String description;
    private Series series;

    @Override
    public String getTitle() {
        return title;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Series getSeries() {
        return series;
    }

    /**
     * Returns whatever setSeries stored, or null before that, so callers that need play info must
     * set the series first.
     */
    @Override
    public Series getPlayInfo() {
        return series;
    }
}
