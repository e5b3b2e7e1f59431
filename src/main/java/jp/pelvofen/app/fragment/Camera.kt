/*
 * Stateless marker item for the camera cell that ExpandedGalleryModel places first.
 */
package jp.pelvofen.app.fragment

class Camera
