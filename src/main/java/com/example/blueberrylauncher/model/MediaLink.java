package com.example.blueberrylauncher.model;

import java.io.Serializable;

/**
 * Serializable holder for a search result: a title's id, name, video type and year; every field
 * is public and stays null until assigned.
 */
public class MediaLink implements Serializable {
    public String id;
    public String title;
    public String videoType;
    public String year;

    public MediaLink() {
    }

    public MediaLink(String id, String title, String videoType, String year) {
        this.id = id;
        this.title = title;
        this.videoType = videoType;
        this.year = year;
    }
}
