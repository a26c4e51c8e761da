/*
 * Links each photo-grid model class to the view holder that draws it, on top of ItemAdapter. The
 * listener passed in receives a model together with a Bundle of options.
 */
package app.taxes.grid

import android.os.Bundle
import policy.photo.PolicyAddPhotoViewHolder
import policyphotos.AddPhotoItem as PolicyAddPhotoVO
import policy.photo.PolicyPhotoViewHolder
import policyphotos.PhotoItem as PolicyPhotoVO
import policy.photo.PolicyProgressViewHolder
import policy.photo.ProgressVO
import recycler.ItemAdapter

class DelegatesAdapter(listener: (model: Any, options: Bundle) -> Unit): ItemAdapter(listener) {
    init {
        // Each model class is paired with the view holder constructor that renders it
        typeStore.add(PolicyAddPhotoVO::class to ::PolicyAddPhotoViewHolder)
        typeStore.add(PolicyPhotoVO::class to ::PolicyPhotoViewHolder)
        // ProgressVO is registered under its own name, while the two photo models are imported
        // under Policy aliases.
        typeStore.add(ProgressVO::class to ::PolicyProgressViewHolder)
    }
}
