/*
 * Shows and edits the account's notification, language and currency settings. onViewCreated builds
 * the presenter, restores the account, reads the device id and asks for the settings. The success
 * callback fills the controls, and pull-to-refresh repeats the same request. Saving builds a new
 * AccountSettings from the controls, compares it with the stored settings, and either sends it to
 * the presenter or takes the success path at once. Each save outcome is wrapped in a pending
 * action run through a PendingUIExecutor; onPause cancels it and onResume submits it again until
 * it has run.
 */
package com.ralvevex.app11508.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.activity.menu.MenuController;
import com.ralvevex.app11508.base.fragment.BaseFragment;
import com.ralvevex.app11508.base.fragment.BasePresenter;
import com.ralvevex.app11508.model.account.AccountSettings;
import com.ralvevex.app11508.model.account.acountmodel.Account;
import com.ralvevex.app11508.model.settings.AccountLanguage;
import com.ralvevex.app11508.util.LanguageUtilsKt;
import com.ralvevex.app11508.util.PendingUIExecutor;
import com.ralvevex.app11508.util.ToolbarInitializerKt;
import com.ralvevex.app11508.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app11508.util.Utils;
import com.ralvevex.app11508.util.extension.android.ActivityKt;
import com.ralvevex.app11508.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app11508.util.toast.ShowToastHelperKt;
import com.ralvevex.app11508.util.toast.ToastType;
import com.ralvevex.app11508.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

