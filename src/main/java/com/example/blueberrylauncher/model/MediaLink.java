package com.example.blueberrylauncher.model;

import java.io.Serializable;

/**
 * Serializable holder for a link; every field is public and stays null until assigned.
 */
public class MediaLink implements Serializable {
    public String name;
    public String url;
    public String imageUrl;
    public String description;

    public MediaLink() {
    }

    public MediaLink(String name, String url, String imageUrl, String description) {
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
        this.description = description;
    }
}
