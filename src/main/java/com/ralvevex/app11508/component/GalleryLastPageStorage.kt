/*
 * Contract for saving, reading and clearing one remembered gallery page number.
 */
package com.ralvevex.app11508.component

interface GalleryLastPageStorage {

    fun savePage(page: Int)

    fun getPage(): Int

    fun clearPage()
}
