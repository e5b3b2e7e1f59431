/*
 * Sets up calls to the salon/byids endpoint that decode into a map from salon id to an optional
 * location and an address_public flag. Each read of api creates a new Api, whose client wraps the
 * inherited client's connection builder and adds a header that narrows the fields returned.
 */
package jp.pelvofen.app.model.salon

import java.net.HttpURLConnection

import jp.pelvofen.app.api.generated.BasicHttpClient
import jp.pelvofen.app.api.generated.HttpURLConnectionBuilder
import jp.pelvofen.app.api.generated.NBApi
import jp.pelvofen.app.api.generated.Requestable
import jp.pelvofen.app.api.generated.SalonByids
import jp.pelvofen.app.api.generated.ServicesRecordsAreaGeoLocationRecord

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object FetchSalonLocation {

    @Serializable
    class SalonLocationItem(
        val location: ServicesRecordsAreaGeoLocationRecord?,
        @SerialName("address_public") val addressPublic: Boolean
    )

    @Serializable
    class SalonLocationResponse(val data: Map<Int, SalonLocationItem?>)

    /**
     * Takes SalonByids.Request as its request type, but decodes responses with
     * SalonLocationResponse.serializer.
     */
    class Api : NBApi<SalonByids.Request, SalonLocationResponse>(
        "salon/byids",
        SalonLocationResponse.serializer()
    ) {
        private val httpClient = BasicHttpClient(object : HttpURLConnectionBuilder {
            override fun build(request: Requestable, connection: HttpURLConnection) {
                // Runs the inherited builder first so its setup is kept, then adds the header to
                // the same connection.
                superClient.builder.build(request, connection)
                // Limits the response to the location-related fields
                connection.setRequestProperty("X-API-Included-Fields", "*.location *.address_public")
            }
        })

        /**
         * Gives the custom builder access to the base class's client; it is read only when build
         * runs, not during construction.
         */
        private val superClient: BasicHttpClient
            get() = super.client

        /**
         * Overriding client replaces the inherited one with httpClient wherever client is read.
         */
        override val client: BasicHttpClient
            get() = httpClient
    }

    val api: Api
        get() = Api()
}
