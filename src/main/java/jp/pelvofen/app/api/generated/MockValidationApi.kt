/*
 * MockApi returning ValidationResponse that also satisfies Verifiable without changing state.
 */
package jp.pelvofen.app.api.generated

class MockValidationApi<Req: Requestable>(endpoint: String) : MockApi<Req, ValidationResponse>(endpoint), Verifiable {
    override fun setUserVerification(): MockValidationApi<Req> = this
}
