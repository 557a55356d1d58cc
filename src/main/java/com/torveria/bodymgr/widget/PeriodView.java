/*
 * Sets Period2View up for weeks 1 to 40 and supplies its listener. The listener reads the current
 * and threshold weeks from the PeriodListener when one is set, and otherwise uses the local period
 * and 1. A week chosen by dragging is stored, then passed to the PeriodCallback and after that to
 * the PeriodListener.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pregnancy-week form of Period2View: weeks 1 to 40. The week chosen by dragging goes to the
 * PeriodCallback and the PeriodListener.
 */
public class PeriodView extends Period2View {
	public interface PeriodCallback {
		void onClick(int week);
	}

	public interface PeriodListener {
		void onPeriodSelected(int period);

		int getSelectedPeriod();

		int getBasePeriod();
	}

	private PeriodCallback callback;
	private PeriodListener periodListener;
	/** The week last asked for; the strip moves to it once its surface exists. */
	private int period = 1;

	public PeriodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxPeriod = 40;
		setListener(new Period2View.PeriodListener() {
			@Override
			public int getPeriod() {
				return periodListener != null ? periodListener.getSelectedPeriod() : period;
			}

			@Override
			public int getThresholdPeriod() {
				return periodListener != null ? periodListener.getBasePeriod() : 1;
			}

			@Override
			public void onPeriodChanged(int week) {
				period = week;
				if (callback != null) {
					callback.onClick(week);
				}
				if (periodListener != null) {
					periodListener.onPeriodSelected(week);
				}
			}
		});
	}

	public void setPeriodCallback(PeriodCallback callback) {
		this.callback = callback;
	}

	/** The listener gives the starting and the current week, and is told the chosen one. */
	public void setOnPeriodChangeListener(PeriodListener listener) {
		this.periodListener = listener;
	}

	public void setPeriod(int week) {
		// Stored first, so the listener's getPeriod returns it even when no PeriodListener is set.
		period = week;
		moveToPeriod(week);
	}

	@Override
	protected String getAgeLabel(int week) {
		// e.g. week 12 gives "第12周"; the subtitle is the same text for every week.
		return "第" + week + "周";
	}

	@Override
	protected String getSubtitle(int week) {
		return "孕期";
	}
}
