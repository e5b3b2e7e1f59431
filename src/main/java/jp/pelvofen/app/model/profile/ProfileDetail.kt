/*
 * Declares an empty open class that subclasses can extend.
 */
package jp.pelvofen.app.model.profile

open class ProfileDetail {
}
