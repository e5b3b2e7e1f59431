/*
 * AbstractImage subtype with no members of its own; ExpandedGalleryModel leaves it out because it
 * only adds MediaStoreImage items.
 */
package jp.pelvofen.app.fragment

class DummyImage : AbstractImage()
