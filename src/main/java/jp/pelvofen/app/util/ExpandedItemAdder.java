/*
 * Callback contract for inserting an item, either at a zero-based position or without one.
 */
package jp.pelvofen.app.util;

public interface ExpandedItemAdder<ExpandedItem> {
    /**
     * @param atIndex 0始まり
     */
    void add(int atIndex, ExpandedItem item);

    void add(ExpandedItem item);
}
