package com.github.mikephil.charting.g;

/**
 * Stand-in for the chart library's ValueFormatter (obfuscated name g.n): the text of a value.
 */
public interface n {

	String a(float value);
}
