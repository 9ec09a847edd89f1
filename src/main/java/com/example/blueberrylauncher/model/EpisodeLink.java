package com.example.blueberrylauncher.model;

import java.io.Serializable;

/**
 * One episode: its number (as text), its title (a show's episode name, a comic's site) and its
 * page link.
 */
public class EpisodeLink implements Serializable {
    public String index;
    public String title;
    public String value;

    public EpisodeLink(String index, String title, String value) {
        this.index = index;
        this.title = title;
        this.value = value;
    }
}
