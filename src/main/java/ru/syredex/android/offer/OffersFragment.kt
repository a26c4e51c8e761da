/*
 * Runs an offers screen: a horizontal, snapping carousel of four animation pages that slides over
 * the content when the label is tapped and slides out again on navigation or back. The presenter
 * from moxy drives loading, content, error, policy-dialog and removal through the view methods,
 * and user actions go back to it as deleteOffer and acceptPolicy. The label bounces in a loop from
 * its first layout until the view is destroyed.
 */
package ru.syredex.android.offer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.utils.CommonUtils
import ru.syredex.android.loading.LoadingDialog
import info.adapter.InfoDelegateAdapter as OffersAnimationAdapter
import app.offers.OfferPageItem as AnimationPage
import app.tormebex.OfferView as OffersView
import app.tormebex.TormeBexDecoration as OffersDecoration
import policy.view.PolicyAddingDialog as PolicyAddingFragment
import ru.rostaxes.android.R

class OffersFragment : BaseFragment(R.layout.dialog_offers), OffersView {
    private val presenter by moxyPresenter { App.get().offersPresenter() }

//<editor-fold desc="View logic">
    private lateinit var decoration: OffersDecoration
    private lateinit var rvHorizontal: RecyclerView
    private lateinit var btnAdd: Button
    private lateinit var ivLabel: ImageView
    private lateinit var screen: View
    /**
     * Holds the looping bounce so onDestroyView can stop it; it stays null until the label has
     * been laid out.
     */
    private var labelBounce: AnimatorSet? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivLabel = view.findViewById(R.id.ivLabel)
        screen = view.findViewById(R.id.screen)
        rvHorizontal = view.findViewById(R.id.rvAnimations)

