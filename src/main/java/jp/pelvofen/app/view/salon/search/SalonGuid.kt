/*
 * Empty model type with no fields that SalonGuidHolder rows are bound to.
 */
package jp.pelvofen.app.view.salon.search

class SalonGuid
