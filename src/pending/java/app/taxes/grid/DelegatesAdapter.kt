package app.taxes.grid

import android.os.Bundle
import policy.photo.PolicyAddPhotoViewHolder
import policy.photo.PolicyAddPhotoVO
import policy.photo.PolicyPhotoViewHolder
import policy.photo.PolicyPhotoVO
import policy.photo.PolicyProgressViewHolder
import policy.photo.ProgressVO
import recycler.ItemAdapter

/**
 * View holders report clicks through listener as the model plus an options Bundle, which may be
 * empty.
 */
class DelegatesAdapter(listener: (model: Any, options: Bundle) -> Unit): ItemAdapter(listener) {
    init {
        // Each model class is paired with the view holder constructor that renders it
        delegates.add(PolicyAddPhotoVO::class to ::PolicyAddPhotoViewHolder)
        delegates.add(PolicyPhotoVO::class to ::PolicyPhotoViewHolder)
        delegates.add(ProgressVO::class to ::PolicyProgressViewHolder)
    }
}
