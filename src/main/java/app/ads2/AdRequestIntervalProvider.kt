package app.ads2

import app.datastore.AdConfig

object AdRequestIntervalProvider {
    /**
     * Reads the interval from AdConfig on every call; nothing is cached here.
     */
    operator fun invoke(): Long {
        return AdConfig.getConfigValue<Long>("ad_request_interval_time")
    }
}
