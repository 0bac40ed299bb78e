package sharemodel

/**
 * The card picture of a share page: the snapshot file taken before the page opened.
 */
data class CoverData(val imagePath: String)

object CoverDataFactory {
    @JvmStatic
    fun create(imagePath: String): CoverData = CoverData(imagePath)
}
