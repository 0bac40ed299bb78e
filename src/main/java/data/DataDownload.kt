package data

/**
 * One row of the download list: a section title or a download item.
 */
open class DataDownload
