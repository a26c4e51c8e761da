/*
 * Shows a horizontal carousel of four offer pages behind a label that bounces sideways in a loop;
 * tapping the label slides a full-size screen in from the right, and the toolbar navigation or
 * back slides it out again. The moxy presenter drives the rest through the OfferView callbacks:
 * loading, the policy dialog, error toasts and removal of this fragment. The labelBounce field
 * controls the bounce loop, and the decoration is shared by the label click, navigation click and
 * onDestroy.
 */
package app.tormebex

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.offers.OfferPageItem
import info.adapter.InfoDelegateAdapter
import policy.view.PolicyAddingDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Implements OfferView so the presenter can call back into it for loading, content, the policy
 * dialog, errors and removing the offer.
 */
class OffersDialog : BaseFragment(R.layout.dialog_offers), OfferView {

    companion object {

    }

    /**
     * The presenter comes from the App's offersPresenter factory through the moxyPresenter
     * delegate, which handles its lifetime.
     */
    private val presenter by moxyPresenter { App.instance().offersPresenter() }
    /**
     * Assigned only when a context exists in onViewCreated, and read later by onLabelClick,
     * onNavigationClick and onDestroy.
     */
    private lateinit var decoration: TormeBexDecoration

    private lateinit var rvHorizontal: RecyclerView
    private lateinit var btnAdd: Button

