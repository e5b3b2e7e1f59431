/*
 * Callback contract for inserting an item at a position or appending it.
 */
package jp.pelvofen.adapter.core;

public interface ExpandedItemAdder<ExpandedItem> { void add(int location, ExpandedItem item); void add(ExpandedItem item); }
