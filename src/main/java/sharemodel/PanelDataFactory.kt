package sharemodel

/**
 * The panel under a share card: the award entry (its page, label and icon) and whether the user
 * has checked in today, which the share buttons need.
 */
data class PanelData(
    val url: String,
    val label: String,
    val iconUrl: String,
    val hasCheckedIn: Boolean
)

object PanelDataFactory {
    @JvmStatic
    fun create(url: String, label: String, iconUrl: String, hasCheckedIn: Boolean): PanelData =
        PanelData(url, label, iconUrl, hasCheckedIn)
}
