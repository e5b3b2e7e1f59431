/*
 * Stateless marker item that ExpandedGalleryModel adds as the second leading cell, after Camera.
 */
package jp.pelvofen.app.fragment

class GalleryApp
