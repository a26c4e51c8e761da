package converter

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.PayStatus

/**
 * The progress column of fines and orders: the list of payment steps as one JSON array, in the
 * same format the fines migration writes ("[]" for no steps). A NULL or unreadable value reads
 * back as an empty list.
 */
class StringListConverter {

    private val type = Types.newParameterizedType(List::class.java, PayStatus::class.java)

    fun fromList(progress: List<PayStatus>?): String =
        App.component().moshi().adapter<List<PayStatus>>(type).toJson(progress ?: emptyList())

    fun toList(value: String?): List<PayStatus> =
        try {
            value?.let { App.component().moshi().adapter<List<PayStatus>>(type).fromJson(it) } ?: emptyList()
        } catch (e: JsonDataException) {
            emptyList()
        } catch (e: IOException) {
            emptyList()
        }
}
