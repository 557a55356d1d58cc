/*
 * Shows a full-screen dialog that pages through the photos of one MoodRecord. The constructor
 * builds one PhotoView per photo and starts loading each one's thumbnail URL from BodyDataService.
 * It puts the views into a PhotoPagerAdapter on a ViewPagerFixed and binds a page indicator whose
 * page listener calls loadPage. loadPage requests the selected page's image again with different
 * URL arguments and stores the result in the caller's bitmap map. Tapping on or outside any photo
 * dismisses the dialog.
 */
package com.torveria.bodymgr.widget;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoadListener;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.photo.PhotoView;
import com.torveria.bodymgr.widget.photo.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.Map;

public class ImageGalleryDialog extends Dialog{
	/**
	 * 地址生成类
	 */
	private BodyDataService urlBuilder;
	
	/**
	 * 页面容器
	 */
	private ViewPagerFixed galleryPager;
	
	/**
	 * 当前组图
	 */
	private MoodRecord galleryInfo;
	
	/**
	 * The zero-based page shown first. Photo URLs are one-based, so position 2 requests photo 3.
	 */
	private int position;
	
	Context context;
	
	/**
	 * 页面指示器
	 */
	private PageIndicator indicator;
	
	ArrayList<View> photoViews = null;
	
	PhotoPagerAdapter adapter;
	private ImageLoader imageLoader;
	private Map<String, Bitmap> bitmaps = null;//用于保存第一级页面的图片
	ProgressBar progressBar;
	/**
	 * bitmaps must be a non-null, writable map, because loadPage puts every loaded page into it.
	 */
	public ImageGalleryDialog(Context context, MoodRecord galleryInfo, int position, Map<String, Bitmap> bitmaps) {
		super(context, R.style.Basis_Dialog);
		setContentView(R.layout.layout_1070);
		this.context = context;
		this.galleryInfo = galleryInfo;
		this.position = position;
		this.bitmaps = bitmaps;
		this.imageLoader = ImageLoader.getInstance(context);
		urlBuilder = BodyDataService.getInstance(context);
    	Window window = getWindow();
    	WindowManager.LayoutParams lp = window.getAttributes();
    	lp.width = WindowManager.LayoutParams.FILL_PARENT;
    	lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        // The views must exist before PhotoPagerAdapter is built, because the adapter fixes its
        // page count in its constructor.
        createPhotoViews();
        
    	
        galleryPager = (ViewPagerFixed) findViewById(R.id.gallery);
        adapter = new PhotoPagerAdapter(photoViews);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
        galleryPager.setAdapter(adapter);
        galleryPager.setCurrentItem(this.position);
        // pageListener is registered on the indicator rather than directly on the pager.
        indicator = (CirclePageIndicator)this.findViewById(R.id.indicator);
    	indicator.setViewPager(galleryPager);
    	indicator.setOnPageChangeListener(pageListener);
    	// The pager is moved to position before any page listener is attached, so the first page
    	// is loaded explicitly here.
    	loadPage(this.position);
	}

	/**
	 * 加载图片
	 */
	final void loadPage(final int pageIndex){
		// The version, id and one-based photo number are the same as the thumbnail's, but the last
		// argument is 0 instead of 160.
		String imgUrl = urlBuilder.buildMyPhotoUrl(galleryInfo.getDataVersion(), galleryInfo.getDataId(), pageIndex+1, 0);
		ImageLoadListener listener = new ImageLoadListener() {

			@Override
			public void onError(String url, Throwable error) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onStart(String url) {
			}

			@Override
			public void onProgress(String url, int loaded,
					int total) {
			}

			@Override
			public void onComplete(String url, Bitmap bitmap) {
				// The key is the page index as a decimal string, so page 0 is stored under "0".
				bitmaps.put(pageIndex + "", bitmap);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onCancel(String url) {
			}
		};
		imageLoader.loadImage(imgUrl, listener, 800, 600);
	}
	
	/**
	 * 创建所有页面
	 */
	private void createPhotoViews(){
		// The list is created on first use; calling this method again would append a second set of
		// views.
		if(photoViews == null){
			photoViews = new ArrayList<View>();
		}
		// One PhotoView is built per count reported by getSecondLevel, so that value sets the
		// number of pages.
		for(int i = 0; i < galleryInfo.getSecondLevel(); i ++){
			PhotoView photoView = new PhotoView(context);
			photoView.setBackgroundColor(Color.BLACK);
			String imgUrl = urlBuilder.buildMyPhotoUrl(galleryInfo.getDataVersion(), galleryInfo.getDataId(), i + 1, 160);
			imageLoader.displayImage(imgUrl, photoView);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view) {
					dismiss();
				}

				@Override
				public void onOutsidePhotoTap() {
					dismiss();
				}
			});
			photoView.setLayoutParams(new ActionBar.LayoutParams(
									ActionBar.LayoutParams.FILL_PARENT, 
									ActionBar.LayoutParams.FILL_PARENT));
			photoViews.add(photoView);
		}
	}
	
	/**
	 * 页面控制
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			loadPage(index);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	class PhotoPagerAdapter extends PagerAdapter {
		
		private ArrayList<View> views;
		private int count;
		
		public PhotoPagerAdapter(ArrayList<View> views){
			this.views = views;
			count = views == null ? 0 : views.size();
		}
		
		public void setViews(ArrayList<View> views){
			this.views = views;
			count = views == null ? 0 : views.size();
		}

		@Override
		public int getCount() { 
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {  
			return view==object;
		}
		
		@Override
		public int getItemPosition(Object object) {  
	        // POSITION_NONE makes the pager discard and re-create every page whenever the adapter
	        // reports a change.
	        return POSITION_NONE;  
	    }

		/**
		 * position % count maps a pager position onto the list; for positions below count it is
		 * the position itself.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {  
		    ((ViewPagerFixed)container).removeView(views.get(position%count));
		}  
		
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) { 
			// addView throws if the view still has a parent. That exception is dropped, and the
			// same view is returned as the page key for isViewFromObject.
			try {
				((ViewPagerFixed)container).addView(views.get(position%count), 0);
			} catch (Exception e) {
			}
			return views.get(position%count);
		}
		
	}
}
