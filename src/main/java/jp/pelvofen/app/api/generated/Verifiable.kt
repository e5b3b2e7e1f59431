/*
 * Contract with one method, setUserVerification, that returns an Api with all three type arguments
 * left open.
 */
package jp.pelvofen.app.api.generated

interface Verifiable {
  fun setUserVerification(): Api<*,*,*>
}
