/*
 * Profile detail item that carries only a User for its introduction.
 */
package jp.pelvofen.kotlin.model.profile

class Introduction(val user: User)
    : ProfileDetail()
