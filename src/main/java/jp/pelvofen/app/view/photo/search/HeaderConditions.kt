/*
 * Declares an empty class with no members or constructor parameters.
 */
package jp.pelvofen.app.view.photo.search

class HeaderConditions
