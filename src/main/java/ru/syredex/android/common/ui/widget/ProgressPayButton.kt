/*
 * Shows the state of a payment in one overlay: hidden, loading spinner, error with retry or
 * support, or pay buttons on success. Setting `type` starts animateToState, which works out an end
 * alpha or scale for each child view. It then runs one AnimatorSet from the children's current
 * values to those ends. The alpha and scale listener classes switch each child between VISIBLE and
 * GONE at the edges of its animation. The child views are lateinit fields filled by init, so state
 * and message setters must not run before init has run. Retry count and error message are set from
 * outside and only take effect at the next state change.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.inject.ensureNotNull

import ru.syredex.android.common.ui.widget.ProgressPayButton.State.ERROR
import ru.syredex.android.common.ui.widget.ProgressPayButton.State.HIDE
import ru.syredex.android.common.ui.widget.ProgressPayButton.State.LOADING
import ru.syredex.android.common.ui.widget.ProgressPayButton.State.SUCCESS
import ru.rostaxes.android.R

class ProgressPayButton : ConstraintLayout {

    lateinit var payButtonsView: PayButtonsView
    private lateinit var progressErrorIcon: View
    private lateinit var retryIcon: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var supportView: TextView
    private lateinit var progressLayout: View
    private lateinit var backgroundView: View

    var listener: ActionListener? = null

    /**
     * Writes the text straight into messageView, even while an error is shown. This replaces the
     * error text until the next state change.
     */
    var progressMessage: String? = null
        set(value) {
            messageView.text = value
            field = value
        }

    /**
     * Read only inside animateToState, so it must be set before `type` becomes ERROR to be shown.
     */
    var errorMessage: String? = null
    var errorCode: Int? = null

    /**
     * Every assignment animates, including one to the current state. The animation then runs from
     * the current values to the same ends.
     */
    var type: State = HIDE
        set(stateMachine) {
            animateToState(stateMachine)
            field = stateMachine
        }

    /**
     * Kept so that a new state change can cancel the previous transition.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Only ever grows here, through incrementRetryCount; nothing shown resets it.
     */
    private var retryCount = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    enum class State(private val value: Int) {
        HIDE(0),
        LOADING(1),
        ERROR(2),
        SUCCESS(3);

        companion object {
            /**
             * An unknown value leaves find with null, which is passed on to ensureNotNull.
             */
            fun fromValue(value: Int): State = values().find { it.value == value }.ensureNotNull()
        }
    }

    private fun animateToState(state: State) {

        // Snaps every child to zero before animating, so HIDE never fades. The animators built
        // below then run 0→0, and the out-listeners mark each view GONE when they end.
        if (state == HIDE) {
            alpha = 0f
            backgroundView.alpha = 0f
            progressLayout.alpha = 0f
            progressBar.scaleX = 0f
            progressBar.scaleY = 0f
            payButtonsView.alpha = 0f
            progressErrorIcon.scaleX = 0f
            progressErrorIcon.scaleY = 0f
            retryIcon.scaleX = 0f
            retryIcon.scaleY = 0f
            supportView.alpha = 0f
            messageView.alpha = 0f
        }

        // End values per state: LOADING shows background, progress layout, spinner and message.
        // ERROR shows the same minus the spinner, plus the error icon and either retry or support.
        // SUCCESS shows only the pay buttons.
        val isLoading = state == LOADING
        val isError = state == ERROR

        val alphaEnd = when (state) {
            HIDE -> 0f
            else -> 1f
        }

        val progressLayoutAlphaEnd = when {
            isLoading || isError -> 1f
            else -> 0f
        }

        val backgroundAlphaEnd = when {
            isLoading || isError -> 1f
            else -> 0f
        }

        val progressScaleEnd = when {
            isLoading -> 1f
            else -> 0f
        }

        val payButtonsAlphaEnd = when {
            state == SUCCESS -> 1f
            else -> 0f
        }

        val errorIconScaleEnd = when {
            isError -> 1f
            else -> 0f
        }

        // Retry is offered for the first attempts, support afterwards
        val retryIconScaleEnd = when {
            // Example: after three incrementRetryCount calls, retryCount is 3 and retry still
            // shows. After the fourth it is 4, so support shows instead.
            isError && retryCount <= 3 -> 1f
            else -> 0f
        }

        val supportAlphaEnd = when {
            isError && retryCount > 3 -> 1f
            else -> 0f
        }

        val messageAlphaEnd = when {
            isError || isLoading -> 1f
            else -> 0f
        }

        // Cancelling stops the old animators where they are. The new ones read those current
        // values as their start, so there is no jump. The cancel also fires the end listeners,
        // which can set fading views to GONE.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()

        // Chosen when the transition starts. Later changes to errorMessage do not show until
        // `type` is set again.
        val message = when {
            isError -> errorMessage
            else -> progressMessage
        }

        messageView.text = message

        // Everything passed to with runs together for 300 ms. The pay buttons animator is added
        // with before, so it starts only when the root alpha animator ends. A full transition
        // therefore takes 600 ms.
        animatorSet?.run {
            play(createAlphaAnimator(alpha, alphaEnd, this@ProgressPayButton))
                .with(createAlphaAnimator(progressLayout.alpha, progressLayoutAlphaEnd, progressLayout))
                .with(createAlphaAnimator(backgroundView.alpha, backgroundAlphaEnd, backgroundView))
                .with(createScaleAnimator(progressBar.scaleX, progressScaleEnd, progressBar))
                .with(createScaleAnimator(progressErrorIcon.scaleX, errorIconScaleEnd, progressErrorIcon))
                .with(createScaleAnimator(retryIcon.scaleX, retryIconScaleEnd, retryIcon))
                .with(createAlphaAnimator(supportView.alpha, supportAlphaEnd, supportView))
                .with(createAlphaAnimator(messageView.alpha, messageAlphaEnd, messageView))
                .before(createAlphaAnimator(payButtonsView.alpha, payButtonsAlphaEnd, payButtonsView))
            start()
        }
    }

    /**
     * Animates the view's alpha through update callbacks. Both listeners are attached: the fade-in
     * one acts only when `to` is 1f, the fade-out one only when `to` is 0f.
     */
    private fun createAlphaAnimator(from: Float, to: Float, view: View): Animator {
        val alphaAnimator = ValueAnimator.ofFloat(from, to)
        alphaAnimator.interpolator = AccelerateDecelerateInterpolator()
        alphaAnimator.duration = 300
        alphaAnimator.addListener(FadeInListener(to, view))
        alphaAnimator.addListener(FadeOutListener(to, view))
        alphaAnimator.addUpdateListener { animation -> applyAlpha(view, animation) }
        return alphaAnimator
    }

    private fun applyAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * Scale always starts from scaleX. applyScale then keeps scaleY equal to it on every frame.
     */
    private fun createScaleAnimator(from: Float, to: Float, view: View): Animator {
        val scaleAnimator = ValueAnimator.ofFloat(from, to)
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimator.duration = 300
        scaleAnimator.addListener(ScaleInListener(to, view))
        scaleAnimator.addListener(ScaleOutListener(to, view))
        scaleAnimator.addUpdateListener { animation -> applyScale(view, animation) }
        return scaleAnimator
    }

    private fun applyScale(view: View, animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }

    /**
     * Meant to be called before setting `type` to ERROR, since the retry-or-support choice is read
     * there.
     */
    fun incrementRetryCount() {
        retryCount++
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The views must be looked up before `type` is assigned below, because its setter uses
        // every one of them.
        inflate(context, R.layout.view_progress_pay_button, this)
        payButtonsView = findViewById(R.id.viewPayButtons)
        progressErrorIcon = findViewById(R.id.ivProgressError)
        retryIcon = findViewById(R.id.ivRetry)
        progressBar = findViewById(R.id.pbProgress)
        messageView = findViewById(R.id.tvMessage)
        supportView = findViewById(R.id.tvSupport)
        progressLayout = findViewById(R.id.llProgress)
        backgroundView = findViewById(R.id.viewBackground)

        retryIcon.setOnClickListener { listener?.onRetryClicked() }
        supportView.setOnClickListener { listener?.onSupportClicked() }
        // Consume clicks so they don't reach views underneath
        setOnClickListener { }
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressPayButton, 0, 0)
            // The default HIDE.ordinal is 0, which is also HIDE's value. The first state is
            // applied before progressMessage is read from the attributes.
            type = State.fromValue(typedArray.getInteger(R.styleable.ProgressPayButton_ppbState, HIDE.ordinal))
            progressMessage = typedArray.getString(R.styleable.ProgressPayButton_ppbMessage)
            typedArray.recycle()
        }
    }

    interface ActionListener {
        fun onSupportClicked()
        fun onRetryClicked()
    }

    companion object
}
