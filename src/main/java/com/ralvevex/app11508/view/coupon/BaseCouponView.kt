/*
 * Provides a collapsible coupon entry that subclasses reuse with their own layout. The init block
 * inflates getCouponLayout() into this vertical LinearLayout and looks up fixed ids. Every layout
 * therefore needs enter_coupon, container_coupon, promocode and confirm_button, or the matching
 * fields stay null. Tapping the underlined link toggles the container with a scale animation. The
 * apply button hands the trimmed text to the registered listener, and the caller reports the
 * result through onCouponVerifySuccess or onCouponVerifyError, which decides whether getCouponCode
 * returns anything.
 */
package com.ralvevex.app11508.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11508.R
import com.google.android.material.textfield.TextInputEditText

import kotlin.jvm.JvmOverloads

abstract class BaseCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    protected var mPromoCodeView: TextInputEditText? = null
    protected var mApplyCouponButton: Button? = null
    private var mUseCouponView: TextView? = null
    private var mContainerCoupon: LinearLayout? = null

    private var mOnButtonsClickListener: OnButtonsClickListener? = null

    /**
     * This flag is changed only by the two verify callbacks.
     */
    private var isProperCouponUsed = false

    private val mOnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.enter_coupon -> showPromoCodeView()
            R.id.confirm_button ->
                mOnButtonsClickListener?.onApplyButtonClicked(mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "")
        }
    }

    init {
        orientation = VERTICAL
        View.inflate(context, getCouponLayout(), this)

        mUseCouponView = findViewById(R.id.enter_coupon)
        mContainerCoupon = findViewById(R.id.container_coupon)
        mPromoCodeView = findViewById(R.id.promocode)
        mApplyCouponButton = findViewById(R.id.confirm_button)

        setOnClickListener()
        val spanString = SpannableString(mUseCouponView?.text)
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
        mUseCouponView?.text = spanString
    }

    /**
     * This is called from the base init block, before subclass properties are initialised, so
     * overrides must not depend on them.
     */
    @LayoutRes
    internal abstract fun getCouponLayout(): Int

    fun getCouponCode(): String {
        // This returns "" unless the last verification succeeded. The field's text is read again
        // at call time.
        return if (isProperCouponUsed) mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "" else ""
    }

    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }

    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        mOnButtonsClickListener = listener
    }

    private fun showPromoCodeView() {
        // Visibility only becomes GONE when the hide animation ends, so a tap during that
        // animation still takes the hide branch.
        if (mContainerCoupon?.visibility == View.VISIBLE) {
            hideCoupon()
        } else {
            showCoupon()
        }
    }

    private fun hideCoupon() {
        mContainerCoupon?.animate()?.scaleX(0f)?.scaleY(0f)?.withEndAction {
            mContainerCoupon!!.visibility = View.GONE
        }?.start()
    }

    private fun showCoupon() {
        // The container is made visible before scaling up so the animation from scale 0, left by
        // hideCoupon, can be seen.
        mContainerCoupon?.visibility = View.VISIBLE
        mContainerCoupon?.animate()?.scaleX(1f)?.scaleY(1f)?.start()
    }

    /**
     * Subclasses must call super, because only this base method sets isProperCouponUsed; without
     * it getCouponCode keeps returning "".
     */
    @CallSuper
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_booking_confirm_coupon_approved,
            0
        )
        isProperCouponUsed = true
    }

    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_booking_confirm_coupon_not_approved,
            0
        )
        isProperCouponUsed = false
    }

    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }

}
