/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package jp.pelvofen.app.fragment.lab

class PelvofenStoreLink
