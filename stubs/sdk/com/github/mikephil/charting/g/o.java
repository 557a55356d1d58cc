package com.github.mikephil.charting.g;

/**
 * Stand-in for the chart library's XLabels (obfuscated name g.o): the x axis labels, drawn below
 * the chart, the only position the app asks for.
 */
public class o {

	/**
	 * The library's enum also has TOP, its default; here labels always sit below.
	 */
	public enum a_2 {
		BOTTOM
	}

	private int space;

	/** Position of the labels. */
	public void a(a_2 position) {
	}

	/** Number of labels skipped between two shown labels. */
	public void a(int space) {
		this.space = space;
	}

	/** Label placement switch of the library; the plain chart centres every label on its point. */
	public void c(boolean on) {
	}

	public int getSpaceBetweenLabels() {
		return space;
	}
}
