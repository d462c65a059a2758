/*
 * Base for card-style profile tabs. Construction inflates the subclass layout and looks up its
 * card, title and counter views, which subclasses restyle through setSelected, setDefault, setIcon
 * and setCardGradientBackground. Touch handling turns a short down/up pair into performClick.
 */
package com.ralvevex.app11508.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var startClickTime: Long = 0
    protected lateinit var root: CardView
    protected lateinit var titleView: TextView
    protected lateinit var counterView: TextView
    var brandColor = 0

    init {
        // This runs from the superclass init before subclass initializers, so getLayoutId must
        // need no subclass state. The layout must contain the ids tab, title and count.
        inflate(context, getLayoutId(), this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    val counter: Int
        get() = counterView.text.toString().toInt()

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    abstract fun setIcon(@DrawableRes iconId: Int)

    abstract fun setSelected()

    abstract fun setDefault()

    /**
     * A press counts as a click only if down and up are less than MAX_CLICK_DURATION ms apart. The
     * event is still passed to the parent afterwards, an up event as a cancel.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startClickTime = event.eventTime
            MotionEvent.ACTION_UP -> {
                handleClickEvent(event.eventTime)
                // A copy is made so the original up event is left unmodified when the superclass
                // receives a cancel.
                val cancel = MotionEvent.obtain(event)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.onTouchEvent(cancel)
                cancel.recycle()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // Times are eventTime milliseconds. A down at 1000 and an up at 3500 give 2500, which is
        // under 5000, so the click fires. Holding the press for 5000 or longer gives no click.
        if ((endClickTime - startClickTime) < MAX_CLICK_DURATION) {
            performClick()
        }
    }

    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    companion object {
        private const val MAX_CLICK_DURATION = 5000
    }
}
