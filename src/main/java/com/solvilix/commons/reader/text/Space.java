/*
 * A Span standing for one inter-word gap, printed as a single space.
 */
package com.solvilix.commons.reader.text;

public class Space extends Span {
	public Space(SpanPaint p) {
		width = p.spaceWidth;
	}
	
	public Space(){}

	@Override
	public String toString() {
		return " ";
	}
}
