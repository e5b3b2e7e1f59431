/*
 * Callback contract for replacing the item held at a given position.
 */
package jp.pelvofen.adapter.core;

public interface ExpandedItemSetter<ExpandedItem> { void set(int location, ExpandedItem item); }
