/*
 * Hosts STS number entry with a custom on-screen keyboard and acts as the StsView of
 * AddStsPresenter. Moxy creates the presenter, which gets the fragment arguments. The presenter
 * drives the screen through the StsView methods: keyboard layout, title, dialogs, focus and the
 * final result. The result goes to whichever known activity hosts the fragment. Accept clicks go
 * to the presenter, and confirming the remind dialog reaches onAcceptDone, which subclasses may
 * override.
 */
package ru.syredex.android.registration.inner.sts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.annotation.XmlRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import kotlinx.parcelize.Parcelize
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.StsEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.common.ui.widget.keyboard.KeyboardHelper
import ru.syredex.android.common.utils.EditTextHelper
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.sts.count.FinesCountBottomDialog
import ru.syredex.android.registration.inner.sts.remind.AddZalreToBottomDialog
import ru.rostaxes.android.R

/** Базовый фрагмент ввода СТС */
open class BaseAddStsFragment(@LayoutRes contentLayoutId: Int) :
    MvpAppCompatFragment(contentLayoutId), StsView, AddZalreToBottomDialog.RemindDialogListener {

    /**
     * The app component builds this on first access and passes it the fragment arguments once
     * through extractArgs, so arguments must be set before then. The tag string keys the presenter
     * inside Moxy's delegate.
     */
    val presenter: AddStsPresenter by MoxyKtxDelegate(mvpDelegate, AddStsPresenter::class.java.name + ".presenter") {
        App.appComponent().addStsPresenter().also {
            it.extractArgs(arguments)
        }
    }

    /**
     * These are assigned only in bindViews from onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var etSts: StsEditText
    private lateinit var btnAccept: Button
    private lateinit var keyboard: CustomKeyboardView

    // Lifecycle
    //--------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just the first display, so the presenter sees returns from
        // other screens too.
        presenter.tryEnterGrz()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before setupListeners, which dereferences the lateinit views.
        bindViews(view)
        setupToolbar()
        setupListeners()
    }

    // Setup
    //--------------------------------------------------

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.app_toolbar)
        etSts = view.findViewById(R.id.etSts)
        btnAccept = view.findViewById(R.id.btnAccept)
        keyboard = view.findViewById(R.id.keyboard)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.elevation = 0f
    }

    private fun setupListeners() {
        toolbar.setNavigationOnClickListener {
            presenter.onNavigationClick()
        }
        btnAccept.setOnClickListener {
            // Hands over both the number and the completeness flag, so the presenter decides what
            // an incomplete entry means.
            presenter.onAcceptClick(etSts.stsNumber, etSts.isComplete())
        }
        KeyboardHelper.setup(keyboard, activity)
        EditTextHelper.addTextChangedListener(etSts) { before, _, new, after ->
            // Буквы доступны только для позиций серии СТС
            val length = (before + new + after).length
            // The length is the whole text after the edit. After typing "77" the length is 2, so
            // letters are enabled for the third character. At "77AB1" the length is 5, so they are
            // disabled again.
            keyboard.setLettersDisable(length !in 2..4)
        }
    }

    // StsView
    //--------------------------------------------------

    override fun setKeyboardLayout(@XmlRes resource: Int) {
        // A fresh layout always starts with letters off, whatever is typed. The next text change
        // re-applies the 2..4 rule.
        keyboard.keyboard = Keyboard(keyboard.context, resource)
        keyboard.setLettersDisable(true)
    }

    override fun showTitle(title: String) {
        toolbar.title = title
    }

    override fun showAboutDialog() {
        AboutDialog.newInstance(AboutDialog.Type.STS).show(childFragmentManager, null)
    }

    override fun showFinesCount(count: Int, title: String, subtitle: String) {
        FinesCountBottomDialog.newInstance(count, title, subtitle).show(childFragmentManager, null)
    }

    override fun showRemindDialog() {
        AddZalreToBottomDialog().apply {
            // The user cannot dismiss this without answering; a confirmation comes back through
            // onStsConfirmed.
            isCancelable = false
        }.show(childFragmentManager, null)
    }

    override fun showMessage(title: String, subtitle: String) {
    }

    override fun focusStsInput() {
        // Posting delays the focus request until the view's queued work, such as layout, has run.
        etSts.post {
            etSts.requestFocus()
        }
    }

    override fun clearSts() {
        etSts.clearInput()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun sendStsResult(sts: String?, grz: String?, isOrganization: Boolean) {
        // If the fragment is detached, activity is null and the result is dropped.
        activity?.let {
            // Only these three hosts receive the result; any other activity ignores it.
            // AddOnlyStsActivity gets no grz, and gets an empty string when sts is null.
            when (it) {
                is AddingActivity -> {
                    it.onStsEntered(sts, grz)
                }
                is RegistrationActivity -> {
                    it.onStsEntered(sts, grz, isOrganization = isOrganization)
                }
                is AddOnlyStsActivity -> {
                    it.onStsEntered(sts ?: "")
                }
            }
        }
    }

    override fun onGrzEntered(grz: String) {
        val activity = activity
        // Only RegistrationActivity takes a separately entered grz; other hosts ignore it.
        if (activity is RegistrationActivity) {
            activity.onGrzEntered(grz)
        }
    }

    /**
     * Hook for subclasses, called after the remind dialog is confirmed.
     */
    open fun onAcceptDone() {
        // Do nothing
    }

    // RemindDialogListener
    //--------------------------------------------------

    override fun onStsConfirmed() {
        onAcceptDone()
    }

    // Other
    //--------------------------------------------------

    fun fadeIn(targetView: View) {
        // Alpha goes from 0 to 1 over 300 ms. The view becomes visible when the animation starts,
        // not before.
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    targetView.isInvisible = false
                }
            })
            addUpdateListener {
                targetView.alpha = it.animatedValue as Float
            }
        }.start()
    }

    fun slideIn(targetView: View) {
        // Starts two view heights above rest: a height of 100 px gives translationY from -200 to 0
        // over 600 ms. Height is read at call time, so an unmeasured view (height 0) does not
        // move.
        ValueAnimator.ofFloat(-2f*targetView.height, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 600
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    targetView.isInvisible = false
                }
            })
            addUpdateListener {
                targetView.translationY = it.animatedValue as Float
            }
        }.start()
    }

    /**
     * Parcelable so a mode can be stored in a Bundle, such as fragment arguments.
     */
    @Parcelize
    enum class StsMode : Parcelable {
        DEFAULT, FIRST, SECOND
    }

    companion object

}
