/*
 * A bottom sheet that shows a horizontal list of text items and reports a tap back to its caller.
 * The caller passes the items through setData, which stores them in the fragment arguments. The
 * caller also registers a callback through setOnPanelItemClickListener. When the view is created,
 * the list is read back from the arguments and handed to the adapter. A tap forwards the adapter's
 * Int to the callback and then closes the sheet, so both setters must be called before the sheet
 * is shown.
 */
package com.ralvevex.app11508.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app11508.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11508.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName
        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        fun newInstance() = SubstanceProfileEditBirthPanel()
    }

    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)
    private var menuController: MenuController? = null
    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter
    private lateinit var onPanelItemClickListener: ((Int) -> Unit)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The hosting activity must implement MenuController; any other context throws
        // ClassCastException here.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_profile_edit_birth_panel,
                                                                                    container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setItems below, because recyclerAdapter is a lateinit that is only
        // assigned inside initRecyclerView.
        initRecyclerView()
        // arguments!! throws if setData was never called before the view was created.
        val data = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)
        recyclerAdapter.setItems(data)
    }

    private fun initRecyclerView() = recyclerData.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // onPanelItemClickListener is lateinit, so a tap before setOnPanelItemClickListener throws
        // UninitializedPropertyAccessException.
        recyclerAdapter = SubstanceProfileEditBirthAdapter({
                onPanelItemClickListener.invoke(it)
                dismiss()
        })
        addItemDecoration(HorizontalSpaceItemDecoration(context))
        adapter = recyclerAdapter
    }

    fun setOnPanelItemClickListener(onPanelItemClickListener: ((Int) -> Unit)) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    fun setData(values: List<CharSequence>) {
        arguments = Bundle().apply {
            // The cast only succeeds when values is really a java.util.ArrayList; any other List
            // implementation throws ClassCastException.
            putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        }
    }
}
