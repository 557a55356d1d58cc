/*
 * Receives bitmaps loaded through BitmapCache for ImageFile's adapter. It sets each one on its
 * ImageView only when the view's tag still equals the URL the load was started with. In every
 * other case it logs an error under the adapter's tag and leaves the view unchanged.
 */
package com.torveria.bodymgr.activity.main;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.torveria.bodymgr.widget.photo.BitmapCache;

class ImageFileCallback implements BitmapCache.BitmapCacheCallback
{
    final ImageFile.ImageFileAdapter owner;
    
    ImageFileCallback(ImageFile.ImageFileAdapter owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objects)
    {
        if ((imageView != null) && (bmp != null))
        {
            // The URL arrives as the first extra argument of the callback.
            String url = (String)objects[0];
            if ((url != null)
                && (url.equals((String)imageView.getTag())))
            {
                imageView.setImageBitmap(bmp);
            }
            else
            {
                Log.e(owner.tag, "callback, bmp not match");
            }
        }
        else
        {
            Log.e(owner.tag, "callback, bmp null");
        }
    }
}
