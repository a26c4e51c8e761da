/*
 * Renders a LoadingPhotoVO as one row whose progress bar, icon, text and click depend on its load
 * state. NO_LOADING and ERROR show the repeat icon and send code 2 with fineId to owner on click.
 * LOADING shows only the progress bar.
 */
package app.zennero

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import adapter.delegate.LayoutDelegate
import ru.rostaxes.android.R

class LoadingPhotoHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_loading_item
    private val viewBackground: View = findView(R.id.viewBackground)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val loadingBar: ProgressBar = findView(R.id.pbLoading)
    private val titleView: TextView = findView(R.id.tvTitle)

    override fun bind(item: Any) {
        item as LoadingPhotoVO
        // COMPLETE falls to else and returns without touching any view. The row keeps whatever the
        // previous bind of this holder set.
        when (item.state) {
            PhotosVO.LoadState.NO_LOADING -> {
                loadingBar.visibility = View.GONE
                iconView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_repeat)
                titleView.setText(R.string.fine_details_loading_check_photo)
                viewBackground.setOnClickListener { onNoLoadingClick(item, it) }
            }
            PhotosVO.LoadState.LOADING -> {
                loadingBar.visibility = View.VISIBLE
                iconView.visibility = View.GONE

                titleView.setText(R.string.fine_details_loading_check_loading)
                // The listener is cleared so that a row reused while loading does not keep an
                // earlier click handler.
                viewBackground.setOnClickListener(null)
            }
            PhotosVO.LoadState.ERROR -> {
                loadingBar.visibility = View.GONE
                iconView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_repeat)
                titleView.setText(R.string.fine_details_loading_check_error)
                viewBackground.setOnClickListener { onErrorClick(item, it) }
            }
            else -> return
        }
    }

    private fun onErrorClick(item: LoadingPhotoVO, view: View) {
        // Sends the same code and bundle as onNoLoadingClick. Only the text shown before the tap
        // differs.
        owner?.invoke(2, bundleOf("extra_id" to item.fineId))
    }

    private fun onNoLoadingClick(item: LoadingPhotoVO, view: View) {
        owner?.invoke(2, bundleOf("extra_id" to item.fineId))
    }

}
