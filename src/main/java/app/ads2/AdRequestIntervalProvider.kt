/*
 * Reads the ad_request_interval_time config value as a Long on each call.
 */
package app.ads2

import app.datastore.AdConfig

object AdRequestIntervalProvider : () -> Long {
    override operator fun invoke(): Long {
        return AdConfig.getConfigValue<Long>("ad_request_interval_time")
    }
}
