/*
 * Base for profile screens that fixes their lifecycle: once the view exists, subclasses read
 * arguments, build the toolbar and presenter, then request data, and they set the title on every
 * resume. The enter transition is postponed at inflation and resumed when the avatar download
 * callback fires. A ViewFlipper shows a no-data child on error and a content child that subclasses
 * select on success, while the error snackbar's lambda re-requests the profile.
 */
package com.ralvevex.app11508.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.util.showSnackbar
import com.ralvevex.app11508.util.extension.android.view
import com.google.android.material.appbar.CollapsingToolbarLayout

import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    protected lateinit var menuController: MenuController
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected lateinit var title: String
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    protected abstract fun getBundleData()
    @LayoutRes
    abstract fun getLayoutId(): Int
    protected abstract fun loadTitle()
    protected abstract fun initPresenter()
    protected abstract fun initToolbar()
    protected abstract fun requestProfileData()
    protected abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement MenuController; the
        // controller supplies the image downloader used for the avatar.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // In this class only the initUserAvatar callback restarts the postponed transition.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The order is fixed for every subclass: arguments first, then toolbar, then presenter,
        // and finally the profile request.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // loadTitle must assign the lateinit title, or reading it on the next line throws
        // UninitializedPropertyAccessException.
        loadTitle()
        setToolbarTitle(title)
    }

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        // The lambda calls requestProfileData again, so a retry goes through the same request
        // path.
        showSnackbar(contentContainer, errorId, errorMsg) { requestProfileData() }
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        // The postponed enter transition resumes once the avatar load has finished
        menuController.imageDownloader
                .downloadArtyGeekImage(
                        imageView,
                        imageName,
                        R.drawable.placeholder_user_image,
                        R.drawable.round_image_placeholder
                ) { startPostponedEnterTransition() }
    }

    companion object {
        /**
         * These are flipper indices, so the layout needs at least three children; child 0, the
         * flipper's default, stays shown until an error or a content switch.
         */
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }
}
