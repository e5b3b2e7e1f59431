package jp.pelvofen.app.view.salon.contact

import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.model.salon.contact.ContactForm

/**
 * Pairs the contact form with the set of kinds whose radio buttons are shown.
 */
class SalonContactKindItem(val form: ContactForm, val list: Set<CoreModelsSalonsBasicSalonContactKind>)
