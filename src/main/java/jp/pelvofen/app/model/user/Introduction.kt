/*
 * ProfileDetail subtype that wraps a single User for an introduction entry.
 */
package jp.pelvofen.app.model.user

class Introduction(val user: User) : ProfileDetail()
