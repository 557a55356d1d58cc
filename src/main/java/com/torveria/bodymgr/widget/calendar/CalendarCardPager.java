/*
 * A ViewPager whose adapter builds each month page in code from the CalendarDay list given to
 * setData. The page count is the list size, so setData must run before the pager is used. Title
 * clicks go to the setOnClick listener, and day-cell clicks go to OnCellItemClick with the cell's
 * tagged Calendar. The title listener and the render callback are read when a page is built, so
 * set them before setData or call refresh afterwards.
 */
package com.torveria.bodymgr.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * Month pages, one for each CalendarDay: a title line (yyyy年M月) and six weeks of day cells,
 * Sunday first. Each day cell is a TextView tagged with its day (a Calendar); the render
 * callback sees every day cell when its page is built.
 */
public class CalendarCardPager extends ViewPager {

	public interface OnCellItemClick {
		void onCellItemClick(View cell, Calendar day);
	}

	public interface OnItemRender {
		void onItemRender(TextView cell, Calendar day);
	}

	private List<CalendarDay> data;
	private OnCellItemClick cellItemClick;
	private OnItemRender itemRender;
	private View.OnClickListener click;

	public CalendarCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<CalendarDay> data) {
		this.data = data;
		setAdapter(new MonthAdapter());
	}

	public void setOnCellItemClick(OnCellItemClick cellItemClick) {
		this.cellItemClick = cellItemClick;
	}

	public void setOnItemRender(OnItemRender itemRender) {
		this.itemRender = itemRender;
	}

	/** Called back when a page's title is clicked. */
	public void setOnClick(View.OnClickListener click) {
		this.click = click;
	}

	/** Builds the pages again, so that the render callback marks them anew. */
	public void refresh() {
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}

	private class MonthAdapter extends PagerAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// which refresh relies on.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context context = container.getContext();
			Calendar month = data.get(position).getMonth();
			LinearLayout page = new LinearLayout(context);
			page.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
			title.setOnClickListener(click);
			page.addView(title);
			Calendar day = (Calendar) month.clone();
			// Steps back to the Sunday on or before the 1st: DAY_OF_WEEK is 1 for Sunday, so a
			// month starting on a Wednesday (4) goes back 3 days.
			day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
			// Six rows of seven cells (42) always hold a month, since 31 days after at most six
			// leading days need at most 37 cells.
			for (int week = 0; week < 6; week++) {
				LinearLayout row = new LinearLayout(context);
				for (int weekday = 0; weekday < 7; weekday++) {
					TextView cell = new TextView(context);
					cell.setGravity(Gravity.CENTER);
					cell.setMinHeight(48);
					// Cells outside the month stay blank, with no tag and no click listener.
					if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
						cell.setText(String.valueOf(day.get(Calendar.DATE)));
						// A clone, because day keeps moving through the loop.
						cell.setTag(day.clone());
						cell.setOnClickListener(this);
						if (itemRender != null) {
							itemRender.onItemRender(cell, (Calendar) cell.getTag());
						}
					}
					// Zero width with weight 1 gives seven equal columns.
					row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
					day.add(Calendar.DATE, 1);
				}
				page.addView(row);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void onClick(View cell) {
			if (cellItemClick != null) {
				cellItemClick.onCellItemClick(cell, (Calendar) cell.getTag());
			}
		}
	}
}
