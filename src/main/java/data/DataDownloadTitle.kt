package data

/**
 * Section title row of the download list.
 */
class DataDownloadTitle : DataDownload() {
    var title: String = ""
}
