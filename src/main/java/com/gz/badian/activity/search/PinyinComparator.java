/*
 * Orders city rows by sort letter, placing "#" rows last and "@" rows first.
 */
package com.gz.badian.activity.search;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		GroupMemberBean a = (GroupMemberBean) o1;
		GroupMemberBean b = (GroupMemberBean) o2;

		// Case by case: a is "@" or b is "#" gives -1; a is "#" or b is "@" gives 1; otherwise
		// string order, so the hot "0" sorts before "A".
		if (!a.getSortLetter().equals("@") && !b.getSortLetter().equals("#")) {
			return a.getSortLetter().equals("#")
					|| b.getSortLetter().equals("@") ? 1 : a.getSortLetter().compareTo(b.getSortLetter());
		}
		return -1;
	}
}
