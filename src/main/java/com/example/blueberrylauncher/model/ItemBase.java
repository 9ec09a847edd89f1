package com.example.blueberrylauncher.model;

import java.io.Serializable;

/**
 * Base of VideoItem and Episode. MediaInfoParser stores the detail's id under title, its name
 * under subtitle, director under url, actors under cover and brief under description; Episode's
 * setPoster, setDuration, setRating and setSummary put their values in those same places.
 */
public abstract class ItemBase {

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getUrl();

    public abstract String getCover();

    public abstract String getDescription();

    public abstract void setSubtitle(String subtitle);

    public abstract void setUrl(String url);

    public abstract void setCover(String cover);

    public abstract void setDescription(String description);

    /** The play info: a VideoItem's Movie, an Episode's Series. */
    public abstract Serializable getPlayInfo();

    public String getId() {
        return getTitle();
    }

    public String getDirector() {
        return getUrl();
    }

    public String getActors() {
        return getCover();
    }

    public String getSummary() {
        return getDescription();
    }

    public void setPoster(String poster) {
        setSubtitle(poster);
    }

    public void setDuration(String duration) {
        setUrl(duration);
    }

    public void setRating(String rating) {
        setCover(rating);
    }

    public void setSummary(String summary) {
        setDescription(summary);
    }
}
