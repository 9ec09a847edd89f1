package com.example.blueberrylauncher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable movie record. sourceIndex is 0 and sources is null until their setters run.
 */
public class Movie implements Serializable {
   public static String MOVIE_TYPE = "mov";
   public String name;
   public String poster;
   /** The play info the details screen sets and the player and its exit dialog read. */
   public String videoId;
   public String title;
   public String genre;
   private int sourceIndex;
   private ArrayList sources;

   public ArrayList getSources() {
      return sources;
   }

   public void setSourceIndex(int sourceIndex) {
      this.sourceIndex = sourceIndex;
   }

   public void setSources(ArrayList sources) {
      this.sources = sources;
   }

   public int getSourceIndex() {
      return sourceIndex;
   }
}
