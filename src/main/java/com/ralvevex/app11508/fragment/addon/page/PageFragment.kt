/*
 * Shows a tab's sections in a vertical list and loads more as the user reaches its end. On view
 * creation it builds a PagePresenter with the host activity as MenuController, sets up the adapter
 * and scroll listener, then requests the first page. Results arrive in getSectionsSuccess or
 * getSectionsFail, which both clear isLoading. The newest response is kept so isNeedToLoadMore can
 * check isLast and loadMoreItems can send the last section's id as the cursor.
 */
package com.ralvevex.app11508.fragment.addon.page

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.addon.TabSectionsItem
import com.ralvevex.app11508.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app11508.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {
    private lateinit var menuController: MenuController
    lateinit var presenter: PagePresenter

    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)

    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter

    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>
    private var isLoading = false
    private var tabId = 0

    override fun getLayoutResId(): Int = R.layout.fragment_page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws a ClassCastException if the host activity does not implement
        // MenuController.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before initRecycler and requestSectionList, since the first request goes through
        // it.
        presenter = PagePresenter(this, menuController)

        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        // Throws if no arguments are set; newInstance always sets them.
        val tabItemId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        // Stored so loadMoreItems requests later pages for the same tab.
        tabId = tabItemId

        // No cursor and pagination off, so this asks for the first page.
        presenter.getSections(tabItemId, null, false)
    }

    private fun initRecycler() {
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false

        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)

        sectionsRv.run {
            adapter = sectionRecyclerAdapter
            layoutManager = sectionsRecyclerLayoutManager
            addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this@PageFragment))

            val sectionPadding = resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
            addItemDecoration(SpaceAfterItemsDecoration(sectionPadding))
            addItemDecoration(DividerItemDecoration(sectionsRv.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        // Only the newest page is kept, so isLast and the next cursor come from it.
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun isNeedToLoadMore(): Boolean {
        val totalItemCount = sectionRecyclerAdapter.itemCount
        // Positions are zero-based, so adding one gives a count: with 20 items and position 19
        // fully visible, 20 equals the item count and more load unless a request is running or the
        // last page was final.
        val lastVisibleItem = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition() + 1

        return !isLoading && !sectionsPaginationResponse.isLast && lastVisibleItem == totalItemCount
    }

    override fun loadMoreItems() {
        // Set before the request so scrolling can't start a second one until getSectionsSuccess
        // or getSectionsFail clears it.
        isLoading = true
        // The cursor is the id of the last section in the newest response.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }

    companion object {
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            return PageFragment().also {
                it.arguments = Bundle().apply {
                    putInt(TAB_ITEM_ID_ARG, tabId)
                    putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
                }
            }
        }
    }
}
