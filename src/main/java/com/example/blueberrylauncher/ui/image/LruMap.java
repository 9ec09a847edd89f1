/*
 * LinkedHashMap limited to 15 entries: once an insertion pushes the size past 15, the eldest entry
 * is removed, which is the least recently used one when accessOrder is true.
 */
package com.example.blueberrylauncher.ui.image;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {

   final MemoryImageCache owner;

   LruMap(MemoryImageCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
      super(initialCapacity, loadFactor, accessOrder);
      this.owner = owner;
   }

   protected boolean removeEldestEntry(Map.Entry eldest) {
      return size() > 15;
   }
}
