/*
 * Turns a notification or deeplink string into an ordered stack of Android intents. The first
 * intent is usually a MainActivity tab, and later ones are screens to open on top of it. route is
 * the public entry: it parses the link, records utm_source in the extra bundle, then dispatches by
 * scheme and host to appHostIntents, resolveIntents or a plain web-notification intent. App-scheme
 * paths are walked with one shared segment iterator handed down through the helper methods, and
 * each helper consumes the segments it recognises, so the order of next() calls decides which
 * screens open. hasTaxlist, taxIdsFromLink and diagnosticsAction inspect links on their own and
 * share only the path constants.
 */
package ru.syredex.android.common.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import app.ext.substringBetween
import app.inject.BrowserLauncher
import app.inject.FlavorProvider
import inject.buildSignedUrl
import app.inject.isAppScheme
import inject.isExternalOpen
import app.inject.isHttpLink
import inject.isHttpsUri
import inject.isInternalOpen
import inject.isPartnerUri
import inject.isServiceHost
import app.model.DocumentType2
import app.vehicle.User
import ru.syredex.android.common.contact.ContactFormActivity
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.activity.TrustedWebViewActivity
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.communal.CommunalActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.galmelor.policy.ShowPolicyActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.add.inn.AddInnActivity
import ru.syredex.android.taxes.add.passport.AddPassportActivity
import ru.syredex.android.taxes.add.snils.AddSnilsActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import ru.syredex.android.taxes.sydavan.landing.SydavanLandingActivity
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInActivity
import ru.syredex.android.uin.RenbeLixActivity
import ru.rostaxes.android.R

/**
 * Holds only the context used to build intents and the flavor provider, which picks the default
 * tab and the webview behaviour; nothing is kept between route calls.
 */
