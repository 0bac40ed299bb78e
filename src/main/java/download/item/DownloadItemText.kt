/*
 * A download list item that carries only a text label.
 */
package download.item

class DownloadItemText : DownloadItemBase() {
    var label: String = ""
}
