/*
 * Row model for the visited-date input, wrapping the verification that holds the entered date.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.model.verification.TextInputVerification

class VisitedDate(val verification: TextInputVerification)