class DeeplinkIntentRouter(
    private val context: Context,
    private val flavorProvider: FlavorProvider,
) {

    /**
     * Opens the fine details screen for one fine id; addFineOrderIntents passes 0 when fine_id is
     * missing or not a number.
     */
    private fun zenneRoIntent(fineId: Long, args: Bundle): Intent {
        return ZenneRoActivity.newIntent(context, fineId, OffenceType.FINE, args)
    }

    // True when the link carries no user id or one that differs from the current user's.
    private fun isOtherUserLink(uri: Uri, userId: Int): Boolean {
        val linkUserId = uri.getQueryParameter("userId")
        // For example, userId=42 with a current id of 42 gives false; an absent or blank parameter
        // gives true, so hostIntents sends the link to the browser.
        return linkUserId.isNullOrBlank() || linkUserId != userId.toString()
    }

    /**
     * Opens MainActivity on the tag_fines tab; args is nested inside the extra bundle, not merged
     * into it (see withAdditionalData).
     */
    private fun finesIntent(args: Bundle): Intent {
        val additionalData = withAdditionalData(args)
        return MainActivity.createIntent(context, "tag_fines", additionalData)
    }

    /**
     * Keeps everything after the first '?' of the incoming link and appends it to baseUrl. A link
     * ending in ?a=1&b=2 gives baseUrl?a=1&b=2. A link with no query, or only a bare '?', gives
     * baseUrl unchanged.
     */
    private fun appendQueryToLink(uri: Uri, baseUrl: String): String {
        val query = uri.toString().substringAfter("?", "").let { if (it.isBlank()) "" else "?$it" }
        return baseUrl + query
    }

    private fun mainIntent(args: Bundle): Intent {
        val additionalData = withAdditionalData(args)
        return MainActivity.createIntent(context, null, additionalData)
    }

    private fun fuelIntent(args: Bundle): Intent {
        // Builds the same main screen as mainIntent, except that the outer bundle also carries
        // argument_open_meldetro_flow=true next to extra_additional_data rather than inside it.
        val additionalData = withAdditionalData(args).apply {
            putAll(bundleOf("argument_open_meldetro_flow" to true))
        }
        return MainActivity.createIntent(context, null, additionalData)
    }

    /**
     * The main screen always comes first. The stories screen is added whenever a source parameter
     * is present, even with an empty value, because only null is rejected.
     */
    private fun storiesIntents(queryPairs: Map<String, String?>, args: Bundle): List<Intent> {
        val source = queryPairs.get("source")
        return buildList {
            add(mainIntent(args))
            if (source !== null) {
                add(FullscreenStoriesActivity.createIntentFromSource(context, source))
            }
        }
    }

    /**
     * In the super-app flavor, the target is the raw text after the first occurrence of url=
     * anywhere in the link; no percent-decoding is applied here. Targets on the four web hosts
     * open their own screens. Anything else opens the whole original link after one domain string
     * is replaced by another. Other flavors open the full link unchanged.
     */
    private fun webViewIntent(uri: Uri): Intent {
        val url = uri.toString()
        if (flavorProvider.isSuperApp()) {
            val decodedUrl = url.substringAfter("url=", "")
            val deepLinkUri = decodedUrl.toUri()
            // webHostOf returns null for non-https targets or targets containing a backslash.
            // Hosts outside the four constants also match no branch, and all of these fall through
            // to the generic case below.
            when (webHostOf(deepLinkUri, decodedUrl)) {
                Host.GALMELOR -> return FullscreenWebViewActivity.createIntent(context, decodedUrl, true)
                Host.FINANCE -> return FullscreenWebViewActivity.createIntent(context, decodedUrl, true)
                Host.COMMUNICATIONS -> return UserNotificationsActivity.createIntent(context, decodedUrl)
                Host.INSURANCE -> return FullscreenWebViewActivity.createIntent(context, decodedUrl, true)
            }
            // The replacement is case-insensitive and runs over the whole original URL string,
            // including the url= part and the rest of the query.
            val goAutoCleaned = url.replace("motorportal.example", "penaltyhub.example", ignoreCase = true)
            return FullscreenWebViewActivity.createIntent(context, goAutoCleaned)
        } else {
            return FullscreenWebViewActivity.createIntent(context, uri.toString())
        }
    }

    // Host of an https link whose authority is read the same way by Uri and by the WebView.
    private fun webHostOf(uri: Uri, url: String): String? {
        // The backslash check scans the whole string, query included, so a backslash anywhere
        // makes the result null.
        return if (uri.isHttpsUri() && '\\' !in url) uri.host else null
    }

    private fun webViewIntents(args: Bundle, uri: Uri): List<Intent> {
        val updatedLink = appendQueryToLink(uri, Link.WEB_VIEW)
        val jsonUri = updatedLink.toUri()
        return listOf(
            mainIntent(args),
            webViewIntent(jsonUri),
        )
    }

    private fun helpIntent(args: Bundle): Intent {
        val additionalData = withAdditionalData(args)
        return MainActivity.createIntent(context, "tag_help", additionalData)
    }

    /**
     * Handles service or partner links whose path contains the app segment. The default tab always
     * comes first. The rest of the path is read only when the very first segment is exactly
     * Host.APP; otherwise the whole link opens via trustedWebIntent.
     */
    private fun appDeeplinkIntents(args: Bundle, userId: Int, uri: Uri): List<Intent> {
        val path = uri.pathSegments.iterator()
        val queryPairs = uri.queryParameterNames.associateWith { name -> uri.getQueryParameter(name) }
        return buildList {
            add(defaultIntent(args))
            // next() consumes the first segment here, so resolveAppPath continues from the second
            // one.
            if (path.hasNext() && path.next() == Host.APP) {
                addAll(resolveAppPath(uri, path, queryPairs, userId, args))
            } else {
                add(trustedWebIntent(args, uri.toString()))
            }
        }
    }

    private fun resolveAppPath(
        uri: Uri,
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
        userId: Int,
        args: Bundle,
    ): List<Intent> {
        // Reads one more segment and always yields exactly one intent. prepay goes through the
        // user check in prepayIntent, and webview passes the original uri to webViewIntent.
        // Anything else, or no segment at all, opens the link via trustedWebIntent.
        val intent = if (path.hasNext()) {
            when (path.next()) {
                "prepay" -> prepayIntent(uri, queryPairs, userId, args)
                "webview" -> webViewIntent(uri)
                else -> trustedWebIntent(args, uri.toString())
            }
        } else {
            trustedWebIntent(args, uri.toString())
        }
        return listOf(intent)
    }

    private fun prepayIntent(
        uri: Uri,
        queryPairs: Map<String, String?>,
        userId: Int,
        args: Bundle,
    ): Intent {
        // Compares the current id with the user_id parameter, not the userId parameter that
        // isOtherUserLink reads. A missing or different id opens the link via trustedWebIntent
        // instead. Non-numeric list entries are dropped, so fine_ids=1,x,3 gives [1, 3].
        return if (userId.toString() == queryPairs["user_id"]) {
            val fines = queryPairs["fine_ids"]?.split(",")?.mapNotNull(String::toLongOrNull).orEmpty()
            val orders = queryPairs["order_ids"]?.split(",")?.mapNotNull(String::toLongOrNull).orEmpty()
            val taxes = queryPairs["tax_ids"]?.split(",")?.mapNotNull(String::toLongOrNull).orEmpty()
            // Any parsable tax id switches the debt type to TAX, even when fine or order ids are
            // also present.
            val debtType = if (taxes.isEmpty()) DebtType.FINE else DebtType.TAX
            PrepayActivity.createIntent(
                context, debtType, fines, orders, taxes, additionalData = args, page = R.string.event_notification,
                pageNumber = R.string.event_card_click,
            )
        } else {
            trustedWebIntent(args, uri.toString())
        }
    }

    /**
     * hostIntents uses this for both Host.GALMELOR and Host.INSURANCE. The full original link goes
     * into argument_url beside the nested args, and the tag_insurance tab opens.
     */
    private fun galmelorIntent(args: Bundle, uri: Uri): Intent {
        val additionalData = withAdditionalData(args).apply { putString("argument_url", uri.toString()) }
        return MainActivity.createIntent(context, "tag_insurance", additionalData)
    }

    /**
     * Unlike galmelorIntent, the URL is Link.INSURANCE plus the incoming query, passed through
     * user.buildSignedUrl, and argument_add_credentials is set to false.
     */
    private fun insuranceWebIntent(args: Bundle, uri: Uri, user: User): Intent {
        val link = appendQueryToLink(uri, Link.INSURANCE)
        val url = user.buildSignedUrl(link)
        val additionalData = withAdditionalData(args).apply {
            putAll(
                bundleOf(
                    "argument_url" to url,
                    "argument_add_credentials" to false,
                )
            )
        }
        return MainActivity.createIntent(context, "tag_insurance", additionalData)
    }

    private fun sydavanLandingIntents(args: Bundle): List<Intent> {
        return listOf(
            mainIntent(args),
            SydavanLandingActivity.createIntent(context)
        )
    }

    private fun sydavanSignInIntents(path: Iterator<String>, args: Bundle): List<Intent> {
        // Reads the next unread segment; toLogin is true only when that segment is exactly login,
        // as in .../sydavan_signin/login.
        val toLogin = path.hasNext() && path.next() == "login"
        return listOf(
            mainIntent(args),
            SydavanSignInActivity.createIntent(context, toLogin)
        )
    }

    /**
     * Opens the same details screen as zenneRoIntent but with OffenceType.ORDER; a missing
     * order_id reaches here as 0.
     */
    private fun orderDetailsIntent(orderId: Long, args: Bundle): Intent {
        return ZenneRoActivity.newIntent(context, orderId, OffenceType.ORDER, args)
    }

    /**
     * Builds a prepay screen without tax ids; its only caller passes DebtType.FINE.
     */
    private fun prepayFinesIntent(debtType: DebtType, fines: List<Long>, orders: List<Long>, args: Bundle): Intent {
        return PrepayActivity.createIntent(
            context, debtType, fines, orders, additionalData = args, page = R.string.event_notification, pageNumber = R.string.event_card_click,
        )
    }

    private fun addDlIntent(args: Bundle): Intent {
        // Passes a string resource id as the from value, marking that the adding screen was
        // reached from a deeplink.
        return AddingActivity.newIntent(context, DocumentType2.DL, args, from = R.string.event_add_dl_screen_from_deeplink)
    }

    private fun addInnIntent(args: Bundle): Intent {
        return AddInnActivity.createIntent(context, args)
    }

    private fun addOrganizationIntent(args: Bundle): Intent {
        return AddingActivity.newIntent(context, DocumentType2.ORGANIZATION, args)
    }

    private fun transportPolicyIntent(carId: Long, args: Bundle): Intent {
        return ProfileCommonDocumentActivity.newIntentWithData(context, DocumentType2.TRANSPORT, carId, args)
    }

    private fun addPassportIntent(args: Bundle): Intent {
        return AddPassportActivity.newIntent(context, args)
    }

    private fun addSnilsIntent(args: Bundle): Intent {
        return AddSnilsActivity.createIntent(context, args)
    }

    private fun addTaxDocsIntent(args: Bundle, queryPairs: Map<String, String?>): Intent {
        // The type parameter goes to TaxDocType.findByValue exactly as read, including null when
        // it is absent.
        val docType = TaxDocType.findByValue(queryPairs["type"])
        return AddTaxDocsActivity.createIntent(context, args, type = docType)
    }

    private fun addStsIntent(args: Bundle, queryPairs: Map<String, String?>): Intent {
        // Only the exact lowercase strings true and false are recognised by toBooleanStrictOrNull;
        // anything else, such as 1 or TRUE, counts as false.
        val isRegistrationFlow = queryPairs["is_registration_flow"]?.toBooleanStrictOrNull() ?: false
        return AddingActivity.newIntent(context, DocumentType2.TRANSPORT, args, isRegistrationFlow = isRegistrationFlow)
    }

    private fun documentIntent(id: Long, docType: DocumentType2, args: Bundle): Intent {
        return ProfileCommonDocumentActivity.newIntentWithData(context, docType, id, args)
    }

    /**
     * The fines tab always comes first. Fine details follow only when the segment decodes to a
     * user id equal to the current one and a numeric fine id. For example, 42:7 with user 42 adds
     * fine 7; with user 43, or with 42:abc, only the tab opens.
     */
    private fun pathIntents(args: Bundle, userId: Int, path: String): List<Intent> {
        val decodedPair = parseBase64Pair(path)
        return buildList {
            add(finesIntent(args))
            if (decodedPair != null && userId == decodedPair.first.toIntOrNull()) {
                decodedPair.second.toLongOrNull()?.let { add(zenneRoIntent(it, args)) }
            }
        }
    }

    // Decodes a Base64 "userId:fineId" segment into a pair, or null if it has another shape.
    private fun parseBase64Pair(params: String): Pair<String, String>? {
        // Android's Base64.decode throws IllegalArgumentException on characters or padding it
        // rejects; that case is turned into null here.
        val bytes = try { Base64.decode(params, Base64.DEFAULT) } catch (e: IllegalArgumentException) { return null }
        // split keeps empty parts, so 42: yields two parts and passes the size check but later
        // fails toLongOrNull. A value with two colons yields three parts and null.
        val parts = String(bytes, Charsets.UTF_8).split(":")
        return if (parts.size == 2) Pair(parts[0], parts[1]) else null
    }

    private fun profileIntents(
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
        args: Bundle,
    ): List<Intent> {
        // The profile tab always comes first. One more segment picks a single screen, while add
        // and edit receive this same list and iterator so deeper segments can push several
        // screens. Unknown segments leave only the tab.
        return buildList {
            add(profileTabIntent(args))
            if (path.hasNext()) {
                when (path.next()) {
                    "add_dl" -> add(addDlIntent(args))
                    "add_inn" -> add(addInnIntent(args))
                    "add_sts" -> add(addStsIntent(args, queryPairs))
                    "add_passport" -> add(addPassportIntent(args))
                    "add_snils" -> add(addSnilsIntent(args))
                    "add_tax_docs" -> add(addTaxDocsIntent(args, queryPairs))
                    "settings" -> add(settingsIntent(path, args))
                    "add" -> addVehicleDocs(this, args, path, queryPairs)
                    "edit" -> addEditDocs(this, args, path, queryPairs)
                    else -> Unit
                }
            }
        }
    }

    private fun addVehicleDocs(
        list: MutableList<Intent>,
        args: Bundle,
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
    ) {
        // Nothing is added when no segment follows add. car_id and sts_id are read before the
        // segment so that the car branch can hand them on.
        if (!path.hasNext()) return
        val carId = queryPairs["car_id"]?.toLongOrNull()
        val stsId = queryPairs["sts_id"]?.toLongOrNull()
        val intent = when (path.next()) {
            "organization" -> addOrganizationIntent(args)
            "inn" -> addInnIntent(args)
            "car" -> {
                // With a numeric car_id, addCarDocs pushes its own intents and this method returns
                // without adding. Without one, the STS adding screen opens instead.
                if (carId != null) {
                    addCarDocs(list, args, path, carId, stsId)
                    return
                }
                addStsIntent(args, queryPairs)
            }
            "dl" -> addDlIntent(args)
            else -> return
        }
        list.add(intent)
    }

    private fun addCarDocs(
        list: MutableList<Intent>,
        args: Bundle,
        path: Iterator<String>,
        carId: Long,
        stsId: Long?,
    ) {
        // Every branch except policy first stacks the car's transport screen and then the specific
        // screen. For example, profile/add/car/dc?car_id=5 yields the tab, transport 5 and DC 5.
        // Without a segment after car, only the profile tab remains.
        if (!path.hasNext()) return
        val intent = when (path.next()) {
            "policy" -> transportPolicyIntent(carId, args)
            "car_owner" -> {
                list.add(transportDocumentIntent(carId, args))
                // When sts_id is missing, car_owner leaves only the transport screen on top of the
                // tab.
                if (stsId == null) return
                profileDocumentIntent(stsId, DocumentType2.STS, args)
            }
            "dc" -> {
                list.add(transportDocumentIntent(carId, args))
                documentIntent(carId, DocumentType2.DC, args)
            }
            "pts" -> {
                list.add(transportDocumentIntent(carId, args))
                documentIntent(carId, DocumentType2.PTS, args)
            }
            "sts" -> {
                list.add(transportDocumentIntent(carId, args))
                addOnlyStsIntent(carId, args)
            }
            else -> return
        }
        list.add(intent)
    }

    private fun addEditDocs(
        list: MutableList<Intent>,
        args: Bundle,
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
    ) {
        if (!path.hasNext()) return
        // Maps the segment to the query key holding the document id and to its document type. Both
        // car_owner and sts read sts_id.
        val (idKey, docType) = when (path.next()) {
            "policy" -> "policy_id" to DocumentType2.GALMELOR
            "car_owner" -> "sts_id" to DocumentType2.STS
            "dc" -> "dc_id" to DocumentType2.DC
            "dl" -> "dl_id" to DocumentType2.DL
            "car" -> {
                // car acts as a prefix. With a numeric car_id, it stacks the transport screen and
                // recurses on the next segment, so edit/car/pts?car_id=5&pts_id=9 yields transport
                // 5 then PTS 9. Without car_id, the rest of the path is ignored.
                val carId = queryPairs["car_id"]?.toLongOrNull()
                if (carId != null) {
                    list.add(transportDocumentIntent(carId, args))
                    addEditDocs(list, args, path, queryPairs)
                }
                return
            }
            "inn" -> "inn_id" to DocumentType2.INN
            "pts" -> "pts_id" to DocumentType2.PTS
            "sts" -> "sts_id" to DocumentType2.STS
            "snils" -> "snils_id" to DocumentType2.SNILS
            "organization" -> "organization_id" to DocumentType2.ORGANIZATION
            "passport" -> "passport_id" to DocumentType2.PASSPORT
            else -> return
        }
        // A missing or non-numeric id adds nothing, so only the earlier screens open.
        val id = queryPairs[idKey]?.toLongOrNull() ?: return
        list.add(profileDocumentIntent(id, docType, args))
    }

    private fun talveVikIntents(
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
        args: Bundle,
    ): List<Intent> {
        // The fines tab comes first, followed by whatever chain of order, fine or prepay segments
        // addFineOrderIntents reads.
        return buildList {
            add(finesIntent(args))
            addFineOrderIntents(this, queryPairs, path, args)
        }
    }

    private fun addFineOrderIntents(
        list: MutableList<Intent>,
        queryPairs: Map<String, String?>,
        path: Iterator<String>,
        args: Bundle,
    ) {
        // Recurses after order and fine, so each further segment pushes another screen. A repeated
        // segment reuses the same single order_id or fine_id, and missing or non-numeric ids
        // become 0. prepay ends the chain, and an unknown segment stops it silently.
        if (!path.hasNext()) return
        when (path.next()) {
            "order" -> {
                val orderId = queryPairs["order_id"]?.toLongOrNull() ?: 0L
                list.add(orderDetailsIntent(orderId, args))
                addFineOrderIntents(list, queryPairs, path, args)
            }
            "fine" -> {
                val fineId = queryPairs["fine_id"]?.toLongOrNull() ?: 0L
                list.add(zenneRoIntent(fineId, args))
                addFineOrderIntents(list, queryPairs, path, args)
            }
            "prepay" -> {
                // fine_ids is used whenever present, even if none of its entries parse. For
                // example, fine_ids=abc&fine_id=3 gives an empty list; fine_id alone gives a
                // one-element list. Orders follow the same rule.
                val fines = queryPairs["fine_ids"]?.split(",")?.mapNotNull(String::toLongOrNull)
                    ?: queryPairs["fine_id"]?.toLongOrNull()?.let { listOf(it) }
                    ?: emptyList()
                val orders = queryPairs["order_ids"]?.split(",")?.mapNotNull(String::toLongOrNull)
                    ?: queryPairs["order_id"]?.toLongOrNull()?.let { listOf(it) }
                    ?: emptyList()
                list.add(prepayFinesIntent(DebtType.FINE, fines, orders, args))
            }
        }
    }

    private fun resolveIntents(args: Bundle, uri: Uri, userId: Int): List<Intent> {
        // The host check runs first, so a known host wins even when the path would also pass
        // isKnownPath. Otherwise the default tab plus the link in the web view from
        // trustedWebIntent opens.
        return when {
            isKnownHost(uri) -> hostIntents(args, uri, userId)
            isKnownPath(uri) -> pathDeeplinkIntents(args, uri, userId)
            else -> fallbackIntents(args, uri)
        }
    }

    private fun profileDocumentIntent(id: Long, docType: DocumentType2, args: Bundle): Intent {
        return ProfileCommonDocumentActivity.newIntentWithData(context, docType, id, args)
    }

    private fun settingsIntent(path: Iterator<String>, args: Bundle): Intent {
        // Each check consumes a segment whenever one remains, whether or not the earlier one
        // matched. settings/notification/push_details gives true, true, false.
        // settings/push_details gives false for notifications and consumes that segment, so push
        // details is false too.
        val openNotifications = path.hasNext() && path.next() == "notification"
        val openDetailedPushNotifications = path.hasNext() && path.next() == "push_details"
        val openNotificationsPermission = path.hasNext() && path.next() == "ask_permission"
        return SettingsActivity.createIntent(context, args, openNotifications, openDetailedPushNotifications, openNotificationsPermission)
    }

    private fun transportDocumentIntent(id: Long, args: Bundle): Intent {
        return ProfileCommonDocumentActivity.newIntentWithData(context, DocumentType2.TRANSPORT, id, args)
    }

    /**
     * Only links whose host is Host.APP are parsed further; any other host opens just the default
     * tab. The parameter named userId holds the whole User.
     */
    private fun appHostIntents(args: Bundle, uri: Uri, userId: User): List<Intent> {
        return buildList {
            when (uri.host) {
                Host.APP -> addAll(appIntents(args, uri, userId))
                else -> add(defaultIntent(args))
            }
        }
    }

    private fun registrationIntent(
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
        args: Bundle,
    ): Intent {
        // car_id must be numeric or it becomes null. Number and region pass through raw and are
        // null when absent. dlOnly is true when the next segment is dl.
        val vehicleId = queryPairs["car_id"]?.toLongOrNull()
        val vehicleNumber = queryPairs["vehicle_number"]
        val vehicleRegion = queryPairs["vehicle_region"]
        val dlOnly = path.hasNext() && path.next() == "dl"
        return RegistrationActivity.createIntent(context, args, vehicleId, vehicleNumber, vehicleRegion, dlOnly)
    }

    private fun appIntents(
        args: Bundle,
        uri: Uri,
        user: User,
    ): List<Intent> {
        val path = uri.pathSegments.iterator()
        val queryPairs = uri.queryParameterNames.associateWith { name -> uri.getQueryParameter(name) }
        return buildList {
            // The first segment picks the destination. Branches that produce one intent fall
            // through to add(singleIntent). Branches that produce a stack add it and use
            // return@buildList to skip that final add. An unknown or missing segment gives the
            // default tab.
            val singleIntent = if (path.hasNext()) {
                when (path.next()) {
                    "registration" -> registrationIntent(path, queryPairs, args)
                    "taxlist" -> {
                        addAll(taxListIntents(path, queryPairs, args))
                        return@buildList
                    }
                    "widgetlist" -> feedIntent(args)
                    "insurance" -> insuranceWebIntent(args, uri, user)
                    "finance" -> financeWebIntent(args, uri, user)
                    "help" -> helpIntent(args)
                    "profile" -> {
                        addAll(profileIntents(path, queryPairs, args))
                        return@buildList
                    }
                    "communal" -> {
                        addAll(communalIntents(args))
                        return@buildList
                    }
                    "communications" -> {
                        addAll(communicationsIntents(args, uri, user))
                        return@buildList
                    }
                    "webview" -> {
                        addAll(webViewIntents(args, uri))
                        return@buildList
                    }
                    "show_policy" -> {
                        addAll(showPolicyIntents(uri, args))
                        return@buildList
                    }
                    "sydavan_landing" -> {
                        addAll(sydavanLandingIntents(args))
                        return@buildList
                    }
                    "sydavan_signin" -> {
                        addAll(sydavanSignInIntents(path, args))
                        return@buildList
                    }
                    "talvevik" -> {
                        addAll(talveVikIntents(path, queryPairs, args))
                        return@buildList
                    }
                    "contact_form" -> {
                        addAll(contactFormIntents(args))
                        return@buildList
                    }
                    "share" -> shareIntent(args, uri)
                    "shareApp" -> shareAppIntent(args, uri)
                    "services" -> {
                        addAll(servicesIntents(args, path))
                        return@buildList
                    }
                    "fullscreen_stories" -> {
                        addAll(storiesIntents(queryPairs, args))
                        return@buildList
                    }
                    else -> defaultIntent(args)
                }
            } else {
                defaultIntent(args)
            }
            add(singleIntent)
        }
    }

    private fun profileTabIntent(args: Bundle): Intent {
        val additionalData = withAdditionalData(args)
        return MainActivity.createIntent(context, "tag_profile", additionalData)
    }

    private fun pathDeeplinkIntents(args: Bundle, uri: Uri, userId: Int): List<Intent> {
        // Segments are searched anywhere in the path, in a fixed priority, and only the first
        // match is used. A path that passes isKnownPath can still match none of them, for example
        // /a/taxes, and then yields an empty list.
        val pathSegments = uri.pathSegments
        return buildList {
            when {
                pathSegments.contains(Host.FINE) -> {
                    // The fine id pair is read from the last segment, which is not necessarily the
                    // one right after fine.
                    addAll(pathIntents(args, userId, pathSegments.last()))
                }

                pathSegments.contains("talvevik") -> {
                    add(finesIntent(args))
                }

                pathSegments.contains("tax") || pathSegments.contains("taxlist") -> {
                    // Any tax-related path opens only the taxes tab, with no document number; ids
                    // in the query are not read here.
                    add(taxesTabIntent(args, ""))
                }

                pathSegments.contains(Path.FUEL) -> {
                    add(fuelIntent(args))
                }

                pathSegments.contains(Host.APP) -> {
                    addAll(appDeeplinkIntents(args, userId, uri))
                }
            }
        }
    }

    private fun servicesIntents(args: Bundle, path: Iterator<String>): List<Intent> {
        return buildList {
            // The feed tab comes first. pay_by_order or search_inn adds one screen, and search_inn
            // opens the tax-document adder preset to passport.
            add(feedIntent(args))
            if (path.hasNext()) {
                when (path.next()) {
                    "pay_by_order" -> add(RenbeLixActivity.createIntent(context, args))
                    "search_inn" -> add(AddTaxDocsActivity.createIntent(context, args, type = TaxDocType.PASSPORT))
                }
            }
        }
    }

    private fun taxListIntents(
        path: Iterator<String>,
        queryPairs: Map<String, String?>,
        args: Bundle,
    ): List<Intent> {
        // With no further segment, only the taxes tab opens. Otherwise addTaxListDocs builds the
        // stack, and an unrecognised segment leaves the list empty.
        return buildList {
            if (path.hasNext()) {
                addTaxListDocs(this, queryPairs, path, args)
            } else {
                addTaxFallback(this, queryPairs, args)
            }
        }
    }

    // Puts the taxes tab first when nothing has been added yet.
    private fun addTaxFallback(
        list: MutableList<Intent>,
        queryPairs: Map<String, String?>,
        args: Bundle,
    ) {
        // Like addStsIntent, this honours only an exact true or false.
        val isRegistrationFlow = queryPairs["is_registration_flow"]?.toBooleanStrictOrNull() ?: false
        // The emptiness check stops a second tax or prepay segment from adding another tab.
        // taxlist/tax/tax therefore yields one tab and two detail screens; after an inn segment,
        // the list is already non-empty.
        if (list.isEmpty()) {
            list.add(taxesTabIntent(args, "", isRegistrationFlow))
        }
    }

    private fun addTaxListDocs(
        list: MutableList<Intent>,
        queryPairs: Map<String, String?>,
        path: Iterator<String>,
        args: Bundle,
    ) {
        if (!path.hasNext()) return
        when (path.next()) {
            "tax" -> {
                // A missing or non-numeric tax_id opens details for id 0. The method then
                // recurses, so several tax and inn segments can chain.
                val taxId = queryPairs["tax_id"]?.toLongOrNull() ?: 0L
                addTaxFallback(list, queryPairs, args)
                list.add(taxDetailsIntent(taxId, args))
                addTaxListDocs(list, queryPairs, path, args)
            }
            "inn" -> {
                // inn always pushes a new taxes tab carrying inn_number, or an empty string when
                // it is absent, even if a tab is already in the list.
                list.add(taxesTabIntent(args, queryPairs["inn_number"] ?: ""))
                addTaxListDocs(list, queryPairs, path, args)
            }
            "prepay" -> {
                // tax_ids is used whenever present, even if it parses to nothing; tax_id is read
                // only when tax_ids is absent.
                val taxIds = queryPairs["tax_ids"]?.split(",")?.mapNotNull(String::toLongOrNull)
                    ?: queryPairs["tax_id"]?.toLongOrNull()?.let { listOf(it) }
                    ?: emptyList()
                val innNumber = queryPairs["inn_number"]
                val passportNumber = queryPairs["passport_number"]
                val snilsNumber = queryPairs["snils_number"]
                // The first document present wins, in the order INN, passport, SNILS; its raw
                // query value becomes the document number.
                val taxDocument = when {
                    innNumber != null -> Tax.Document(Tax.Document.Type.INN, innNumber)
                    passportNumber != null -> Tax.Document(Tax.Document.Type.PASSPORT, passportNumber)
                    snilsNumber != null -> Tax.Document(Tax.Document.Type.SNILS, snilsNumber)
                    else -> null
                }
                // The styled dialog is used only when the prepay has neither tax ids nor a
                // document. The prepay segment ends the chain.
                val styledDialog = taxDocument == null && taxIds.isEmpty()
                addTaxFallback(list, queryPairs, args)
                list.add(taxPrepayIntent(taxIds, taxDocument, args, styledDialog))
            }
        }
    }

    private fun showPolicyIntents(uri: Uri, args: Bundle): List<Intent> {
        return buildList {
            // The tab depends on whether any path segment equals profile, not on its position.
            add(if (uri.pathSegments.contains(Path.PROFILE)) profileTabIntent(args) else mainIntent(args))
            // Both URLs are cut from the raw link text with substringBetween, each using the other
            // parameter's name as the end marker. The policy screen is added only when isHttpLink
            // accepts both.
            val preview = uri.toString().substringBetween("url_preview=", "&url_download=")
            val download = uri.toString().substringBetween("url_download=", "&url_preview=")
            if (preview.isHttpLink() && download.isHttpLink()) {
                add(ShowPolicyActivity.createIntent(context, preview, download))
            }
        }
    }

    private fun utmSource(uri: Uri): String? {
        return uri.getQueryParameter("utm_source")
    }

    private fun taxDetailsIntent(taxId: Long, args: Bundle): Intent {
        return TaxDetailsActivity.createIntent(context, taxId, args)
    }

    private fun hostIntents(
        args: Bundle,
        uri: Uri,
        userId: Int,
    ): List<Intent> {
        // Order matters. The user check runs first, so a link without a matching userId goes to
        // the browser even on a known host. Next, isInternalOpen links get the main screen plus
        // BrowserLauncher.fallbackIntent. Only after that does the host pick a screen, and
        // Host.COMMUNICATIONS pushes two.
        return when {
            isOtherUserLink(uri, userId) -> mainAndLinkIntents(args, uri)
            uri.isInternalOpen() -> externalLinkIntents(args, uri)
            else -> buildList {
                when (uri.host) {
                    Host.GALMELOR -> add(galmelorIntent(args, uri))
                    Host.FINANCE -> add(financeIntent(args, uri))
                    Host.COMMUNICATIONS -> addAll(notificationsIntents(args, uri))
                    Host.INSURANCE -> add(galmelorIntent(args, uri))
                    else -> Unit
                }
            }
        }
    }

    /**
     * docNumber and isRegistrationFlow sit beside extra_additional_data in the outer bundle;
     * callers pass an empty docNumber when no document is known.
     */
    private fun taxesTabIntent(args: Bundle, docNumber: String, isRegistrationFlow: Boolean = false): Intent {
        val additionalData = withAdditionalData(args).apply {
            putAll(
                bundleOf(
                    "extra_deeplink_doc_number" to docNumber,
                    "extra_is_registration_flow" to isRegistrationFlow,
                )
            )
        }
        return MainActivity.createIntent(context, "tag_taxes", additionalData)
    }

    private fun addOnlyStsIntent(carId: Long, args: Bundle): Intent {
        return AddOnlyStsActivity.createIntent(context, carId, args)
    }

    private fun shareIntent(args: Bundle, uri: Uri): Intent {
        // The url query parameter replaces the default share link. The tab depends only on the
        // flavor: taxes for the taxes app, fines otherwise.
        val shareLink = uri.getQueryParameter("url") ?: context.getString(R.string.share_app_default_url)
        val tabTag = if (flavorProvider.isTaxesApp()) "tag_taxes" else "tag_fines"
        val additionalData = withAdditionalData(args).apply {
            putAll(
                bundleOf(
                    "EXTRA_NOTIFICATION_SHARE_LINK" to shareLink,
                )
            )
        }
        return MainActivity.createIntent(context, tabTag, additionalData)
    }

    private fun taxPrepayIntent(
        taxIds: List<Long>,
        taxDocument: Tax.Document?,
        args: Bundle,
        styledDialog: Boolean,
    ): Intent {
        return PrepayActivity.createIntent(
            context,
            DebtType.TAX,
            taxIds = taxIds,
            docId = taxDocument,
            page = R.string.event_notification,
            pageNumber = R.string.event_card_click,
            styledDialog = styledDialog,
            additionalData = args,
        )
    }

    private fun shareAppIntent(args: Bundle, uri: Uri): Intent {
        // Always shares the default link. type must equal taxes exactly to pick the taxes tab; an
        // absent or different type gives the fines tab.
        val shareLink = context.getString(R.string.share_app_default_url).orEmpty()
        val type = uri.getQueryParameter("type")
        val tabTag = if (type.equals("taxes")) "tag_taxes" else "tag_fines"
        val additionalData = withAdditionalData(args).apply {
            putAll(
                bundleOf(
                    "EXTRA_NOTIFICATION_SHARE_LINK" to shareLink,
                )
            )
        }
        return MainActivity.createIntent(context, tabTag, additionalData)
    }

    /**
     * Pairs the main screen with BrowserLauncher.browsableIntent for the original uri.
     */
    private fun mainAndLinkIntents(args: Bundle, uri: Uri): List<Intent> {
        return listOf(
            mainIntent(args),
            BrowserLauncher.browsableIntent(uri),
        )
    }

    private fun trustedWebIntent(args: Bundle, url: String): Intent {
        return TrustedWebViewActivity.createIntent(context, url, args = args)
    }

    /**
     * Wraps args as one nested Bundle under extra_additional_data. Callers add their own keys to
     * the new outer bundle, so args itself is not modified here.
     */
    private fun withAdditionalData(args: Bundle): Bundle {
        return bundleOf("extra_additional_data" to args)
    }

    private fun fallbackIntents(args: Bundle, uri: Uri): List<Intent> {
        return listOf(
            defaultIntent(args),
            trustedWebIntent(args, uri.toString())
        )
    }

    private fun communalIntents(args: Bundle): List<Intent> {
        return listOf(
            mainIntent(args),
            CommunalActivity.createIntent(context)
        )
    }

    /**
     * Uses the original link unchanged, unlike communicationsIntents, which rebuilds the link on
     * Link.COMMUNICATIONS and passes it through buildSignedUrl.
     */
    private fun notificationsIntents(args: Bundle, uri: Uri): List<Intent> {
        return listOf(
            mainIntent(args),
            UserNotificationsActivity.createIntent(context, uri.toString()),
        )
    }

    private fun webNotificationIntent(args: Bundle, notificationUrl: String): Intent {
        // The raw link string, not the parsed uri, goes under EXTRA_NOTIFICATION_WEB_URL, and no
        // tab tag is given.
        val additionalData = withAdditionalData(args).apply { putString("EXTRA_NOTIFICATION_WEB_URL", notificationUrl) }
        return MainActivity.createIntent(context, null, additionalData)
    }

    private fun communicationsIntents(
        args: Bundle,
        uri: Uri,
        user: User,
    ): List<Intent> {
        val link = appendQueryToLink(uri, Link.COMMUNICATIONS)
        val url = user.buildSignedUrl(link)
        return listOf(
            mainIntent(args),
            UserNotificationsActivity.createIntent(context, url),
        )
    }

    private fun externalLinkIntents(args: Bundle, uri: Uri): List<Intent> {
        return listOf(
            mainIntent(args),
            BrowserLauncher.fallbackIntent(context, uri.toString())
        )
    }

    private fun contactFormIntents(args: Bundle): List<Intent> {
        return listOf(
            mainIntent(args),
            ContactFormActivity.createIntent(context, true),
        )
    }

    private fun feedIntent(args: Bundle): Intent {
        val additionalData = withAdditionalData(args)
        return MainActivity.createIntent(context, "tag_feed", additionalData)
    }

    private fun defaultIntent(args: Bundle): Intent {
        // The taxes flavor is checked before the super app; any other flavor gets the fines tab.
        // This is the first screen for app-scheme links and fallbacks.
        return if (flavorProvider.isTaxesApp()) {
            taxesTabIntent(args, "")
        } else if (flavorProvider.isSuperApp()) {
            mainIntent(args)
        } else {
            finesIntent(args)
        }
    }

    private fun isKnownPath(uri: Uri): Boolean {
        // Runs a prefix test on the path string, so /a/taxes and /application also pass. A null
        // path counts as unknown.
        return uri.path?.let { path ->
            path.startsWith(Path.FINE_LIST) || path.startsWith(Path.FINE_DETAILS) ||
                    path.startsWith(Path.TAX_LIST) || path.startsWith(Path.TAX) || path.startsWith("/app")
        } ?: false
    }

    private fun financeIntent(args: Bundle, uri: Uri): Intent {
        val additionalData = withAdditionalData(args).apply {
            putAll(
                bundleOf(
                    "argument_url" to uri.toString(),
                )
            )
        }
        return MainActivity.createIntent(context, "tag_finance", additionalData)
    }

    private fun isKnownHost(uri: Uri): Boolean {
        // Exact, case-sensitive match against the four web hosts; APP and FINE are path names and
        // are not checked here.
        return when (uri.host) {
            Host.GALMELOR -> true
            Host.FINANCE -> true
            Host.COMMUNICATIONS -> true
            Host.INSURANCE -> true
            else -> false
        }
    }

    /**
     * Mirrors insuranceWebIntent with Link.FINANCE and the tag_finance tab;
     * argument_add_credentials is again false.
     */
    private fun financeWebIntent(args: Bundle, uri: Uri, user: User): Intent {
        val link = appendQueryToLink(uri, Link.FINANCE)
        val url = user.buildSignedUrl(link)
        val additionalData = withAdditionalData(args).apply {
            putAll(
                bundleOf(
                    "argument_url" to url,
                    "argument_add_credentials" to false,
                )
            )
        }
        return MainActivity.createIntent(context, "tag_finance", additionalData)
    }

    /**
     * The first four are path prefixes for isKnownPath; PROFILE and FUEL are compared with whole
     * path segments.
     */
    private object Path {
        const val FINE_LIST = "/a/talvevik"
        const val FINE_DETAILS = "/a/fine"
        const val TAX_LIST = "/a/taxlist"
        const val TAX = "/a/tax"
        const val PROFILE = "profile"
        const val FUEL = "fuel"
    }

    /**
     * The first four are compared with uri.host. APP is compared both with the host of app-scheme
     * links and with path segments, and FINE only with path segments.
     */
    private object Host {
        const val GALMELOR = "galmelor.penaltyhub.example"
        const val FINANCE = "finance.penaltyhub.example"
        const val COMMUNICATIONS = "communications.penaltyhub.example"
        const val INSURANCE = "insurance.penaltyhub.example"
        const val APP = "app"
        const val FINE = "fine"
    }

    /**
     * These are base URLs onto which appendQueryToLink appends the incoming query.
     */
    private object Link {
        const val INSURANCE = "https://insurance.penaltyhub.example"
        const val COMMUNICATIONS = "https://communications.penaltyhub.example"
        const val FINANCE = "https://finance.penaltyhub.example"
        const val WEB_VIEW = "https://penaltyhub.example/app/webview"
    }

    fun hasTaxlist(link: String?): Boolean {
        if (link == null) return false
        val uri = link.toUri()
        // Strips /a/ from TAX_LIST to get the segment name and looks for it anywhere in the path
        // of an app-scheme link.
        return uri.isAppScheme() && Path.TAX_LIST.removePrefix("/a/") in uri.pathSegments
    }

    fun taxIdsFromLink(link: String): List<Long> {
        val uri = link.toUri()
        if (!uri.isAppScheme()) return emptyList()
        // Collects tax_id first, then each numeric entry of tax_ids, and drops duplicates while
        // keeping first order, so tax_id=5&tax_ids=3,5,x gives [5, 3]. Non-app-scheme links give
        // an empty list.
        val taxIds = buildList {
            uri.getQueryParameter("tax_id")?.toLongOrNull()?.let { add(it) }
            uri.getQueryParameter("tax_ids")?.split(",")?.map(String::toLongOrNull)?.forEach {
                it?.let { add(it) }
            }
        }
        return taxIds.distinct()
    }

    /**
     * Looks only at the last path segment, case-sensitively. last() throws on a uri without path
     * segments, so callers must pass a uri with at least one.
     */
    fun diagnosticsAction(uri: Uri): DiagnosticsAction? = when (uri.pathSegments.last()) {
        "token"    -> DiagnosticsAction.SEND_TOKEN
        "sendLogs" -> DiagnosticsAction.SEND_LOGS
        else       -> null
    }

    enum class DiagnosticsAction { SEND_TOKEN, SEND_LOGS }

    fun route(
        user: User,
        link: String,
        additionalData: Bundle = bundleOf(),
    ): List<Intent> {
        val uri = link.toUri()
        // A new default bundle is created on each call. A caller's bundle is written to directly,
        // getting extra_source (null when there is no utm_source), and that same bundle is then
        // passed as args to every intent.
        additionalData.putString("extra_source", utmSource(uri))
        // The checks run in order. https links marked external get the main screen and the
        // browser. App-scheme links are routed by host. Service or partner links go through
        // resolveIntents with the numeric user id. Anything else opens MainActivity with the raw
        // link as a web-notification URL.
        return when {
            uri.isHttpsUri() && uri.isExternalOpen() -> mainAndLinkIntents(additionalData, uri)
            uri.isAppScheme() -> appHostIntents(additionalData, uri, user)
            uri.isServiceHost() || uri.isPartnerUri() -> resolveIntents(additionalData, uri, user.id)
            else -> listOf(webNotificationIntent(additionalData, link))
        }
    }

}
