/*
 * Callback contract for replacing the item at a zero-based position with another item.
 */
package jp.pelvofen.app.util;

public interface ExpandedItemSetter<ExpandedItem> {
    /**
     * @param atIndex 0始まり
     */
    void set(int atIndex, ExpandedItem item);
}
