package com.github.mikephil.charting.a;

import java.util.ArrayList;

/**
 * Stand-in for the chart library's LineData (obfuscated name a.m): the x labels and the lines.
 */
public class m {

	private final ArrayList<String> xVals;
	private final ArrayList<n> dataSets;

	public m(ArrayList<String> xVals, n dataSet) {
		this.xVals = xVals;
		this.dataSets = new ArrayList<n>();
		this.dataSets.add(dataSet);
	}

	public m(ArrayList<String> xVals, ArrayList<n> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<n> getDataSets() {
		return dataSets;
	}
}
