/*
 * Shows a product's dimension options in a RecyclerView, tracks which options are selected and
 * reports the matching Dimension. The call order matters. initPicker stores the product, the
 * expected dimension groups and a listener. setupPickerMode then builds the adapter and layout
 * manager from the shop template. Calls that touch the adapter depend on that step. showPicker
 * opens a bottom dialog, and the dimension picked there flows into updateAvailableValue. That
 * method refills the adapter, preselects the derived values and sends the resulting Dimension to
 * the listener.
 */
package com.ralvevex.app11508.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app11508.model.shop.DimensionsModel;
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app11508.model.shop.productdetails.option.Option;
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app11508.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app11508.util.Utils;
import com.ralvevex.app11508.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private RecyclerView mProductDimensionsRecycler;

    private TextView mTitleTv;

    private DimensionsAdapter mDimensionsAdapter;
    private List<DimensionsModel> mDimensionsModels;

    /**
     * This list is reused between updates: it is cleared and refilled rather than replaced.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private ProductModel mProductModel;
    private OnDimensionItemSelected mOnDimensionItemSelected;


    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = root.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = root.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int titleRes) {
        setTitle(getContext().getString(titleRes));
    }

    public void initPicker(ProductModel productModel, List<DimensionsModel> dimensionsModelsList, OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModelsList;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    /**
     * This must run before updateAvailableValue, isAllOptionsSelected or getSelectedDimension,
     * because each of them uses the adapter created here.
     */
    public void setupPickerMode(AbstractShopTemplate shopTemplate) {
        RecyclerView.LayoutManager dimensionsLayoutManager = shopTemplate.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(shopTemplate);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(dimensionsLayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isVisible) {
        mTitleTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showPicker(FragmentManager manager) {
        // The dialog's own listener does not reach the caller directly. Its selection goes through
        // updateAvailableValue, which notifies mOnDimensionItemSelected.
        BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension selectedDimension) {
                updateAvailableValue(selectedDimension.getOptions());
            }
        }).show(manager, BottomPickerDialog.Companion.getTAG());
    }

    /**
     * The adapter is loaded with the options of the picked dimension. The helper then maps the
     * product and those options to DimensionsModels, which are marked as the previous selection.
     * The listener receives the Dimension recomputed from the adapter's selection, not the raw one
     * passed in.
     */
    public void updateAvailableValue(List<Option> options) {
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(options);

        List<DimensionsModel> availableDimensions = ProductDimensionsHelperKt.getDimensionsModels(mProductModel, options);
        mAvailableDimensionValues.addAll(availableDimensions);

        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * True only if each group title from initPicker matches the name of some selected option. An
     * empty group list gives true.
     */
    public boolean isAllOptionsSelected() {
        for (String optionTitle : getAllExistedOptions()) {
            if (!isOptionSelected(optionTitle)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String optionTitle) {
        for (Option option : mDimensionsAdapter.getSelectedOptions()) {
            if (option.getName().equals(optionTitle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the titles of the groups given to initPicker, so initPicker must have run first.
     */
    private List<String> getAllExistedOptions() {
        List<String> exitedDimension = new ArrayList<>();
        for (DimensionsModel dimensionsModel : mDimensionsModels) {
            exitedDimension.add(dimensionsModel.getTitle());
        }
        return exitedDimension;
    }

    /**
     * The helper resolves the product's Dimension from the options currently selected in the
     * adapter.
     */
    public Dimension getSelectedDimension() {
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension selectedDimension);
    }
}
