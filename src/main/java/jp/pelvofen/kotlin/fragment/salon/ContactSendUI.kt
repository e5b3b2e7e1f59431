/*
 * Row item carrying the contact form's model for the send button.
 */
package jp.pelvofen.kotlin.fragment.salon

class ContactSendUI(val model: SalonContactFragment.Model)