        val adapter = OffersAnimationAdapter()
        rvHorizontal.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OffersFragment.context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            LinearSnapHelper().attachToRecyclerView(this)
        }
        adapter.setItems(listOf(
            AnimationPage(R.raw.animation1, R.string.offers_title1, R.string.offers_subtitle1),
            AnimationPage(R.raw.animation2, R.string.offers_title2, R.string.offers_subtitle2),
            AnimationPage(R.raw.animation3, R.string.offers_title3, R.string.offers_subtitle3),
            AnimationPage(R.raw.animation4, R.string.offers_title4, R.string.offers_subtitle4, true)
        ))
        // The decoration is created only when a context is present; the click, navigation and
        // destroy handlers use it afterwards.
        with(context) {
            if (this != null) {
                decoration = OffersDecoration(this, rvHorizontal)
                rvHorizontal.addItemDecoration(decoration)
            }
        }

        ivLabel.setOnClickListener { onLabelClick() }
        btnAdd = view.findViewById(R.id.btnAdd)
        btnAdd.setOnClickListener { onAddClick() }

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            inflateMenu(R.menu.menu_offers)
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
            setNavigationOnClickListener { onNavigationClick() }
        }

        // стартуем анимацию, когда картинка уже размещена
        val imageView = ivLabel
        // The bounce animates from the view's current x, so it must start after layout has placed
        // the label; otherwise a one-shot listener starts it on the next layout pass.
        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            ivLabel.startLabelBounce()
        } else {
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int,
                    right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first stops later layout changes from starting more
                    // bounce sets.
                    view.removeOnLayoutChangeListener(this)
                    ivLabel.startLabelBounce()
                }
            })
        }
    }

    override fun onDestroyView() {
        // Listeners go before cancel because cancelling triggers onAnimationEnd, whose listener
        // would otherwise restart the set on a destroyed view.
        labelBounce?.removeAllListeners()
        labelBounce?.cancel()
        labelBounce = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.run {
            // Disposal happens here only when the activity itself is finishing, not when the
            // fragment is only recreated.
            if (isFinishing) { decoration.dispose() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_delete -> { presenter.deleteOffer(); true }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Each opening resets the carousel to page one, starts the decoration and sends an analytics
     * event with no parameters.
     */
    private fun onLabelClick() {
        rvHorizontal.scrollToPosition(0)
        decoration.startAnimation()
        screen.slideScreenIn(ivLabel)
        App.get().analytics().sendEvent(R.string.event_offer_galmelor_open, emptyMap())
    }

    private fun onAddClick() {
        fragmentManager?.run {
            PolicyAddingFragment().show(this, null)
        }
    }

    /**
     * Disposes the decoration before the slide-out; onLabelClick starts it again on the next
     * opening.
     */
    private fun onNavigationClick() {
        decoration.dispose()
        screen.slideScreenOut(ivLabel)
    }

    /**
     * Back counts as blocked only while the carousel is visible, and that press closes it with the
     * slide-out.
     */
    override fun isBackBlocked() = screen.isVisible.also { beVisible ->
        if (beVisible) { screen.slideScreenOut(ivLabel) }
    }

    /**
     * One cycle moves right by 20 px in 700 ms, then back in 300 ms. With x = 100 it goes 100 to
     * 120 to 100. The end listener restarts the set, so the loop runs until onDestroyView cancels
     * it.
     */
    private fun View.startLabelBounce() {
        val bounceLength = 20F
        val evolveAnim = ValueAnimator.ofFloat(x, x + bounceLength).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener { x = it.animatedValue as Float }
            duration = 700L
        }
        val revolveAnim = ValueAnimator.ofFloat(x + bounceLength, x).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener { x = it.animatedValue as Float }
            duration = 300L
        }
        labelBounce = AnimatorSet().apply {
            playSequentially(evolveAnim, revolveAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@apply.start()
                }
            })
            start()
        }
    }

    private fun View.slideScreenOut(btn: View) {
        // The slide distance is the label's right edge, for example x = 300 and width 60 give 360
        // px. Slide-in uses the same distance, so the two moves mirror each other.
        val translation = btn.x + btn.width
        val animator = ValueAnimator.ofFloat(0F, translation).apply {
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateInterpolator()
            addUpdateListener { x = it.animatedValue as Float }
            doOnEnd { this@slideScreenOut.isVisible = false }
            // Hiding on cancel as well as on end means an interrupted slide still hides the
            // screen, and isBackBlocked then returns false.
            doOnCancel { this@slideScreenOut.isVisible = false }
            duration = 300L
        }
        animator.start()
    }

    private fun View.slideScreenIn(btn: View) {
        // Rebinds every page before the screen becomes visible again.
        rvHorizontal.adapter?.notifyDataSetChanged()
        val translation = btn.x + btn.width
        val animator = ValueAnimator.ofFloat(translation, 0F).apply {
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateInterpolator()
            addUpdateListener { x = it.animatedValue as Float }
            // Visibility turns on only when the animator starts, which places the screen at its
            // off-screen starting x.
            doOnStart { this@slideScreenIn.isVisible = true }
            duration = 300L
        }
        animator.start()
    }
//</editor-fold>

    override fun showDialog() {
        // The dialog cannot be cancelled; only the positive button calls acceptPolicy, while the
        // negative one just closes it. Nothing is shown without an activity.
        getActivity()?.run {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.policy_offer_dialog_title)
                setMessage(R.string.policy_offer_dialog_message)
                setPositiveButton(R.string.policy_offer_dialog_accept) { _, _ ->
                    presenter.acceptPolicy()
                }
                setNegativeButton(R.string.app_cancel, null)
                setCancelable(false)
                create().apply {
                    show()
                }
            }
        }
    }

//<editor-fold desc="shared">
    override fun showLoading() = LoadingDialog.show(childFragmentManager)

    /**
     * Using the child manager ties the loading dialog to this fragment; showContent dismisses the
     * same tagged instance.
     */
    override fun showContent() = LoadingDialog.dismiss(childFragmentManager)

    override fun showError(payload: Bundle) {
        context?.let { context ->
            CommonUtils.openPayload(context, CommonUtils.parsePayload(payload, context))
        }
    }

    override fun removeOffer() {
        // Removes this fragment from the manager that holds it; nothing happens when there is no
        // such manager.
        fragmentManager?.run {
            beginTransaction()?.run {
                remove(this@OffersFragment)?.commit()
            }
        }
    }
//</editor-fold>

    companion object
}
