package com.example.blueberrylauncher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable series record. SOURCE is an instance field, so each object carries its own copy,
 * starting as "tvb".
 */
public class Series implements Serializable {
    public String SOURCE = "tvb";
    public String code;
    public String language;
    public String origin;
    public int index;
    public int count;
    /** The play info the details screen sets and the player and its exit dialog read. */
    public String videoId;
    public String seriesTitle;
    public String seriesCover;
    public int sourceIndex;
    public int episodeIndex;
    /**
     * items, seasons and genres are raw lists and stay null until assigned.
     */
    public ArrayList items;
    private ArrayList seasons;
    private ArrayList genres;

    public ArrayList getSeasons() {
        return seasons;
    }

    public void setSeasons(ArrayList seasons) {
        this.seasons = seasons;
    }

    public ArrayList getGenres() {
        return genres;
    }

    public void setGenres(ArrayList genres) {
        this.genres = genres;
    }
}
