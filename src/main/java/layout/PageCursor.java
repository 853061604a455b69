package layout;

import document.Document;

import paging.PageFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hands out the document's pages in order, skipping those whose positions the filter matches.
 */
public class PageCursor 
{

	public List<Page> items;

	public Map<Integer, Page> itemsById;

	public List<Page> remaining;

	public Set<Page> visited = new HashSet<>();

	public PageFilter filter;

	public int position;

	public PageCursor(Document paragraphs) {
		filter = paragraphs.getPageFilter();

		items = filter.getPages();

		itemsById = new HashMap<>();
		for (Page paged : items) {
			itemsById.put(paged.getId(), paged);
		}

		// Pages still to hand out; pages of positions matched by the filter are nulled out
		remaining = new ArrayList<>();
		remaining.addAll(items);
		Range originRange = paragraphs.getRange();
		for (int i = 0; i < originRange.getPositionCount(); i++) {
			Position position = originRange.getPosition(i);
			if (filter.matches(position)) {
				Page found = pageFor(position);
				// Throws if a matched position's page is not in the list, since indexOf then gives
				// -1; a second match on the same page likewise finds no non-null entry left.
				int index = remaining.indexOf(found);
				remaining.set(index, null);
			}
		}
	}

	public Page pageFor(Position position) {
		return itemsById.get(position.getPageId());
	}

	public boolean isVisited(Page paged) {
		return visited.contains(paged);
	}

	public boolean isFiltered(Position position) {
		return filter.matches(position);
	}

	public void markVisited(Page paged) {
		visited.add(paged);
	}

	/**
	 * One-based; a page not in items gives 0.
	 */
	public int pageNumber(Page paged) {
		return items.indexOf(paged) + 1;
	}

	/**
	 * Returns the next page not removed by the filter and marks it visited; returns null once the
	 * list is used up, and stays at the end after that.
	 */
	public Page next() {
		while (position < remaining.size()) {
			Page paged = remaining.get(position);
			position++;

			if (paged != null) {
				visited.add(paged);
				return paged;
			}
		}

		return null;
	}

}
