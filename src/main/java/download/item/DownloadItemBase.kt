package download.item

/**
 * Base of the rows of the download list: a section label or a download.
 */
open class DownloadItemBase
