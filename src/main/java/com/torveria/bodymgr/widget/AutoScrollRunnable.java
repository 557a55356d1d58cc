/*
 * Auto-scrolls the outer DragGridView during a drag. When moveY is past bottomEdge it scrolls by
 * 20 pixels, and past topEdge by -20, each time reposting reorderRunnable on the handler 25 ms
 * later. Between the two edges it cancels pending posts and scrolls by 0.
 */
package com.torveria.bodymgr.widget;

class AutoScrollRunnable implements Runnable {
	final DragGridView outer;
	AutoScrollRunnable(DragGridView outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		int speed = 0;
		//设备已经滑动完了，及时把事件移除掉
		if(outer.getFirstVisiblePosition() == 0 || outer.getLastVisiblePosition() == outer.getCount() -1){
			outer.handler.removeCallbacks(outer.reorderRunnable);
		}
		
		
		if(outer.moveY > outer.bottomEdge){
			speed = 20;
			outer.handler.postDelayed(outer.reorderRunnable, 25);
		}else if(outer.moveY < outer.topEdge){
			speed = -20;
			outer.handler.postDelayed(outer.reorderRunnable, 25);
		}else{
			//如果停止滑动则将 handler 从队列里面移除，并且将速度置为0
			speed = 0;
			outer.handler.removeCallbacks(outer.reorderRunnable);
		}
		//使用该方法进行滑动
		outer.smoothScrollBy(speed, 10);
	}
}
