/*
 * Single shared holder for the current phoneme list and selection state, set and read through
 * plain accessors. reset clears total, selectedId, the list and the active flag but leaves index
 * as it was. Lookups search the stored list by id.
 */
package app.phoneme

import com.solvilix.biz.phoneme.data.model.Phoneme

object PhonemeCache {

    private var active = false
    private var index = 0
    private var total = 0

    private var selectedId: String? = null

    private var phonemes: List<Phoneme> = emptyList()

    fun isActive(): Boolean {
        return active
    }

    fun getSelectedId(): String? {
        return selectedId
    }

    fun getTotal(): Int {
        return total
    }

    fun getPhonemes(): List<Phoneme> {
        return phonemes
    }

    /**
     * Returns the position of the first phoneme with this id, or 0 when none matches, so a missing
     * id looks the same as the first entry.
     */
    fun indexOfPhoneme(phonemeId: String): Int {
        var index = 0
        for (phoneme in phonemes) {
            // 如果发音课程id一致就返回
            if (phoneme.id == phonemeId) {
                return index
            }
            index++
        }
        return 0
    }

    fun getIndex(): Int {
        return index
    }

    fun reset() {
        total = 0
        selectedId = null
        phonemes = emptyList()
        active = false
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    fun setTotal(total: Int) {
        this.total = total
    }

    fun setPhonemes(phonemes: List<Phoneme>) {
        this.phonemes = phonemes
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun getNeighborId(phonemeId: String, next: Boolean): String? {
        return getNeighborId(phonemes, phonemeId, next)
    }

    /**
     * Steps one place through the id list; e.g. for ids [a, b, c], next from c or back from a
     * gives null, and an unknown id gives null either way.
     */
    private fun getNeighborId(list: List<Phoneme>, id: String, next: Boolean): String? {
        val ids = ArrayList<String>()
        for (item in list) {
            ids.add(item.id)
        }
        var index = ids.indexOf(id)
        if (next && index >= 0 && index < ids.size - 1) {
            ++index
            return ids[index]
        } else if (!next && index > 0) {
            --index
            return ids[index]
        }
        return null
    }
}