@SuppressWarnings("FieldCanBeLocal")
public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = "MySettingsFragment";

    private MySettingsContract.Presenter mPresenter;
    private Account mAccount;
    /**
     * Settings from the last successful load; initView may overwrite their language with the
     * device language.
     */
    private AccountSettings mSettings;
    /**
     * Rebuilt by updateAccountSettings on every save request; the success action reads its
     * language, so it is set before any save outcome arrives.
     */
    private AccountSettings mEditedSettings;

    private String mTitle;
    private String mDeviceId;

    private MenuController mMenuController;

    private Toolbar mToolbar;
    private LinearLayout mContentContainer;
    private AppCompatCheckBox mNotificationCheck;
    private View mChooseLanguageLabel;
    private Spinner mLanguageSpinner;
    private View mLanguageDivider;
    private View mCurrencyLabel;
    private Spinner mCurrencySpinner;
    private SwipeRefreshLayout mRefreshLayout;
    private CircularProgressButton mSaveAccountButton;

    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * The save outcome still waiting to run. It sets itself to null when it runs, so a non-null
     * value means it has not run yet, which onPause and onResume rely on.
     */
    private Function0<Unit> mPendingRunnable;
    /**
     * Language shown when the controls were filled; the success action compares it with the saved
     * language to decide whether to recreate the activity.
     */
    private AccountLanguage mInitialLanguage;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    private List<AccountLanguage> mLanguages = new ArrayList<>();

    public MySettingsFragment() {
    }

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // Every later step uses mMenuController: toolbar styling, the presenter, the account
        // manager, the brand colour and navigation.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        android.view.View statusBar = view.findViewById(com.ralvevex.app11508.R.id.status_bar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mContentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        mNotificationCheck = (AppCompatCheckBox) view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = (Spinner) view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = (Spinner) view.findViewById(R.id.currency_spinner);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = (CircularProgressButton) view.findViewById(R.id.save_account);

        mTitle = getResources().getString(R.string.MY_SETTINGS);
        mSaveAccountButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBar);

        mPresenter = new MySettingsPresenter(this, mMenuController);

        // May be null; requestSaveAccount then compares against the loaded mSettings instead.
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable drawable = CheckboxStyleFactoryKt.roundCheckbox(getContext(),
                mMenuController.getBrandColor());

        mNotificationCheck.setButtonDrawable(drawable);

        // The same device id is sent with every load and save request.
        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        // Fills mLanguages before the first request, so getDefaultLanguage and the language
        // spinner have the list when settings arrive.
        initLanguages();

        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean isCurrencyHidden,
                                    boolean isLanguageChangeHidden) {
        Timber.d("onGetAccountSuccess, " + settings);
        mRefreshLayout.setRefreshing(false);

        // The content container is made visible only once settings have loaded.
        mContentContainer.setVisibility(android.view.View.VISIBLE);
        mSettings = settings;
        initView(isCurrencyHidden, isLanguageChangeHidden);
    }

    @Override
    public void onGetAccountError(Integer resId, String errorMsg) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);

        ShowToastHelperKt.showErrorToast(getContext(), resId, errorMsg);
    }

    private void initView(boolean isCurrencyHidden, boolean isLanguageChageHidden) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());

        // Example: the stored language is English and the device locale is German.
        // mInitialLanguage and mSettings both become German, so the spinner preselects German.
        mInitialLanguage = mSettings.getLanguage();
        AccountLanguage defaultLang = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLang)) { // the device locale's language replaces a differing stored one
            mInitialLanguage = defaultLang;
            mSettings.setLanguage(mInitialLanguage);
        }
        initLanguageSpinner();

        // The currency spinner is still filled below even when hidden, so updateAccountSettings
        // can always read a position from it.
        if (isCurrencyHidden || isLanguageChageHidden) {
            mCurrencySpinner.setVisibility(android.view.View.GONE);
            mCurrencyLabel.setVisibility(android.view.View.GONE);
        }
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        Locale systemLocale = Locale.getDefault();
        // Maps the default locale's short language code, such as "de", to the matching entry in
        // mLanguages.
        return LanguageUtilsKt.getLanguageByShortName(systemLocale.getLanguage(), mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // The button shows success at once; the toast, the possible recreate and the navigation
        // wait for the executor.
        mSaveAccountButton.setProgressSuccess();

        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED,
                        ToastType.SUCCESS);

                // The activity is recreated only when the saved language differs from the one
                // first shown; it then navigates to the home page.
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) {
                    getActivity().recreate();
                }

                mMenuController.getNavigationController().goHomePage();

                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        // Also reached directly from requestUpdateAccountSettingsIfNeed when nothing changed, so
        // an unchanged save still shows the toast and goes home.
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(Integer resId, String errorMsg) {
        Timber.e("onSaveAccountError");
        // Unlike the success path, even the button's error state waits for the executor.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), resId, errorMsg);

                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String title = mPresenter.serverScreenTitle();
        // A title from the server wins; an empty or null one falls back to the MY_SETTINGS string.
        mToolbar.setTitle(Utils.isEmptyOrNullString(title) ? mTitle : title);
        // Runs again an outcome that onPause cancelled before it could run.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Only the scheduled run is cancelled; the action stays in mPendingRunnable for onResume.
        if (mPendingRunnable != null) mAfterMorphingExecutor.cancel();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(final Spinner spinner, List<String> data, int initPosition) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, data);
        spinner.setAdapter(adapter);

        spinner.setSelection(initPosition);
    }

    private void initLanguageSpinner() {
        // When the locale may not change, the language controls keep their layout visibility and
        // the spinner gets no adapter. updateAccountSettings then uses mInitialLanguage instead of
        // reading the spinner.
        if (mPresenter.canChangeAppLocale()) {
            mChooseLanguageLabel.setVisibility(android.view.View.VISIBLE);
            mLanguageSpinner.setVisibility(android.view.View.VISIBLE);
            mLanguageDivider.setVisibility(android.view.View.VISIBLE);

            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, mLanguages);
            mLanguageSpinner.setAdapter(adapter);
            // indexOf relies on AccountLanguage.equals to find the preselected entry.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int currencyId) {
        // The presenter converts the stored currency id into a position in its currency code list.
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        // A new object on every save, so only notifications, language and currency are set here;
        // any other field keeps its no-arg default and still takes part in the equality check.
        mEditedSettings = new AccountSettings();

        AccountLanguage language = mPresenter.canChangeAppLocale() ?
                (AccountLanguage) mLanguageSpinner.getSelectedItem() : mInitialLanguage;
        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(language);

        int oldCurrencyId = mSettings.getCurrencyId();
        int currentPosition = mCurrencySpinner.getSelectedItemPosition();
        int currencyId = mPresenter.toCurrencyId(oldCurrencyId, currentPosition);
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        // Compares against the account's stored settings when an account was restored at view
        // creation, otherwise against the loaded settings.
        requestUpdateAccountSettingsIfNeed(mAccount != null ? mAccount.getAccountSettings() : mSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings settings) {
        // Unchanged settings skip the presenter request and go straight to the success path.
        if (!settings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    /**
     * Shows each AccountLanguage by its full name, both in the closed spinner and in its
     * drop-down.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {
        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> items) {
            super(context, resource, 0, items);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = items;
        }

        @Override
        public android.view.View getDropDownView(int position, @Nullable android.view.View convertView,
                                                 @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        @NonNull
        public android.view.View getView(int position, @Nullable android.view.View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        /**
         * Inflates a new view on every call and ignores convertView. The layout resource must
         * contain a TextView with id android.R.id.text1, as simple_list_item_1 does.
         */
        private android.view.View createItemView(int position, ViewGroup parent) {
            android.view.View itemView = mInflater.inflate(mResource, parent, false);
            TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
            textView.setText(mItems.get(position).getLanguageFullName());

            return itemView;
        }
    }
}
