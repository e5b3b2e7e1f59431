/*
 * Marker type; items that implement it count as sticky section headers.
 */
package jp.pelvofen.kotlin.view.adapter.core

interface SectionHeaderItem
