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
     * items, sources and episodeLists are raw lists and stay null until assigned.
     */
    public ArrayList items;
    private ArrayList sources;
    private ArrayList episodeLists;

    public ArrayList getSources() {
        return sources;
    }

    public void setSources(ArrayList sources) {
        this.sources = sources;
    }

    public ArrayList getEpisodeLists() {
        return episodeLists;
    }

    public void setEpisodeLists(ArrayList episodeLists) {
        this.episodeLists = episodeLists;
    }
}
