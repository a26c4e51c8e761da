/*
 * Fetches a Content for a String parameter through FinesApi, keeps only the response's content
 * field, and returns it as a Single action after applyIoMainSingle.
 */
package ui.stories

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.Content

class EmailContentLoader(
    private val api: FinesApi
) : SingleArgAction<String, Content>() {

    override fun build(param: String): Single<Content> {
        return api.getPullEmailContent(param)
            .map { it.content }
            .applyIoMainSingle()
    }
}
