/*
 * Empty model type that serves as the bound item for KeywordHolder.
 */
package jp.pelvofen.app.view.salon.search

class KeywordItem
