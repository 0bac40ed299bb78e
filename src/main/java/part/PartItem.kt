package part

/**
 * One part of a skill course as its row shows it; status 2 is finished.
 */
data class PartItem(
    val title: String,
    val iconUrl: String,
    val jumpUrl: String,
    val status: Int
)
