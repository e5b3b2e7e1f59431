/*
 * Callback contract for removing an item, either by its position or by the item itself.
 */
package jp.pelvofen.app.util;

public interface ExpandedItemRemover<ExpandedItem> {
    void remove(int atIndex);
    void remove(ExpandedItem item);
}
