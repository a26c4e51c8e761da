package taxdocs

import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import ru.syredex.android.common.entities.TaxDocument

/**
 * One instance for the app: the taxes pager reports the document whose page the user opened, and
 * each taxes list observes it to react when its own document becomes visible.
 */
class GetVisibleTaxDocumentUseCase {

    private val visibleDocument = PublishSubject.create<TaxDocument>()

    fun markVisible(document: TaxDocument) {
        visibleDocument.onNext(document)
    }

    fun observe(): Flowable<TaxDocument> =
        visibleDocument.toFlowable(BackpressureStrategy.LATEST)
}
