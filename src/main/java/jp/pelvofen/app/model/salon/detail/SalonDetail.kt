/*
 * Empty open base type that Header and DetailData rows extend.
 */
package jp.pelvofen.app.model.salon.detail

open class SalonDetail
