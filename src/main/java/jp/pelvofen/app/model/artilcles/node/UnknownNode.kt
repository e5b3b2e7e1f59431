/*
 * Node with a null kind and no data of its own.
 */
package jp.pelvofen.app.model.artilcles.node

class UnknownNode: Node(null)
