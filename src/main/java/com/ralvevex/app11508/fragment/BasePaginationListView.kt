/*
 * Lets the code that loads a page tell the list screen to hide its loading spinner.
 */
package com.ralvevex.app11508.fragment

interface BasePaginationListView {

    fun hideLoading()
}