    private lateinit var ivLabel: ImageView
    private lateinit var screen: View
    /**
     * The bounce set that is currently running. The end listener restarts a set only while it is
     * this same object, so setting the field to null stops the loop.
     */
    private var labelBounce: AnimatorSet? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivLabel = view.findViewById(R.id.ivLabel)
        screen = view.findViewById(R.id.screen)
        rvHorizontal = view.findViewById(R.id.rvAnimations)
        val adapter = InfoDelegateAdapter()
        rvHorizontal.setHasFixedSize(true)
        // A horizontal, non-reversed list. The LinearSnapHelper attached below snaps the item
        // nearest the centre into place after a scroll or fling.
        rvHorizontal.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvHorizontal.adapter = adapter
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvHorizontal)
        // The list is fixed at four pages. Only the last page passes the extra true argument to
        // OfferPageItem.
        adapter.setItems(
            listOf(
                OfferPageItem(
                    R.raw.animation1,
                    R.string.offers_title1,
                    R.string.offers_subtitle1
                ),
                OfferPageItem(
                    R.raw.animation2,
                    R.string.offers_title2,
                    R.string.offers_subtitle2
                ),
                OfferPageItem(
                    R.raw.animation3,
                    R.string.offers_title3,
                    R.string.offers_subtitle3
                ),
                OfferPageItem(
                    R.raw.animation4,
                    R.string.offers_title4,
                    R.string.offers_subtitle4,
                    true
                )
            )
        )
        if (context != null) {
            decoration = TormeBexDecoration(context!!, rvHorizontal)
            rvHorizontal.addItemDecoration(decoration)
        }

        ivLabel.setOnClickListener(this::onLabelClick)

        btnAdd = view.findViewById(R.id.btnAdd)
        btnAdd.setOnClickListener(this::onAddClick)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_offers)
        // Menu clicks go through onOptionsItemSelected, so action_delete reaches the presenter
        // there.
        toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        // Start the label bounce once the label has been laid out
        if (ViewCompat.isLaidOut(ivLabel) && !ivLabel.isLayoutRequested) {
            // The label is already laid out, so view.x already holds its final position and the
            // bounce starts from it.
            bounceLabel(ivLabel)
        } else {
            // Before layout, view.x may not be the final position yet, so the bounce waits for the
            // first layout pass.
            ivLabel.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first. Otherwise every later layout pass would
                    // start another bounce set and replace labelBounce.
                    v.removeOnLayoutChangeListener(this)
                    bounceLabel(ivLabel)
                }
            })
        }
    }

    private fun onLabelClick(view: View) {
        // Jumps back to the first page before the screen slides in.
        rvHorizontal.scrollToPosition(0)
        decoration.startAnimation()
        showScreen(ivLabel, screen)
        App.instance().analytics().sendEvent(R.string.event_offer_galmelor_open, emptyMap())
    }

    private fun onAddClick(view: View) {
        // The elvis return covers fragmentManager becoming null between the check and the call to
        // show.
        if (fragmentManager != null) PolicyAddingDialog().show(fragmentManager ?: return, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                presenter.deleteOffer()
                // Returning true consumes the click, so the superclass never sees action_delete.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // Clears the field before cancelling. Cancel also delivers onAnimationEnd, and at that
        // point the identity check fails, so the loop does not restart.
        val bounce = labelBounce
        labelBounce = null
        bounce?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the decoration only when the activity is finishing, not when the fragment is
        // destroyed for a configuration change.
        if (activity != null && activity!!.isFinishing) {
            decoration.dispose()
        }
    }

    private fun onNavigationClick(view: View) {
        decoration.dispose()
        hideScreen(ivLabel, screen)
    }

    private fun onPolicyAccepted(dialog: DialogInterface, which: Int) {
        presenter.acceptPolicy()
    }

    /**
     * Returns true to consume back only while the screen is visible, and starts the slide-out in
     * that case.
     */
    override fun shouldInterceptBack(): Boolean {
        if (screen.visibility == View.VISIBLE) {
            hideScreen(ivLabel, screen)
            return true
        }
        return false
    }

    private fun showScreen(label: View, screen: View) {
        // Rebinds every page before the screen appears.
        rvHorizontal.adapter?.notifyDataSetChanged()
        // Slides the screen from the label's right edge to 0. For example, a label at x=40 with
        // width 60 starts the screen at x=100 and moves it to 0 over 300 ms.
        val anim = ValueAnimator.ofFloat(
            label.x + label.width,
            0F
        )
        anim.repeatMode = ValueAnimator.RESTART
        anim.interpolator = AccelerateInterpolator()
        anim.duration = 300
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // The screen is made visible at the start so the whole slide can be seen.
                screen.visibility = View.VISIBLE
            }

        })
        anim.addUpdateListener { screenR(screen, it) }
        anim.start()
    }

    private fun hideScreen(label: View, screen: View) {
        // The reverse slide: from 0 back to the label's right edge.
        val anim = ValueAnimator.ofFloat(
            0F,
            label.x + label.width
        )
        anim.repeatMode = ValueAnimator.RESTART
        anim.interpolator = AccelerateInterpolator()
        anim.duration = 300
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                screen.visibility = View.VISIBLE
            }

        })
        // A second listener hides the screen when the animation ends. Because of GONE,
        // shouldInterceptBack returns false afterwards.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                screen.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        anim.addUpdateListener { screenL(screen, anim, it) }
        anim.start()
    }

    /**
     * Reads the value from anim rather than valueAnimator. Both refer to the same animator.
     */
    private fun screenL(screen: View, anim: ValueAnimator, valueAnimator: ValueAnimator) {
        screen.x = (anim.animatedValue as Float)

    }

    private fun screenR(screen: View, animation: ValueAnimator) {
        screen.x = (animation.animatedValue as Float)

    }

    private fun bounceLabel(view: View) {
        // Start and end values are captured once. For example, view.x=100 gives 100→120 over 700
        // ms, then 120→100 over 300 ms, and every restart replays these same values.
        val forward = ValueAnimator.ofFloat(view.x, view.x + 20f)
        forward.interpolator = DecelerateInterpolator()
        forward.addUpdateListener { setLabelXForward(view, it) }
        forward.duration = 700
        val back = ValueAnimator.ofFloat(view.x + 20f, view.x)
        back.interpolator = DecelerateInterpolator()
        back.addUpdateListener { setLabelXBack(view, it) }
        back.duration = 300
        val set = AnimatorSet().apply {
            playSequentially(forward, back)
            // Restart the set when it ends so the bounce repeats
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Each end starts the set again while it is still the current bounce, and
                    // replays the same start and end values captured when bounceLabel ran.
                    if (animation === labelBounce) start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            // Assigned before start(), so the end listener's identity check matches this set.
            labelBounce = this
            start()
        }
    }

    private fun setLabelXForward(view: View, it: ValueAnimator) {
        view.x = (it.animatedValue as Float)
    }

    private fun setLabelXBack(view: View, it: ValueAnimator) {
        view.x = (it.animatedValue as Float)
    }

    override fun showContent() {
        // The loading dialog lives in the child fragment manager, so showLoading and showContent
        // must use the same manager.
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * The dialog is shown only while attached to an activity. It cannot be cancelled by back or an
     * outside tap, so the user must press a button.
     */
    override fun showDialog() {
        if (activity != null) {
            MaterialAlertDialogBuilder(activity!!).apply {
                setTitle(R.string.policy_offer_dialog_title)
                setMessage(R.string.policy_offer_dialog_message)
                // Only the positive button reaches the presenter, through onPolicyAccepted. The
                // negative button just closes the dialog.
                setPositiveButton(R.string.policy_offer_dialog_accept, this@OffersDialog::onPolicyAccepted)
                setNegativeButton(R.string.app_cancel, null)
                setCancelable(false)
                create().show()
            }
        }
    }

    override fun removeOffer() {
        // Removes this fragment through its own manager. The safe calls make this do nothing when
        // the fragment is detached.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun showError(payload: Bundle) {
        if (context != null) {
            // The message text is built from the error payload using the same context.
            showToastMessage(context!!, getErrorMessage(payload, context!!))
        }
    }
}
