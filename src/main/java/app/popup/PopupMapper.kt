/*
 * Picks a dialog fragment from the runtime type of the popup content. The content's fields go to
 * the matching newInstance factory, together with viewType and buttonViewType. Any other
 * BasePopupContent subtype throws IllegalArgumentException.
 */
package app.popup

import androidx.appcompat.app.AppCompatDialogFragment
import app.popup.dialog.SimplePopupDialog
import app.view.FullscreenAddDlPopup
import ru.syredex.android.main.popup.v2.item.content.BasePopupContent
import ru.syredex.android.main.popup.v2.item.content.FullscreenAddDlPopupContent
import ru.syredex.android.main.popup.v2.item.content.SimplePopupContent

abstract class PopupMapper {

    companion object {

        /**
         * Lives in the companion, so it is called on the abstract class without an instance.
         * Arguments are positional, so their order must match each factory's parameter order. The
         * nullable viewType and buttonViewType are passed on unchanged.
         */
        fun createPopup(content: BasePopupContent, viewType: String?, buttonViewType: String?): AppCompatDialogFragment = when (content) {
            is SimplePopupContent -> SimplePopupDialog.newInstance(
                    content.title,
                    content.subtitle,
                    content.image,
                    content.button,
                    viewType,
                    buttonViewType
            )
            is FullscreenAddDlPopupContent -> FullscreenAddDlPopup.newInstance(
                    content.number,
                    content.title,
                    content.subtitle,
                    content.close,
                    content.image,
                    content.background1,
                    content.background2,
                    content.button,
                    viewType,
                    buttonViewType
            )
            else -> throw IllegalArgumentException("Unknown popup content")
        }

    }

}
