/*
 * Builds a membership page URL by adding query parameters one call at a time. Each setter changes
 * the shared url string and returns the same builder, so calls can be chained. Every setter
 * appends "name=value&", so build only has to trim the trailing separators.
 */
package app.share

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class UtmUrlBuilder {
    /**
     * The base URL ends in '?', so build returns it with the '?' still on the end when no setter
     * was called. Calling a setter twice appends that parameter twice.
     */
    private var url = "https://web.app.example/reading/sale/membership?"

    fun utmCampaign(campaign: String): UtmUrlBuilder {
        url = "${url}utm_campaign=${urlEncode(campaign)}&"
        return this
    }

    fun utmContent(content: String): UtmUrlBuilder {
        url = "${url}utm_content=${urlEncode(content)}&"
        return this
    }

    fun utmMedium(medium: String): UtmUrlBuilder {
        url = "${url}utm_medium=${urlEncode(medium)}&"
        return this
    }

    fun utmSource(source: String): UtmUrlBuilder {
        url = "${url}utm_source=${urlEncode(source)}&"
        return this
    }

    fun utmTerm(term: String): UtmUrlBuilder {
        url = "${url}utm_term=${urlEncode(term)}&"
        return this
    }

    fun version(version: String): UtmUrlBuilder {
        // Unlike the utm setters, this value is appended without URL encoding, so it must already
        // be safe to put in a query.
        url = "${url}version=${version}&"
        return this
    }

    /** Returns the URL without trailing parameter separators. */
    fun build(): String {
        // For example, after utmSource("a b") the url ends in "utm_source=a+b&", and build returns
        // "...?utm_source=a+b".
        var targetUrl = url
        while (targetUrl.endsWith("&")) {
            targetUrl = targetUrl.dropLast(1)
        }
        return targetUrl
    }

    private fun urlEncode(value: String): String {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name())
    }

    companion object
}
