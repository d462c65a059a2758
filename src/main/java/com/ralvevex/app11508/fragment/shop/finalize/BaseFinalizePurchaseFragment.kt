/*
 * Runs the checkout screen. It reads the cart from its arguments and lets the user choose store
 * pickup or home delivery, with the shipping provider picked in a dialog. It also offers cash or
 * card payment, applies coupons, and keeps the subtotal, shipping, discount and total rows up to
 * date. The confirm button checks the contact fields, address and terms, then builds a purchase
 * request. That request goes to the presenter only when the shop is open and, for card payment, a
 * provider is chosen. Presenter callbacks and event bus events drive the rest: coupon results
 * redraw prices, and a purchase success either completes at once or waits for the AFTER feedback
 * popup to be dismissed.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.activity.menu.PaymentCompletionHelper
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11508.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app11508.model.account.AccountAddress
import com.ralvevex.app11508.model.eventbus.login.LogInEvent
import com.ralvevex.app11508.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app11508.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11508.model.settings.AppSettings
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11508.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app11508.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.coupon.CouponType
import com.ralvevex.app11508.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app11508.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app11508.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app11508.model.tool.isOpenNow
import com.ralvevex.app11508.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app11508.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.formatDiscountedPrice
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.getCountryName
import com.ralvevex.app11508.util.getUserCountry
import com.ralvevex.app11508.util.setTermsAndPrivacySpannable
import com.ralvevex.app11508.util.showFeedbackPopup
import com.ralvevex.app11508.util.extension.android.getActivity
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.optionalView
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.trimmedText
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.util.validation.CellPhoneValidator
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.util.validation.EmptyEditTextValidator
import com.ralvevex.app11508.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.ralvevex.app11508.view.coupon.BaseCouponView
import com.ralvevex.app11508.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The presenter created in onViewCreated calls back into the override methods below with feedback,
 * coupon, discount and purchase results.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    /**
     * The purchase-error path and finishPurchase both hand their UI work to runPending on this
     * single executor instead of running it directly.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100L)

    private lateinit var presenter: FinalizePurchasePresenter
    protected lateinit var menuController: MenuController

    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null

    /**
     * Set only in onRequestMakePurchaseSuccess. finishPurchase reads it, so finishPurchase must
     * not run before a purchase has succeeded, or the lateinit access throws.
     */
    private lateinit var response: PurchaseResponse

    protected var isAccountExist: Boolean = false

    /**
     * Starts unset. initPaymentMethods picks cash when cash is offered, otherwise card, and the
     * two payment buttons switch it later.
     */
    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * Holds the type value of the chosen payment provider, or -1 when none is chosen.
     * confirmPurchase refuses a card payment while it is below zero.
     */
    private var paymentProvider = -1

    private lateinit var cart: List<ProductModel>

    private lateinit var appSettings: AppSettings
    private lateinit var accountManager: AccountManager

    protected var brandColor = -1
    /**
     * The total coupon discount, which initPrice subtracts from subtotal plus shipping. A value of
     * 0.0 hides the discount row.
     */
    private var valueDiscount = 0.0

    private lateinit var userInfoValidator: ValidationHelper
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator

    /**
     * Built in onAddPaymentInfoClicked, and requestMakePurchase adds payment type and provider to
     * it. A valid confirm click must therefore come before any requestMakePurchase call.
     */
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder

    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    /**
     * Null while picking up from the store. initDeliveryMethods sets it to the first provider when
     * home delivery is chosen, and the provider dialog replaces it.
     */
    private var selectedDeliveryProvider: DeliveryProvider? = null
    protected lateinit var providers: List<DeliveryProvider>
    /**
     * The selected provider's shipping price in the current currency. It is 0.0 for pickup and
     * after a free-shipping coupon.
     */
    private var shippingPrice = 0.0
    
    private var deliveryType = DeliveryType.NOT_SELECTED

    /**
     * Copied from the selected provider in initShippingPrice. initPrice waives shipping when this
     * is set and the cart subtotal reaches minPriceForFreeShipping.
     */
    private var isMinimumPriceEnabled = false
    private var minPriceForFreeShipping = 0.0

    private lateinit var logInDialogFragment: BaseLoginDialogFragment

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)

    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)

    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)

    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)

    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)

    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)

    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)

    private val paymentTypeContainer: View by view(R.id.payment_type_container)

    private val commentEt: EditText by view(R.id.comment_et)

    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)

    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)

    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)

    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)

    private val totalPriceTv: TextView by view(R.id.total_price_tv)

    protected val couponView: BaseCouponView by view(R.id.coupon_view)

    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)

    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)

    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)

    /**
     * Subclasses supply the layout, the mandatory-field marks, the button styling and the three
     * progress states. Every delivery and payment choice is shown on screen through selectButton
     * and unSelectButton.
     */
    protected abstract val termsAndPrivacyTextColor: Int
    protected abstract fun setMandatoryFields()
    protected abstract fun initButtonsBackground()
    protected abstract fun selectButton(button: Button)
    protected abstract fun unSelectButton(button: Button)
    protected abstract fun setProgressStart()
    protected abstract fun setProgressSuccess()
    protected abstract fun setProgressError()
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Read once from appSettings on first use. Reassigning appSettings in onLogInSuccessEvent does
     * not change the cached value.
     */
    private val isPickFromStoreAvailable by lazy { appSettings.isPickFromStoreAvailable }

    protected fun isDeliverySelected() = deliveryType == DeliveryType.DELIVERY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity, or this cast throws. Settings, account manager
        // and brand color are all read here, before any view exists.
        menuController = activity as MenuActivity
        appSettings = menuController.getAppConfigStorage().appSettings
        accountManager = menuController.getAccountManager()
        brandColor = menuController.getBrandColor()
        isAccountExist = accountManager.isAccountExist()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // A missing argument leaves an empty cart, so every price shown is 0.0.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: arrayListOf()
        presenter = FinalizePurchasePresenter(this, menuController)

        // Questions are requested only for a signed-in user whose settings enable purchase
        // feedback. The results arrive in onRequestFeedbackQuestionsSuccess.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }

        providers = menuController.getAppConfigStorage().deliveryProviders
        // The cast requires deliveryProviders to be an ArrayList at runtime. Any other List
        // implementation throws ClassCastException here.
        // A dialog the system restored with this screen is kept, so that it is the one dismissed.
        deliveryProviderDialogFragment = childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as? DeliveryProviderDialogFragment
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        // Created once per view. onLoginClicked shows it only when it is not already added.
        logInDialogFragment = menuController.getShopTemplate().createLoginDialogFragment()

        // initViews must run after providers and the provider dialog are set, because
        // initDeliveryOptionsView reads providers and may open the dialog. Validators are built
        // last, from the same views.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        // Button backgrounds are set up before the delivery and payment setup, which then marks
        // the chosen buttons through selectButton and unSelectButton.
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods();
        initPaymentProviderRecycler()
        
        agreeWithTermsTv.setTermsAndPrivacySpannable(fragmentManager!!,
            termsAndPrivacyTextColor)

        // Lets the root layout animate size changes of its children, such as the address container
        // or the payment provider list appearing and disappearing.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun initViewsVisibility() {
        // These are shown only to guests. The same call after login, in onLogInSuccessEvent, hides
        // them.
        logInBtn.setVisible(!isAccountExist)
        dividerAfterLogInBtn?.setVisible(!isAccountExist)
        //hide "is create account" check box if user already signed in
        createAccountCb.setVisible(!isAccountExist)
    }

    private fun initDeliveryOptionsView() {
        // Home delivery needs both the setting and at least one provider. Pickup wins as the
        // default: with both offered, deliveryType starts as PICK_FROM_STORE. With neither
        // offered, it stays NOT_SELECTED and the whole method container is hidden.
        val isShopShipmentAvailable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()
        deliveryType =
            if (isPickFromStoreAvailable) DeliveryType.PICK_FROM_STORE
            else if (isShopShipmentAvailable) DeliveryType.DELIVERY
            else DeliveryType.NOT_SELECTED

        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || isShopShipmentAvailable)
        // Runs after deliveryType is set, so the address container collapses for pickup and
        // expands for delivery.
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(isShopShipmentAvailable)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)

        if (isShopShipmentAvailable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            // Address fields are prefilled only when home delivery is offered. A signed-in user
            // gets the saved account address; a guest gets only the device's country.
            initDeliveryAddressContainer()
        }

        initDeliveryMethods()
    }

    /**
     * Shows or hides the delivery address container with a scale animation.
     */
    private fun animateDeliveryAddressVisibility() {
        // When showing, visibility is switched on at the start so the scale-up can be seen. When
        // hiding, visibility is switched off only after the scale reaches zero.
        with(deliveryAddressContainer) {
            if (isDeliverySelected()) {
                animate()
                    .withStartAction { setVisible(true) }
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
            } else {
                animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction { setVisible(false) }
                    .start()
            }
        }
    }

    /**
     * Called at setup and on each delivery choice. For delivery it picks the first provider and
     * opens the provider dialog right away. In every case it then recomputes shipping and prices
     * through initShippingPrice.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()

        if (isDeliverySelected()) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }

        initShippingPrice()
    }

    /**
     * Overrides must call super, which builds the provider list. The first provider is
     * preselected, and a tap in the list overwrites paymentProvider through the adapter's
     * callback. With no providers, paymentProvider stays -1.
     */
    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        rvPaymentTypes.layoutManager = LinearLayoutManager(rvPaymentTypes.getActivity())
        val adapter = ShopPaymentTypeAdapter(menuController) { paymentProvider = it }
        appSettings.paymentProviders.takeIfNotNullNorEmpty()?.let {
            adapter.addAll(it)
            paymentProvider = it.first().type.value()
        }
        rvPaymentTypes.adapter = adapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        // The fragment itself handles the coupon view's buttons, through onApplyButtonClicked.
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * The profile is read only when isAccountExist is true. The non-null assertion throws if
     * restoreAccount then returns null.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist()) {
            val profile = accountManager.restoreAccount()!!
            with(profile) {
                firstNameEt.setText(firstName)
                lastNameEt.setText(lastName)
                emailEt.setText(email)
                phoneEt.setText(phoneNumber)
            }
        }
    }

    /**
     * When both methods are offered, cash wins as the default and the card provider list is
     * collapsed. When only card is offered, card is chosen and the list expanded. A button whose
     * method is not offered keeps its layout visibility.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }

        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.setVisible(true)

            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }

        updatePaymentType()
    }

    /**
     * Provider pricing is looked up by currency id. When a provider is set but delivery is not
     * selected, the stored shipping and free-shipping values stay as they were. initPrice always
     * runs at the end, so the totals follow any change.
     */
    private fun initShippingPrice() {
        val crntDeliveryProvider = selectedDeliveryProvider
        if (crntDeliveryProvider != null) {
            if (isDeliverySelected()) {
                val currencyId = menuController.getCurrency().id
                isMinimumPriceEnabled = crntDeliveryProvider.isMinimumPriceEnabled
                minPriceForFreeShipping = crntDeliveryProvider.minPriceForFreeShipping(currencyId)
                shippingPrice = crntDeliveryProvider.shippingPrice(currencyId)
                deliveryAddressContainer.delivery = crntDeliveryProvider.name
            }
        } else {
            shippingPrice = 0.0
        }

        initPrice(shippingPrice)
    }

    private fun initDeliveryAddressContainer() {
        if (isAccountExist) {
            accountManager.restoreAccount()?.accountAddress?.let {
                deliveryAddressContainer.address = it.address
                deliveryAddressContainer.city = it.city
                deliveryAddressContainer.country = it.country.getCountryName()
                deliveryAddressContainer.zipCode = it.zipCode
            }
        } else {
            deliveryAddressContainer.country = context!!.getUserCountry().getCountryName()
        }
    }

    /**
     * Example: subtotal 40.0 and shipping 5.0, with free shipping enabled from 30.0, gives
     * shipping 0.0 and total 40.0. A coupon discount of 4.0 then shows a total of 36.0. A subtotal
     * of 20.0 pays shipping, for a total of 25.0.
     */
    private fun initPrice(shippingCost: Double) {
        val totalPrice = calcTotalPrice()
        val currency = menuController.getCurrency()

        subTotalPriceTv.text = formatPrice(currency, totalPrice)

        val finalShippingCost =
            if (isMinimumPriceEnabled && totalPrice >= minPriceForFreeShipping) 0.0
            else shippingCost

        // The shipping row is shown only for delivery. For pickup, the shipping cost passed in is
        // 0.0.
        deliveryTitleTv.setVisible(isDeliverySelected())
        deliveryPriceTv.setVisible(isDeliverySelected())
        deliveryPriceTv.text = formatPrice(currency, finalShippingCost)

        val totalPriceWithoutCouponDiscount = totalPrice + finalShippingCost
        val totalPriceTextWithoutDiscount = formatPrice(currency, totalPriceWithoutCouponDiscount)

        // The discount is subtracted after shipping is added. A discount of exactly 0.0 hides the
        // discount row and shows the undiscounted total.
        if (valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.setVisible(true)

            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            totalPriceTv.text = formatPrice(currency, totalPriceWithoutCouponDiscount - valueDiscount)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = totalPriceTextWithoutDiscount
        }
    }

    /**
     * Sums each product's totalPrice for the current currency id. An empty cart yields 0.0.
     */
    private fun calcTotalPrice(): Double {
        var totalPrice = 0.0
        for (item in cart) {
            totalPrice += item.totalPrice(menuController.getCurrency().id)
        }
        return totalPrice
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Subscriptions are active only between onResume and onPause. The purchase,
        // feedback-dismissal and login events therefore reach this fragment only while it is
        // resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }

    override fun getPresenter(): FinalizePurchasePresenter {
        return presenter
    }

    private fun onLoginClicked() {
        // The isAdded check stops a second tap from showing the dialog again while it is already
        // open.
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    /**
     * Visibility is switched on before the scale-up, so the list is seen growing.
     */
    private fun showCardPayments() {
        with(paymentTypeContainer) {
            setVisible(true)
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }
    }

    /**
     * Visibility is switched off only after the collapse ends.
     */
    private fun hideCardPayments() {
        with(paymentTypeContainer) {
            animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction { setVisible(false) }
                .start()
        }
    }

    /**
     * Choosing delivery resets the provider to the first one and opens the provider dialog,
     * through initDeliveryMethods.
     */
    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        // Clearing the provider makes initShippingPrice set shipping to 0.0.
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Nothing is sent unless areAllFieldsValid holds. Any state other than delivery is sent as
     * PICK_FROM_STORE. The address and provider id are attached only for delivery.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")

        animateDeliveryAddressVisibility()

        if (areAllFieldsValid) {
            val purchaseDelivery = PurchaseDelivery()
            purchaseDelivery.deliveryType = if (isDeliverySelected()) DeliveryType.DELIVERY else DeliveryType.PICK_FROM_STORE
            if (isDeliverySelected() && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(purchaseDelivery)
            }

            initDeliveryInfo(purchaseDelivery)

            activity?.hideKeyboard()

            // Each valid click replaces any earlier builder. Payment type and provider are added
            // later, in requestMakePurchase.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                .setProducts(cart)
                .setDelivery(purchaseDelivery)
                .setComment(commentEt.text.toString())
                .setCouponCode(couponView.getCouponCode())
                .setCreateAsNewClient(createAccountCb.isChecked)

            confirmPurchase()
        }
    }

    /**
     * The assertion on selectedDeliveryProvider needs a chosen provider. Delivery can only be
     * selected when providers is non-empty, and initDeliveryMethods then sets the first one.
     */
    private fun initPurchaseDelivery(purchaseDelivery: PurchaseDelivery) {
        val address = AccountAddress()
        address.country = deliveryAddressContainer.country
        address.city = deliveryAddressContainer.city
        address.address = deliveryAddressContainer.address
        address.zipCode = deliveryAddressContainer.zipCode

        purchaseDelivery.address = address
        purchaseDelivery.shipmentProviderId = selectedDeliveryProvider!!.id
    }

    private fun initDeliveryInfo(purchaseDelivery: PurchaseDelivery) {
        // Contact fields are trimmed before they are sent.
        purchaseDelivery.deliveryInfo = DeliveryInfo(firstNameEt.trimmedText(), lastNameEt.trimmedText(), phoneEt.trimmedText(), emailEt.trimmedText())
    }

    /**
     * Two gates run before the request. A shop that is not open all the time must be open now by
     * its schedule and time offset, and a missing schedule counts as closed. A card payment needs
     * paymentProvider of zero or more. A failed gate shows a toast and sends nothing.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")

        if (!appSettings.isShopAvailableAllTime) {
            val isShopOpenNow = menuController.getAppConfigStorage().shopSchedule?.let {
                it.isOpenNow(menuController.getAppConfigStorage().getTimeOffset())
            } ?: false
            if (!isShopOpenNow) {
                context!!.showToast(R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }

        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            context!!.showErrorToast(R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }

        activity?.hideKeyboard()
        requestMakePurchase()
    }

    /**
     * Also reached through FinalizePurchaseEvent. That path reuses the builder from the last valid
     * confirm click, together with the current payment type and provider.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active questions count, and if several share a show place, the last one wins. The
     * BEFORE set is shown at once, while the AFTER set waits for a successful purchase.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        feedbackResponse.filter { it.isActive }.forEach {
            when (it.typeOfShow) {
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    private fun setupCoupon(couponModel: CouponModel) {
        // The stored shipping price and any earlier coupon discount are zeroed. Picking a provider
        // again runs initShippingPrice, which reloads the price from that provider.
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            valueDiscount = 0.0
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * The discount for coupons other than free shipping arrives here. Totals are redrawn with the
     * current shipping price, and the list of discounted products is replaced.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter is built on each call, so the list shows only the latest coupon's products.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)

        discountedProductsRv.layoutManager = LinearLayoutManager(discountedProductsRv.context)
        discountedProductsRv.adapter = adapter

        adapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * With AFTER questions, completion waits until their dialog is dismissed, which arrives as a
     * DismissDialogEvent. Without them, completion runs now.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()

        afterFeedbackQuestions?.let {
            showFeedbackPopup(childFragmentManager, it)
        } ?: run {
            finishPurchase()
        }
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        // The error state and the toast go through the same executor as completion, not straight
        // to the UI.
        afterMorphingExecutor.runPending {
            setProgressError()
            this.activity!!.showErrorToast(errorId, errorMsg)
        }
    }

    /**
     * Reads response, so it runs only after onRequestMakePurchaseSuccess. It is called either
     * directly from there or from onDismissDialogEvent once the AFTER feedback popup closes.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            if (response.redirectUrl.isNullOrEmpty() && response.parameters.isNullOrEmpty()) {
                // no payment link in the response: the purchase is complete
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            } else {
                // otherwise run payment according to response parameters
                presenter.runPayment(activity!!, menuController, response)
            }
        }
    }

    /**
     * Any type other than CREDIT_CARD marks the cash button as selected.
     */
    private fun updatePaymentType() {
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    /**
     * Any type other than PICK_FROM_STORE, NOT_SELECTED included, marks the home delivery button
     * as selected.
     */
    private fun updateDeliveryType() {
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    /**
     * This is passed to the provider dialog in onViewCreated, and read by a dialog the system
     * recreates. Property initializers run at construction, so it is already set by then.
     */
    internal val onDeliveryChangedListener: (DeliveryProvider) -> Unit = { deliveryProvider: DeliveryProvider ->
        selectedDeliveryProvider = deliveryProvider
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * Shared by initDeliveryMethods and the address container's delivery click. The isAdded check
     * stops a second show while the dialog is open.
     */
    private val onDeliveryClickListener = {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * User info is checked by phone, first name, last name and email validators. The terms
     * checkbox has its own validator, so areAllFieldsValid can combine the two.
     */
    private fun initValidators() {
        with(agreeWithTermsCb) {
            agreeTermsValidator = NotSelectedCheckboxValidator(
                this,
                tvWithErrorMsg,
                R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED
            )
        }

        userInfoValidator = ValidationHelper()
            .add(CellPhoneValidator(phoneTil, phoneEt))
            .add(EmptyEditTextValidator(
                firstNameTil,
                firstNameEt,
                R.string.WRONG_FIRST_NAME_VALIDATION)
            )
            .add(EmptyEditTextValidator(
                lastNameTil,
                lastNameEt,
                R.string.WRONG_LAST_NAME_VALIDATION)
            )
            .add(EmailValidator(
                emailEt,
                emailTil,
                null,
                ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                ContextCompat.getColor(emailEt.context, R.color.violet_red))
            )
    }

    /**
     * The address inputs count only when delivery is selected. The && chain stops at the first
     * false result, so later validators are not queried once one fails.
     */
    private val areAllFieldsValid: Boolean
        get() {
            return if (isDeliverySelected()) {
                userInfoValidator.isValid && deliveryAddressContainer.areInputsValid() && agreeTermsValidator.isValid
            } else {
                userInfoValidator.isValid && agreeTermsValidator.isValid
            }
        }

    /**
     * Reuses purchaseRequestBuilder, so this event must follow a valid confirm click. Before that,
     * the lateinit builder throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")

        // Only the dismissal of the AFTER feedback dialog finishes the purchase. A BEFORE
        // dismissal does nothing here.
        if (event.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        // After login, this refreshes account state and the profile fields, and hides the login
        // button and the create-account box. Delivery address fields and feedback questions are
        // not reloaded.
        appSettings = menuController.getAppConfigStorage().appSettings
        accountManager = menuController.getAccountManager()
        isAccountExist = accountManager.isAccountExist()
        initProfileData()
        initViewsVisibility()
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected here with a toast. Any other code goes to the presenter with
        // the cart, and the result returns through the coupon callbacks.
        if (couponText.isEmpty()) {
            context!!.showErrorToast(R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }

        presenter.requestCouponDiscount(couponText, cart)
    }

    /**
     * Copies the cart into an ArrayList, the type putParcelableArrayList takes, under the key that
     * onViewCreated reads.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle {
        return Bundle().apply {
            putParcelableArrayList(CART_EXTRA, ArrayList(cart))
        }
    }

    companion object {

        private const val CART_EXTRA = "CART_EXTRA"
        val TAG = BaseFinalizePurchaseFragment::class.java.simpleName
    }
}
