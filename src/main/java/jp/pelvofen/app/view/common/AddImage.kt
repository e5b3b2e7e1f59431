/*
 * Holds no data; used as the model type for the add-image row holder.
 */
package jp.pelvofen.app.view.common

class AddImage
