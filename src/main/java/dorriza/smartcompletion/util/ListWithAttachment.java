/*
 * A read-only list view that delegates get and size to a wrapped list and also carries one extra
 * object, returned by getAttachment.
 */
package dorriza.smartcompletion.util;

import java.util.AbstractList;
import java.util.List;

public class ListWithAttachment<T, A> extends AbstractList<T> {
	private final List<T> list;
	private final A attachment;

	public ListWithAttachment(List<T> list, A attachment) {
		this.list = list;
		this.attachment = attachment;
	}

	public A getAttachment() { return attachment; }
	public T get(int index) { return list.get(index); }
	public int size() { return list.size(); }
}
