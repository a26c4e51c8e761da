/*
 * Binds a TitleSubtitleVO into a two-line row, setting both texts and coloring only the subtitle;
 * the title keeps its layout color.
 */
package app.ui.items

import android.view.ViewGroup
import android.widget.TextView
import app.inject.getColorCompat
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class TitleSubtitleViewHolder(parent: ViewGroup) :
  LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_with_subtitle

  override fun bind(item: Any) {
    bindTitleSubtitle(item as TitleSubtitleVO)
  }

  fun bindTitleSubtitle(item: TitleSubtitleVO) {
    titleView.text = item.title
    subtitleView.text = item.subtitle
    with(subtitleView) {
      setTextColor(context.getColorCompat(item.textColor))
    }
  }

  /**
   * Both views are looked up once, when the holder is built, and reused on every bind.
   */
  private val titleView: TextView = findView(R.id.tvTitle) as TextView

  private val subtitleView: TextView = findView(R.id.tvSubtitle) as TextView
}
