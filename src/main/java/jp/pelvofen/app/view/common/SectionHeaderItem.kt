/*
 * Marker interface with no members that a type can implement.
 */
package jp.pelvofen.app.view.common

interface SectionHeaderItem
