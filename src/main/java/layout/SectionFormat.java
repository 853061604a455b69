/*
 * Holds a section's page-layout values (margins, footer distance and column count) on top of the
 * BaseFormat data. The no-arg constructor creates four new BorderFormat objects and a new
 * FormatSettings, with a column count of 2 and margins of zero. The copy constructor passes the
 * base data to BaseFormat and then copies the six fields declared here, and copy() uses it.
 */
package layout;

import format.BaseFormat;

import util.Copyable;

/**
 * 
 * Section format; the column count defaults to two.
 * 
 */
public final class SectionFormat extends BaseFormat implements Copyable {

	public short leftMargin;

	public short rightMargin;

	public int topMargin;

	public int bottomMargin = 0;

	public int footerDistance;

	public int columnCount = 2;

	public SectionFormat() {
		topBorder = new BorderFormat();
		leftBorder = new BorderFormat();
		bottomBorder = new BorderFormat();
		rightBorder = new BorderFormat();
		settings = new FormatSettings();
	}

	/**
	 * These six fields are primitives copied by value, so a later setter call on either object
	 * leaves the other object's values unchanged.
	 */
	public SectionFormat(SectionFormat defaultFormat) {
		super(defaultFormat);

		leftMargin = defaultFormat.leftMargin;
		rightMargin = defaultFormat.rightMargin;
		topMargin = defaultFormat.topMargin;
		bottomMargin = defaultFormat.bottomMargin;
		footerDistance = defaultFormat.footerDistance;
		columnCount = defaultFormat.columnCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getBottomMargin() {
		return bottomMargin;
	}

	public short getRightMargin() {
		return rightMargin;
	}

	public short getLeftMargin() {
		return leftMargin;
	}

	public int getFooterDistance() {
		return footerDistance;
	}

	public int getTopMargin() {
		return topMargin;
	}

	public void setFooterDistance(int footerDistance) {
		this.footerDistance = footerDistance;
	}

	@Override
	public SectionFormat copy() {
		return new SectionFormat(this);
	}

	public void setTopMargin(int i) {
		this.topMargin = i;
	}

	public void setBottomMargin(int i) {
		this.bottomMargin = i;
	}

	public void setColumnCount(int i) {
		this.columnCount = i;
	}

	public void setRightMargin(short i) {
		this.rightMargin = i;
	}

	public void setLeftMargin(short i) {
		this.leftMargin = i;
	}

}
