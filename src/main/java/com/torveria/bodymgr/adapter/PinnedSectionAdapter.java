/*
 * Flattens sections into one list for a ListView. Each section becomes a header row followed by
 * its items, and subclasses supply section counts, items and views through the abstract methods.
 * The public position methods turn a flat position into a section index and an offset within it,
 * and memoise per-position answers, section sizes, the section count and the total row count. Only
 * notifyDataSetChanged and notifyDataSetInvalidated drop those caches, so subclasses must call one
 * of them whenever their data changes.
 */
package com.torveria.bodymgr.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torveria.bodymgr.widget.PinnedHeaderListView;

public abstract class PinnedSectionAdapter extends BaseAdapter implements PinnedHeaderListView.SectionHeaderProvider {
   /**
    * Caches for sectionForPosition and positionInSection, keyed by flat position, and for
    * per-section item counts, keyed by section index.
    */
   private SparseArray<Integer> sectionIndexCache;
   private SparseArray<Integer> positionCache;
   private SparseArray<Integer> sectionSizeCache;

   /**
    * -1 marks a count as not yet computed; a real count is never negative.
    */
   private int totalCountCache = -1;
   private int sectionCountCache = -1;
   /**
    * Static, so shared by all subclasses; both are 0 and are what getItemTypeId and
    * getSectionTypeId return unless overridden.
    */
   private static int itemTypeId = 0;
   private static int sectionTypeId = 0;

   public abstract Object getSectionItem(int section, int position);

   public abstract int getSectionCount();

   public abstract int getSectionItemCount(int section);

   public abstract long getSectionItemId(int section, int position);

   public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

   @Override
   public abstract View getSectionView(int section, View convertView, ViewGroup parent);

   public PinnedSectionAdapter() {
      this.sectionIndexCache = new SparseArray();
      this.positionCache = new SparseArray();
      this.sectionSizeCache = new SparseArray();
   }

   /**
    * Clears every cache before the base class notifies observers, so the list's re-query sees the
    * new section sizes.
    */
   public void notifyDataSetChanged() {
      this.sectionIndexCache.clear();
      this.positionCache.clear();
      this.sectionSizeCache.clear();
      this.totalCountCache = -1;
      this.sectionCountCache = -1;
      super.notifyDataSetChanged();
   }

   public void notifyDataSetInvalidated() {
      this.sectionIndexCache.clear();
      this.positionCache.clear();
      this.sectionSizeCache.clear();
      this.totalCountCache = -1;
      this.sectionCountCache = -1;
      super.notifyDataSetInvalidated();
   }

   // every section contributes its items plus one header row
   public final int getCount() {
      // Example: sections of 2 and 3 items give (2+1)+(3+1) = 7 rows.
      if(this.totalCountCache < 0) {
         int count = 0;

         for(int i = 0; i < this.cachedSectionCount(); ++i) {
            count += this.getSectionSize(i) + 1;
         }

         this.totalCountCache = count;
         return count;
      } else {
         return this.totalCountCache;
      }
   }

   /**
    * A header row reaches getSectionItem, and getSectionItemId below, with position -1, so
    * subclasses must accept that value.
    */
   public final Object getItem(int position) {
      int section = this.sectionForPosition(position);
      int pos = this.positionInSection(position);
      return this.getSectionItem(section, pos);
   }

   public final long getItemId(int position) {
      int section = this.sectionForPosition(position);
      int pos = this.positionInSection(position);
      return this.getSectionItemId(section, pos);
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View result = null;
      int section = this.sectionForPosition(position);
      View item;
      if(this.isSectionHeader(position)) {
         item = this.getSectionView(section, convertView, parent);
         result = item;
      } else {
         int pos = this.positionInSection(position);
         item = this.getItemView(section, pos, convertView, parent);
         result = item;
      }

      return (View)result;
   }

   /**
    * Header types are offset by getSectionTypeCount so they sit above item types; with the
    * defaults, headers get 1+0 = 1 and items get 0, within getViewTypeCount's 2.
    */
   public final int getItemViewType(int position) {
      int section = this.sectionForPosition(position);
      return this.isSectionHeader(position)?this.getSectionTypeCount() + this.getSectionTypeId(section):this.getItemTypeId(section, this.positionInSection(position));
   }

   public final int getViewTypeCount() {
      return this.getSectionTypeCount() + this.getItemTypeCount();
   }

   @Override
   public final int sectionForPosition(int position) {
      // Walks the sections adding size+1 rows each; with sizes 2 and 3, position 4 misses [0,3),
      // then falls in [3,7) and gives section 1. Positions past the end fall back to section 0
      // without being cached.
      Integer cached = (Integer)this.sectionIndexCache.get(position);
      if(cached == null) {
         int total = 0;

         for(int i = 0; i < this.cachedSectionCount(); ++i) {
            int size = this.getSectionSize(i);
            if(position >= total && position < total + size + 1) {
               this.sectionIndexCache.put(position, i);
               return i;
            }

            total += size + 1;
         }

         return 0;
      } else {
         return cached.intValue();
      }
   }

   // -1 for a section header row
   public int positionInSection(int position) {
      Integer cached = (Integer)this.positionCache.get(position);
      if(cached == null) {
         int total = 0;

         for(int i = 0; i < this.cachedSectionCount(); ++i) {
            int size = this.getSectionSize(i);
            if(position >= total && position < total + size + 1) {
               // With sizes 2 and 3, position 4 gives 4-3-1 = 0, the first item of section 1.
               int pos = position - total - 1;
               this.positionCache.put(position, Integer.valueOf(pos));
               return pos;
            }

            total += size + 1;
         }

         // Out-of-range positions return 0 without being cached.
         return 0;
      } else {
         return cached.intValue();
      }
   }

   @Override
   public final boolean isSectionHeader(int position) {
      // Not cached: header starts are recomputed on each call, and only the starts of existing
      // sections, 0 and 3 for sizes 2 and 3, are compared, so any later position is not a header.
      boolean result = false;
      int start = 0;

      for(int i = 0; i < this.cachedSectionCount(); ++i) {
         if(position == start) {
            result = true;
            break;
         }

         if(position < start) {
            break;
         }

         start += this.getSectionSize(i) + 1;
      }

      return result;
   }

   public int getItemTypeId(int section, int position) {
      return itemTypeId;
   }

   public int getSectionTypeCount() {
      return 1;
   }

   @Override
   public int getSectionTypeId(int section) {
      return sectionTypeId;
   }

   public int getItemTypeCount() {
      return 1;
   }

   /**
    * Takes a section index; the count is asked of the subclass once and kept until the next notify
    * call.
    */
   private int getSectionSize(int position) {
      Integer cached = (Integer)this.sectionSizeCache.get(position);
      int result;
      if(cached != null) {
         result = cached.intValue();
      } else {
         result = this.getSectionItemCount(position);
         this.sectionSizeCache.put(position, Integer.valueOf(result));
      }

      return result;
   }

   /**
    * Asks getSectionCount once and keeps the answer until a notify call resets it to -1.
    */
   private int cachedSectionCount() {
      return this.sectionCountCache >= 0?this.sectionCountCache:(this.sectionCountCache = this.getSectionCount());
   }
}
