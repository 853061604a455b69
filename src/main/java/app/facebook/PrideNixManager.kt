package app.facebook

/** Facebook conversion events (PrideNix): fed by the AppsFlyer tracker's deep link and start. */
interface PrideNixManager {
    fun onDeepLinkData(json: String)
    fun onTrackerInitialized()
}
