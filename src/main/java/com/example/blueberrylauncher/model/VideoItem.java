/*
 * VideoItem is a mutable item of the ItemBase family, filled through setters and read back through
 * the overridden getters. Its play info is the Movie stored as category, and it also carries a raw
 * list of recommendations.
 */
package com.example.blueberrylauncher.model;

import java.util.ArrayList;

public class VideoItem extends ItemBase {
    public String label;
    private String title;
    private String subtitle;
    private String url;
    private String cover;
    private String description;
    private Movie category;
    /**
     * Raw list with no element type; stays null until setRecommendations runs.
     */
    private ArrayList recommendations;

    @Override
    public String getTitle() {
        return title;
    }

    public void setCategory(Movie category) {
        this.category = category;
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

    public ArrayList getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(ArrayList recommendations) {
        this.recommendations = recommendations;
    }

    public Movie getCategory() {
        return category;
    }

    /**
     * Same reference as getCategory, so setCategory decides the play info; null until it runs.
     */
    @Override
    public Movie getPlayInfo() {
        return category;
    }
}
