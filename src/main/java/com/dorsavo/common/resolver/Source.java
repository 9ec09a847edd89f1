/*
 * Base class for paged video sources. It holds the selected item index (the category) and the
 * current page. Subclasses load entries in selectPage based on the item index, so callers select
 * an item, then a page, and then read the title and image lists or a playback address.
 */
package com.dorsavo.common.resolver;

import java.util.List;

public abstract class Source {
   protected int itemIndex = 0;
   protected int total = 0;
   protected int page = 0;
   
   public int getPage() {
      return page;
   }
   protected void setPage(int value) {
      page = value;
   }
   
   public int getItemIndex() {
      return itemIndex;
   }
   protected void setItemIndex(int v) {
      itemIndex = v;
   }
   
   public abstract int getCategories(List list);
   
   public abstract int selectItem(int index);
   public abstract String getPlaybackAddr(int index);
   public abstract int getItemImageList(List list);
   public abstract int getItemTitleList(List list);

   public abstract int selectPage(int index);
}
