/*
 * Receives bitmaps loaded through BitmapCache for the AlbumHeadAdapter. Each one is shown only if
 * its ImageView still carries the same URL tag, so a reused view is not given another row's image.
 */
package com.torveria.bodymgr.activity.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torveria.bodymgr.widget.photo.BitmapCache;

class AlbumImageCallback2
    implements BitmapCache.BitmapCacheCallback
{
    final AlbumHeadActivity.AlbumHeadAdapter owner;
    
    AlbumImageCallback2(AlbumHeadActivity.AlbumHeadAdapter owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objects)
    {
        if ((imageView == null) || (bmp == null))
        {
            return;
        }
        
        // The first extra argument must be the URL the load was started with, since it is compared
        // against the view's tag.
        String url = (String)objects[0];
        if ((url != null)
            && (url.equals((String)imageView.getTag())))
        {
            imageView.setImageBitmap(bmp);
        }
    }
}
