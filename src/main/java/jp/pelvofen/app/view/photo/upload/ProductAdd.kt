package jp.pelvofen.app.view.photo.upload

/**
 * "Add a product" tile of the upload form; onClick opens the product choice.
 */
class ProductAdd(val onClick: () -> Unit)
