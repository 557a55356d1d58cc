/*
 * Grid adapter that shows one thumbnail per cell for a MoodRecord. The cell count comes from the
 * record's getSecondLevel. Each cell's image is fetched by passing a URL from
 * BodyDataService.buildMyPhotoUrl to the ImageLoader singleton, which fills the cell's ImageView.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;

import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

   /**
    * Size argument passed to buildMyPhotoUrl for every thumbnail.
    */
   public static final int THUMB_SIZE = 160;
   private Context context;
   private ImageLoader imageLoader;
   private BodyDataService urlBuilder;

   private MoodRecord source;

   public ImageGridAdapter(Context context, MoodRecord source, Map<String, Bitmap> bitmapCache) {
      this.context = context;
      this.source = source;
      imageLoader = ImageLoader.getInstance(context);
      urlBuilder = BodyDataService.getInstance(context);
   }

   @Override
   public int getCount() {
      // A count of 0 gives an empty grid.
      return source.getSecondLevel();
   }

   @Override
   public Object getItem(int position) {
      // Items and ids carry no data; cells are addressed only by position.
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   class ImageHolder {
      ImageView image;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ImageHolder holder = null;
      // A new cell is inflated and tagged only when nothing is recycled; a recycled cell reuses
      // the ImageHolder in its tag.
      if (convertView == null) {
         holder = new ImageHolder();
         LayoutInflater inflator = LayoutInflater.from(context);
         convertView = inflator.inflate(R.layout.layout_1047, null);
         holder.image = (ImageView)convertView.findViewById(R.id.imageView);
         convertView.setTag(holder);
      } else {
         holder = (ImageHolder)convertView.getTag();
      }

      // thumbnails are numbered from 1
      String imageUrl = this.urlBuilder.buildMyPhotoUrl(this.source.getDataVersion(),
              this.source.getDataId(),
              position + 1, THUMB_SIZE);
      // Position 0 therefore asks for image 1 at size 160.
      this.imageLoader.load(imageUrl,
              holder.image);

      return convertView;
   }
}
