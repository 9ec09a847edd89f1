package com.example.blueberrylauncher.model;

import java.io.Serializable;

/**
 * One source of a movie: the site's name and its page link.
 */
public class EpisodeItem implements Serializable {
    private String name;
    private String value;

    public EpisodeItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
