/*
 * Holds a vocabulary id together with whether that option is enabled.
 */
package app.vocabulary2

class VocabularyOption(
    val enabled: Boolean,
    val vocabularyId: String,
)
