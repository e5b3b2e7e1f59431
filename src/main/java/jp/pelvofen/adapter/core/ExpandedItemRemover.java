/*
 * Callback contract for removing an item either by its position or by value.
 */
package jp.pelvofen.adapter.core;

public interface ExpandedItemRemover<ExpandedItem> { void remove(int location); void remove(ExpandedItem item); }
