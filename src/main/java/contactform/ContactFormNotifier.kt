package contactform

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tells listeners that the contact form's closing dialog was dismissed. One instance for the app,
 * so the dialog and the listeners meet on the same stream.
 */
object ContactFormNotifier {

    private val dismissedSubject = PublishSubject.create<Unit>()

    /** Emits once per dismissal; late subscribers miss earlier ones. */
    val dismissed: Observable<Unit> get() = dismissedSubject

    fun notifyDismissed() {
        dismissedSubject.onNext(Unit)
    }
}
