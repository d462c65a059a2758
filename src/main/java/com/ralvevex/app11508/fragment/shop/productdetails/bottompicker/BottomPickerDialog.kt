/*
 * Shows a bottom sheet where the user picks product options and confirms them. The product model
 * travels in the fragment arguments, while the price callback is handed over directly by
 * newInstance. onViewCreated reads the model back, builds an OptionsController over the recycler,
 * and wires the buttons. Confirming passes the selected dimension to the callback, and the sheet
 * closes only once no option is left unselected.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomPickerDialog : BottomSheetDialogFragment() {

    /**
     * Taken from the host activity in onCreate, so it is ready before onViewCreated uses it.
     */
    private lateinit var menuController: MenuController
    private lateinit var optionsController: OptionsController

    private var productModel: BaseProductModel? = null
    /**
     * Set only through newInstance and not stored in the arguments, which is why onConfirmClicked
     * checks that it is initialized before using it.
     */
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity; any other activity makes this cast throw.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the dialog was created without newInstance arguments; in that case no
        // OptionsController is built.
        productModel = arguments?.getParcelable(DIMENSIONS_LIST_PREF)
        // The shop template styles the confirm button, while its click handling is attached
        // separately in initClickListeners.
        menuController.getShopTemplate()
                .initConfirmPickButton(
                        requireView().findViewById(R.id.confirmPickBtn), menuController, resources
                )
        val recycler = view.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        productModel?.let {
            optionsController = OptionsController(it, recycler, menuController)
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onConfirmClicked()
            }
        })
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    private fun onConfirmClicked() {
        // The sheet stays open and shows an error toast until the controller reports that no
        // option is unselected.
        if (!optionsController.hasUnselectedOption) {
            if (::onDimensionItemSelected.isInitialized) {
                onDimensionItemSelected.updatePrice(optionsController.getSelectedDimension())
            }
            dismiss()
        } else {
            // context is null once the fragment is detached, and then no toast is shown.
            context?.let {
                showErrorToast(it, R.string.CHOSE_ALL_OPTIONS)
            }
        }
    }

    private fun setOnDimensionItemSelected(onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        this.onDimensionItemSelected = onDimensionItemSelected
    }

    companion object {
        /**
         * Fully qualified class name, usable as a tag when showing the dialog.
         */
        val TAG: String = BottomPickerDialog::class.java.name
        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"

        @JvmStatic
        fun newInstance(
                productModel: BaseProductModel,
                onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
        ): BottomPickerDialog {
            // Only the model goes into the Bundle, so only the model is read back in
            // onViewCreated; the callback lives on this instance alone.
            return BottomPickerDialog().apply {
                setOnDimensionItemSelected(onDimensionItemSelected)
                arguments = Bundle().apply { putParcelable(DIMENSIONS_LIST_PREF, productModel) }
            }
        }
    }
}
