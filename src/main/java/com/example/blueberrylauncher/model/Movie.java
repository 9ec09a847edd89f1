package com.example.blueberrylauncher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable movie record. episodeCount is 0 and tags is null until their setters run.
 */
public class Movie implements Serializable {
   public static String MOVIE_TYPE = "mov";
   public String name;
   public String poster;
   /** The play info the details screen sets and the player and its exit dialog read. */
   public String videoId;
   public String title;
   public String genre;
   private int episodeCount;
   private ArrayList tags;

   public ArrayList getTags() {
      return tags;
   }

   public void setEpisodeCount(int episodeCount) {
      this.episodeCount = episodeCount;
   }

   public void setTags(ArrayList tags) {
      this.tags = tags;
   }

   public int getEpisodeCount() {
      return episodeCount;
   }
}
