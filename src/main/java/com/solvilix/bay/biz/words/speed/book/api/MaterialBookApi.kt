package com.solvilix.bay.biz.words.speed.book.api

import com.solvilix.base.http.Model

/**
 * Word book api of the speed words app; only its models are used here.
 */
interface MaterialBookApi {

    data class MaterialBook(
        val iconUrl: String = "",
        val name: String = ""
    ) : Model()

    /**
     * The user's current word book with its word counts.
     */
    data class UserMaterialBookData(
        val materialbook: MaterialBook = MaterialBook(),
        val totalCount: Int = 0,
        val finishedCount: Int = 0,
        val newCount: Int = 0
    ) : Model()
}
