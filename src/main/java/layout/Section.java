/*
 * Represents a section as a Range clipped to the bounds of a page-layout descriptor, and passes
 * its layout settings through to a SectionFormat. A section owned by a SubDocument starts from a
 * new default SectionFormat; any other section takes the descriptor's format. copy() builds a new
 * Section holding a copied format, so changes to the copy's settings go to a different
 * SectionFormat object.
 */
package layout;

import document.SubDocument;

import paging.SectionDescriptor;

import util.Copyable;

/**
 * Describes a section within a document.
 * 
 */
public final class Section extends Range implements Copyable {

	public final SectionFormat format;

	public Section(SectionDescriptor pages, Range range) {
		// The start is the later of the two starts and the end the earlier of the two ends, so
		// range [10, 50) with pages [20, 40) gives [20, 40).
		super(Math.max(range.start, pages.getStart()), Math.min(range.end, pages.getEnd()), range);

		if (range.getOwner() instanceof SubDocument) {
			format = new SectionFormat();
		} else {
			format = pages.getFormat();
		}
	}
	

	public Section(Section section) {
		super(section);
		format = section.format.copy();
	}

	public int getColumnCount() {
		return format.getColumnNumber();
	}

	@Override
	public Section copy() {
		return new Section(this);
	}

	public int getLineCount() {
		return format.getLineCount();
	}

	public int getSectionType() {
		return 2;
	}

	public boolean isFirstPageDifferent() {
		return format.isFirstPageDifferent();
	}

	public void setFirstPageFlag(int firstPageFlag) {
		format.setFirstPageFlag(firstPageFlag);
	}

	public int getFooterDistance() {
		return format.getFooterDistance();
	}


	public int getHeaderOffset() {
		return format.getHeaderOffset();
	}

	public int getBottomMargin() {
		return format.getBottomMargin();
	}

	public int getTopMargin() {
		return format.getTopMargin();
	}

	public void setBreakType(int breakType) {
		format.setBreakType(breakType);
		
	}

	public void setHeaderOffset(int headerOffset) {
		format.setHeaderOffset(headerOffset);
	}

	public void setFooterOffset(int footerOffset) {
		format.setFooterOffset(footerOffset);
		
	}
	
	public int getStartIndex(){
		return format.getStartIndex();
	};
	
	public int getStartPage(){
		return format.getStartPage();
	};
	
	/**
	 * Adds one because the format stores the last page as an index, so a last index of 2 gives
	 * three pages.
	 */
	public int getPageCount(){
		return format.getLastPageIndex() + 1;
	}
	
	@Override
	public String toString(){
		return "Section [" + getStart() + "; " + getEnd() + ")";
	}

	public short getRightMargin() {
		return format.getRightMargin();
	}
	public short getLeftMargin() {
		return format.getLeftMargin();
	}

	public int getEndPage() {
		return format.getEndPage();
	}

	public int getEndIndex() {
		return format.getEndIndex();
	}

	public int getColumnTotal() {
		return format.getColumnCount();
	}
}
