package com.github.mikephil.charting.a;

import java.util.ArrayList;

/**
 * Stand-in for the chart library's LineDataSet (obfuscated name a.n): the entries of one line and
 * how it is drawn. Sizes are in dp. The plain chart draws no filled area, so the fill colour and
 * alpha are not kept; nor is the label, as it draws no legend.
 */
public class n {

	private final ArrayList<l> entries;
	private int color = 0xFF3399CC;
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private int circleColor = 0xFF3399CC;

	public n(ArrayList<l> entries, String label) {
		this.entries = entries;
	}

	/** Line width. */
	public void c(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** Circle radius. */
	public void b(float circleSize) {
		this.circleSize = circleSize;
	}

	/** Fill alpha. */
	public void m(float alpha) {
	}

	/** Circle colour. */
	public void l(int circleColor) {
		this.circleColor = circleColor;
	}

	/** Fill colour. */
	public void j(int fillColor) {
	}

	/** Line colour. */
	public void b(int color) {
		this.color = color;
	}

	public ArrayList<l> getEntries() {
		return entries;
	}

	public int getColor() {
		return color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public int getCircleColor() {
		return circleColor;
	}
}
