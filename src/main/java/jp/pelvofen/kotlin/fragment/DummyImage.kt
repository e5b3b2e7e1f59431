package jp.pelvofen.kotlin.fragment

/**
 * Image entry that ExpandedGalleryModel leaves out of the displayed list.
 */
class DummyImage: AbstractImage()
