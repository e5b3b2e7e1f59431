/*
 * Sends a request to the given endpoint and decodes a ValidationResponse, using a client that sets
 * the X-API-Validation-Only header on the connection.
 */
package jp.pelvofen.app.api.generated

import java.net.HttpURLConnection

class ValidationApi<Req : Requestable>(
    endpoint: String
) : NBApi<Req, ValidationResponse>(endpoint, ValidationResponse.serializer()), Verifiable {

    override val client: BasicHttpClient = BasicHttpClient(
        object : HttpURLConnectionBuilder {
            override fun build(request: Requestable, connection: HttpURLConnection) {
                // Applies the parent client's connection setup first, so this builder only adds
                // the header on top.
                superClient.builder.build(request, connection)
                connection.setRequestProperty(
                    "X-API-Validation-Only",
                    request.getCheckItems().toMutableList().apply {
                        // The flag is read when the request is built, so setUserVerification must
                        // be called before sending.
                        if (userVerification) add("user_id")
                    }.joinToString(" ")
                )
            }
        }
    )

    /**
     * Lets the builder above reach the parent's client even though client is overridden here.
     */
    private val superClient: BasicHttpClient get() = super.client
    private var userVerification = false

    /**
     * Returns this so the call can be chained, and nothing here sets the flag back to false.
     */
    override fun setUserVerification(): ValidationApi<Req> {
        userVerification = true
        return this
    }
}
