package policyphotos

import ru.syredex.android.common.entities.Policy

/**
 * An uploaded photo of the policy in the photo grid.
 */
data class PhotoItem(val image: Policy.Image)
