/*
 * Stand-in for the app's servers (tests and the start command only, never part of the app):
 * routes each request the app makes - api/FinesApi (under /105/api/) and api/AutoPaymentApi
 * (under /payment/) - to StandInStore and answers in the JSON shapes the app's response classes
 * read. Only endpoints a job calls are served; anything else answers 404.
 *
 * The caller's user: query parameter userId (or header X-User-Id), as newuser returned it;
 * optional salt (query salt / header X-User-Salt) must match; deviceId (query / header
 * X-Device-Id) is remembered for the account-transfer code. Errors answer 4xx with the app's
 * Error shape {errorCode, errorName, errorDesc}; errorCode is the HTTP status unless the app
 * branches on a code of its own (StandInStore.Failure.errorCode).
 */
package stubs.server

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class StandInDispatcher(val store: StandInStore, private val webBase: () -> String) : Dispatcher() {

    /** What a handler sees: the user (null only for newuser), path groups, query and form fields. */
    class Call(val user: Rec?, val groups: List<String>, val url: HttpUrl, val form: HttpUrl, val body: ByteArray = ByteArray(0), val json: Map<String, Any?> = emptyMap(), val contentType: String? = null) {
        /** One part of a multipart body: its file name, content type and bytes. */
        class Part(val fileName: String?, val type: String?, val bytes: ByteArray)

        /** A multipart body's parts by their form-data name (none for another body). */
        fun parts(): Map<String, Part> {
            val boundary = contentType?.toMediaTypeOrNull()?.parameter("boundary") ?: return emptyMap()
            val parts = mutableMapOf<String, Part>()
            MultipartReader(okio.Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    parts[name] = Part(Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1), part.headers["Content-Type"], part.body.readByteArray())
                }
            }
            return parts
        }

        fun query(name: String) = url.queryParameter(name)
        fun field(name: String) = form.queryParameter(name)
        fun fields(): Map<String, String> = form.queryParameterNames.associateWith { form.queryParameter(it).orEmpty() }
        fun id(i: Int = 0) = groups[i].toLong()
        fun ids() = url.queryParameterValues("ids[]").mapNotNull { it?.toLongOrNull() }
        val me: Rec get() = user!!
    }

    private class Route(val method: String, val path: Regex, val anonymous: Boolean, val handle: (Call) -> Any?)

    private val api = mutableListOf<Route>()
    private val payment = mutableListOf<Route>()

    private fun MutableList<Route>.on(method: String, path: String, anonymous: Boolean = false, handle: (Call) -> Any?) =
        add(Route(method, Regex(path.replace("{id}", "(\\d+)").replace("{s}", "([^/]+)")), anonymous, handle))

    init {
        // sign-up and start-up
        api.on("POST", "newuser", anonymous = true) { c -> store.createUser(c.field("adid")).let { mapOf("userId" to it["userId"], "salt" to it["salt"]) } }
        api.on("POST", "appVersion") { c -> c.me["_appVersion"] = c.field("appVersion"); null }
        api.on("GET", "feature") { c -> mapOf("features" to seedList("features").filter { (it as Number).toInt() !in store.closedFeatures(c.me) }.map { mapOf("id" to it) }) }
        // a feature's banner closed by the user (form id): kept in the user's "closedFeatures", no longer sent to them
        api.on("POST", "feature/close") { c -> store.closedFeatures(c.me) += c.field("id")?.toIntOrNull() ?: throw StandInStore.Failure(400, "no_feature", "Feature id is required"); null }
        api.on("GET", "feature/{id}") { c -> mapOf("featureData" to seedMap("featureData")[c.groups[0]]) }
        api.on("GET", "settings") { _ -> mapOf("result" to seedMap("settings")) }
        api.on("GET", "offer") { c -> mapOf("offers" to seedList("offers").filter { (it as Map<*, *>)["id"].toString().toDouble().toInt() !in store.viewedOffers(c.me) }) }
        api.on("GET", "sale-placement/select/{id}") { c -> seedMap("salePlacements")[c.groups[0]] ?: emptyMap<String, Any>() }
        api.on("GET", "profile") { c -> mapOf("profiles" to listOfNotNull(store.profileOf(c.me)?.let(store::profileJson))) }
        api.on("POST", "profile") { c -> mapOf("profile" to store.profileJson(store.createProfile(c.me))) }
        // registration: car by plate + STS, licence, organization, transfer
        api.on("POST", "profile/{id}/document") { c -> mapOf("profileDocument" to store.profileDocument(c.me, c.id())) }
        api.on("POST", "profile/{id}/car") { c ->
            val car = store.addCar(c.me, c.id(), c.field("vehiclePlateNumber"), c.field("vehiclePlateRegion"), c.field("stsNumber"), c.field("organizationId")?.toLongOrNull())
            mapOf("car" to store.carJson(car))
        }
        api.on("POST", "car/by/grz") { c ->
            val profileId = c.field("profileId")?.toLongOrNull() ?: throw StandInStore.Failure(400, "no_profile", "profileId is required")
            mapOf("car" to store.carJson(store.findCarByPlate(c.me, profileId, c.field("vehiclePlateNumber"), c.field("vehiclePlateRegion"))))
        }
        api.on("PATCH", "profile/car/{id}") { c -> mapOf("car" to store.carJson(store.updateCar(c.me, c.id(), c.fields()))) }
        api.on("DELETE", "profile/car/{id}") { c -> store.deleteCar(c.me, c.id()); null }
        api.on("POST", "profile/car/{id}/sts") { c -> mapOf("sts" to store.addSts(c.me, c.id(), c.fields())) }
        api.on("PATCH", "profile/car/sts/{id}") { c -> mapOf("sts" to store.updateSts(c.me, c.id(), c.fields())) }
        // OSAGO policies tracked per car plate (JSON bodies)
        api.on("GET", "insurance/v2/mapi/document-banner/car-plates-policies-statuses") { c -> mapOf("items" to store.policyStatuses(c.me)) }
        api.on("GET", "insurance/v2/mapi/policy/{s}/list") { c -> mapOf("items" to store.policiesOf(c.me, c.groups[0])) }
        api.on("POST", "insurance/v2/mapi/rsa/add-policy") { c -> store.addPolicy(c.me, c.json); null }
        api.on("POST", "insurance/v2/mapi/rsa/edit-policy") { c -> store.editPolicy(c.me, c.json); null }
        api.on("POST", "insurance/v2/mapi/rsa/remove-policy") { c -> store.removePolicy(c.me, c.json); null }
        // the feed's OSAGO widget: «Полис не подходит к автомобилю» (JSON {policyNumber}); a car (form vehiclePlate) out of the reminders and back
        api.on("POST", "insurance/v2/mapi/rsa/invalidate-policy") { c -> store.invalidatePolicy(c.me, c.json["policyNumber"]?.toString()); null }
        api.on("POST", "galmelor/insurance/request/vehicle/delete") { c -> store.setVehicleRemoved(c.me, c.field("vehiclePlate"), true); null }
        api.on("POST", "galmelor/insurance/request/vehicle/restore") { c -> store.setVehicleRemoved(c.me, c.field("vehiclePlate"), false); null }
        // the STS screen's model field: the catalogue's brands, then a brand's models (seed "carBrands"); the owner's address suggestions (seed "addresses")
        api.on("GET", "car/brands") { _ -> mapOf("brands" to store.carBrands()) }
        api.on("GET", "car/models") { c -> mapOf("models" to store.carModels(c.query("brand_id")?.toIntOrNull() ?: -1).map { mapOf("id" to it["id"], "name" to it["name"]) }) }
        api.on("GET", "profile/autocomplete/address") { c -> mapOf("options" to store.searchAddresses(c.query("query"))) }
        // the car's owner (STS screen)
        api.on("POST", "profile/car/{id}/owner") { c -> mapOf("carOwner" to store.addOwner(c.me, c.id(), c.fields())) }
        api.on("PATCH", "profile/car/owner/{id}") { c -> mapOf("carOwner" to store.updateOwner(c.me, c.id(), c.fields())) }
        // PTS / diagnostic card
        api.on("POST", "profile/car/{id}/pts") { c -> mapOf("pts" to store.addPts(c.me, c.id(), c.fields())) }
        api.on("PATCH", "profile/car/pts/{id}") { c -> mapOf("pts" to store.updatePts(c.me, c.id(), c.fields())) }
        api.on("POST", "profile/car/{id}/diagnosticCard") { c -> mapOf("diagnosticCard" to store.addDc(c.me, c.id(), c.field("cardNumber"), c.field("issueDate"))) }
        api.on("PUT", "profile/car/diagnosticCard/{id}") { c -> mapOf("diagnosticCard" to store.updateDc(c.me, c.id(), c.field("cardNumber"), c.field("issueDate"))) }
        api.on("POST", "pushNotification/addSts") { c -> c.me["_stsReminder"] = c.query("car_id"); null }
        api.on("GET", "organization/by/car") { c ->
            val org = store.organizationOfCar(c.me, c.query("carId")?.toLongOrNull() ?: -1)
            mapOf("organization" to org, "title" to org?.get("name"), "subtitle" to org?.get("inn"))
        }
        api.on("POST", "profile/{id}/organization") { c -> mapOf("profileOrganization" to store.addOrganization(c.me, c.id(), c.fields())) }
        // organizations: the registry's search by name or INN, deleting one of the user's
        api.on("GET", "organization/search") { c -> mapOf("organizations" to store.searchOrganizations(c.query("q"))) }
        api.on("DELETE", "profile/organization/{id}") { c -> store.deleteOrganization(c.me, c.id()); null }
        api.on("POST", "profile/document/{id}/driverLicense") { c -> mapOf("driverLicense" to store.addDriverLicense(c.me, c.id(), c.field("driverLicense"))) }
        api.on("GET", "userTransfer/status") { c -> store.transferStatus(c.me) }
        api.on("POST", "userTransfer/start") { c -> store.startTransfer(c.me, c.field("fromUserId")?.toLongOrNull() ?: -1, c.field("code")); null }
        api.on("POST", "pushNotification/state") { c -> c.me["_pushEnabled"] = c.field("isEnabled") == "true"; null }
        // fines and orders per document
        api.on("GET", "talveVik/by/{s}/{id}(?:/.*)?") { c -> store.finesOfDocument(c.me, c.groups[0], c.id(1)) }
        api.on("GET", "preload") { c ->
            val empty = store.profileOf(c.me)?.let(store::profileJson)?.let { p ->
                (p["cars"] as List<*>).isEmpty() && (p["profileDocuments"] as List<*>).all { d -> d is Map<*, *> && listOf("driverLicenses", "inns", "passports", "snilss").all { (d[it] as List<*>).isEmpty() } }
            } ?: true
            mapOf("talvevik" to true, "taxeslist" to true, "wait" to 0, "emptyData" to empty)
        }
        api.on("GET", "fine") { c -> mapOf("fine" to store.fine(c.me, c.query("fine")?.toLongOrNull() ?: -1)) }
        api.on("POST", "fine/{id}/close") { c -> store.closeFine(c.me, c.id()); null }
        // a fine's order (accrual): its details, its "move to paid"
        api.on("GET", "order") { c -> mapOf("order" to store.order(c.me, c.query("id")?.toLongOrNull() ?: -1)) }
        api.on("POST", "order/{id}/close") { c -> store.closeOrder(c.me, c.id()); null }
        // fine details: the addresses of the fine's photos (names kept in its "_photos", under web/photos/)
        api.on("GET", "photo") { c -> mapOf("photos" to (store.fine(c.me, c.query("fineId")?.toLongOrNull() ?: -1)["_photos"] as? List<*>).orEmpty().map { webBase() + "photos/" + it }) }
        api.on("GET", "payment/types") { _ ->
            val types = seedMap("paymentTypes")
            mapOf("availablePaymentTypes" to (types["available"] ?: listOf("CARD")), "activePaymentTypes" to (types["active"] ?: listOf("CARD")))
        }
        // the survey bottom sheet the server has for a screen (seed "customPopups", by screen)
        api.on("GET", "customPopup") { c -> seedMap("customPopups")[c.query("appScreen")]?.let { mapOf("customPopup" to it) } ?: emptyMap<String, Any>() }
        // a survey's answers (JSON {id, results}), kept in the user's "surveyResults"
        api.on("POST", "customPopup") { c -> store.keep(c.me, "surveyResults", c.json); null }
        // the pop-ups the seed has for a screen, each until the user has been shown it (its eventOnShow among the user's "userActions")
        api.on("GET", "popUps") { c ->
            val shown = (c.me["userActions"] as List<*>?).orEmpty().map { (it as Map<*, *>)["Название"] }
            mapOf("popups" to (seedMap("popups")[c.query("appScreen")] as List<*>?).orEmpty().filter { (it as Map<*, *>)["eventOnShow"] !in shown })
        }
        api.on("GET", "contextOffer") { _ -> mapOf("contextOffers" to emptyList<Any>()) }
        // the OSAGO offer: a car's policy number (form fields series, number), the offer marked viewed
        api.on("POST", "profile/car/{id}/policy") { c -> mapOf("policy" to store.addCarPolicy(c.me, c.id(), c.fields())) }
        api.on("PUT", "profile/car/policy/{id}") { c -> mapOf("policy" to store.updateCarPolicy(c.me, c.id(), c.fields())) }
        // the policy edit screen: a photo (multipart policyId, image) kept with the policy and served at web/policy-photos/<id>.<ext>, a photo deleted, the policy deleted
        api.on("POST", "insurance/policy/photo") { c ->
            val parts = c.parts()
            val image = parts["image"] ?: throw StandInStore.Failure(400, "no_image", "No image")
            val policyId = parts["policyId"]?.bytes?.let { String(it).toLongOrNull() } ?: -1
            mapOf("policy" to store.addPolicyPhoto(c.me, policyId, image.fileName, image.type, image.bytes, webBase() + "policy-photos/"))
        }
        api.on("DELETE", "insurance/policy/photo") { c -> mapOf("policy" to store.deletePolicyPhoto(c.me, c.query("id")?.toLongOrNull() ?: -1)) }
        api.on("DELETE", "profile/car/policy/{id}") { c -> store.deleteCarPolicy(c.me, c.id()); null }
        api.on("POST", "offer/userViewed") { c -> store.markOfferViewed(c.me, c.field("offerId")); null }
        // the feed: the widgets of the seed
        api.on("GET", "widgetList") { c -> listOfNotNull(store.galmelorWidget(c.me)) + seedList("widgets") } // the OSAGO widget of the user's cars first
        api.on("GET", "widgetList/{s}") { c -> mapOf("widgets" to (seedMap("screenWidgets")[c.groups[0]] ?: emptyList<Any>())) } // a screen's widgets (seed "screenWidgets")
        api.on("GET", "widgets/by/{s}") { _ -> emptyMap<String, Any>() }
        // OSAGO expiry notifications per car plate (one vehiclePlates[] field per plate)
        api.on("POST", "galmelor/insurance/request/notifications/disableVehicles") { c -> store.setPlateNotifications(c.me, c.form.queryParameterValues("vehiclePlates[]").filterNotNull(), false); null }
        api.on("POST", "galmelor/insurance/request/notifications/enableVehicles") { c -> store.setPlateNotifications(c.me, c.form.queryParameterValues("vehiclePlates[]").filterNotNull(), true); null }
        api.on("GET", "insurance/v2/mapi/notifications") { c -> store.notificationSettings(c.me) }
        api.on("PATCH", "insurance/v2/mapi/notifications") { c -> store.updateNotificationSetting(c.me, c.json) }
        // full-screen stories of a place in the app (none in the seed; a test gives them)
        api.on("GET", "fullscreenStories") { c -> seedMap("fullscreenStories")[c.query("source")] ?: mapOf("fullscreenStories" to emptyList<Any>()) }
        // the review dialog's feedback text, kept with the user
        api.on("POST", "feedbackSend") { c ->
            @Suppress("UNCHECKED_CAST") (c.me.getOrPut("feedback") { mutableListOf<String>() } as MutableList<String>) += c.field("text").orEmpty(); null
        }
        // a story's «add e-mail» link: the dialog's texts for its source (seed "pullEmail"); the sources asked for are kept in "pullEmailSources"
        api.on("GET", "pullEmail") { c ->
            store.keep(c.me, "pullEmailSources", c.query("source"))
            mapOf("content" to (seedMap("pullEmail")[c.query("source")] ?: throw StandInStore.Failure(404, "not_found", "No e-mail offer for this source")))
        }
        api.on("GET", "notification/stat/count/all") { _ -> mapOf("count" to 0, "url" to webBase() + "notifications") }
        // taxes and tax documents
        api.on("GET", "tax/taxesList") { c -> mapOf("taxes" to store.taxesOf(c.me, c.query("type"))) }
        api.on("GET", "unitedTaxes") { _ -> mapOf("unitedTaxes" to emptyList<Any>()) }
        api.on("GET", "tax") { c -> mapOf("tax" to store.taxJson(store.tax(c.me, c.query("taxId")?.toLongOrNull() ?: -1))) }
        api.on("POST", "tax/forcePaid") { c -> store.markTaxPaid(c.me, c.field("taxId")?.toLongOrNull() ?: -1); null }
        // the tax feedback form (seed "taxFeedback") and the messages sent from it, kept in the user's "taxFeedback"
        api.on("GET", "tax/feedback") { _ -> seedMap("taxFeedback") }
        api.on("POST", "tax/feedback") { c -> store.keep(c.me, "taxFeedback", c.field("message")); null }
        api.on("POST", "tax/forceDeleted") { c -> store.markTaxDeleted(c.me, c.field("taxId")?.toLongOrNull() ?: -1); null }
        for ((kind, name) in listOf("inn" to "inn", "passport" to "passport", "snils" to "snils")) {
            api.on("POST", "profile/document/{id}/$name") { c -> mapOf(kind to store.addTaxDocument(c.me, kind, c.id(), c.fields())) }
            api.on("DELETE", "profile/document/$name/{id}") { c -> store.deleteDocument(c.me, kind, c.id()); null }
        }
        // tax-service account: the contacts it keeps, registration
        api.on("GET", "sydavan") { c -> store.sydavanContacts(c.me) }
        api.on("POST", "sydavan") { c -> store.registerSydavan(c.me, c.fields(), webBase() + "sydavan/terms") }
        // hidden INNs: INNs found for the user that the user has not added
        api.on("GET", "hasHiddenInnsWithUnpaidTaxes") { c -> mapOf("result" to store.hiddenInnsWithUnpaidTaxes(c.me).isNotEmpty()) }
        api.on("GET", "hiddenInnsContent") { _ -> seedMap("hiddenInnsContent") }
        // editing an INN, passport or SNILS
        for ((kind, name) in listOf("inn" to "inn", "passport" to "passport", "snils" to "snils")) {
            api.on("PUT", "profile/document/$name/{id}") { c -> mapOf(kind to store.updateTaxDocument(c.me, kind, c.id(), c.fields())) }
        }
        api.on("PUT", "profile/document/driverLicense/{id}") { c -> mapOf("driverLicense" to store.updateDriverLicense(c.me, c.id(), c.fields())) }
        api.on("DELETE", "profile/document/driverLicense/{id}") { c -> store.deleteDocument(c.me, "dl", c.id()); null }
        // paying: card payment, its page, status, finish / cancel
        api.on("POST", "v1/payment/card") { c ->
            val ids = c.form.queryParameterValues("ids[]").mapNotNull { it?.toLongOrNull() }
            val payment = store.createPayment(c.me, c.field("type"), ids, c.fields())
            store.public(payment) + mapOf("gateURL" to webBase() + "gate/" + payment["paymentId"], "is3ds" to false)
        }
        // a debt found by its UIN
        api.on("GET", "fine/uinInfo") { c -> mapOf("fine" to store.public(store.fineByUin(c.me, c.query("uin"))), "order" to null, "profile" to store.profileOf(c.me)?.let(store::profileJson)) }
        api.on("GET", "tax/uinInfo") { c -> mapOf("tax" to store.taxJson(store.taxByUin(c.me, c.query("uin"))), "profile" to store.profileOf(c.me)?.let(store::profileJson)) }
        // checkout data: payer, amounts with fee, payment system and its merchants
        api.on("GET", "v1/payment/fio-for-ordinances") { c -> store.payerOf(c.me, c.query("type"), c.ids()) }
        api.on("GET", "v1/payment/amount-for-ordinances") { c -> store.amountsFor(c.me, c.query("type"), c.ids(), c.query("partialAmount")?.toLongOrNull() ?: 0) }
        api.on("GET", "v1/payment/payment-system-for-ordinances") { c -> store.paymentSystemFor(c.me, c.query("type"), c.ids()) }
        // a single tax's checkout: the payees of the taxes (ids comma-separated) with their requisites
        api.on("GET", "payee/info/{s}/taxes") { c -> mapOf("payees" to store.payeesOf(c.me, c.groups[0].split(",").mapNotNull { it.trim().toLongOrNull() })) }
        api.on("GET", "v1/payment/active-mobile-merchants") { c ->
            seedMap("payment").let { p -> mapOf("activeMerchants" to (p["merchants"] as? Map<*, *>)?.get(c.query("paymentSystem")).let { it ?: emptyList<Any>() }, "cardAuthMethods" to p["cardAuthMethods"]) }
        }
        // the payment order of a paid debt
        api.on("GET", "payment/paymentOrderFileStatus") { c -> mapOf("ppStatus" to store.paymentOrderStatus(c.me, c.query("type"), c.query("fineId")?.toLongOrNull() ?: -1)) }
        api.on("GET", "payment/paymentOrderFile") { c -> store.requestPaymentOrder(c.me, c.query("type"), c.query("fineId")?.toLongOrNull() ?: -1); null }
        // SBP: the bank list and an SBP payment (its link is the payment page the bank app confirms)
        api.on("GET", "payment/sbp/banks") { _ -> mapOf("banks" to seedList("sbpBanks")) }
        api.on("POST", "payment/sbp") { c ->
            val ids = c.field("fineIds").orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
            val payment = store.createPayment(c.me, c.field("type"), ids, c.fields()).also { it["_method"] = "sbp" }
            store.public(payment) + mapOf("paymentLink" to webBase() + "gate/" + payment["paymentId"], "paymentSystem" to "SBP")
        }
        // the payment success screen's offers (seed "callToActions")
        api.on("GET", "payment/callToAction") { _ -> mapOf("items" to seedList("callToActions")) }
        api.on("GET", "payment/status") { c -> mapOf("paymentStatus" to store.payment(c.me, c.query("paymentId")?.toLongOrNull() ?: -1)["_status"]) }
        api.on("POST", "v1/payment/finish") { c -> store.payment(c.me, c.field("paymentId")?.toLongOrNull() ?: -1); null }
        api.on("POST", "v1/payment/cancel") { c -> store.cancelPayment(c.me, c.field("paymentId")?.toLongOrNull() ?: -1); null }
        // communal request: the visit of the thanks screen is counted per user
        api.on("POST", "communal/visit") { c -> c.me["_communalVisits"] = ((c.me["_communalVisits"] as? Int) ?: 0) + 1; null }
        // fuel ordering: phone, SMS PIN (checked here), status, order
        api.on("POST", "gas/user/init") { c -> store.gasInit(c.me, c.json["phone"] as? String) }
        api.on("POST", "gas/user/pin") { c -> store.gasStatus(store.gasConfirm(c.me, c.json["pin"] as? String), webBase()) }
        api.on("GET", "gas/user/status") { c -> store.gasStatus(c.me, webBase()) }
        api.on("POST", "gas/order") { c -> store.gasOrder(c.me, c.json["lat"] as? String, c.json["lon"] as? String).let { mapOf("webviewUrl" to webBase() + "fuel/orders/" + it["id"]) } }
        // the user's e-mail and phone (e-mail collection, contact form, settings); malformed ones are refused
        api.on("POST", "email") { c -> store.setEmail(c.me, c.field("email")) }
        api.on("POST", "user/phone") { c -> store.setPhone(c.me, c.field("msisdn")) }
        // the main screen's start refreshes the user's stored e-mail and phone
        api.on("GET", "email") { c -> mapOf("email" to c.me["email"]) }
        api.on("GET", "user") { c -> mapOf("userId" to c.me["userId"], "msisdn" to c.me["msisdn"]) }
        // whether the main screen forces the contact form on the user (feature 455): the user's "forceShowContactForm", else the seed's
        api.on("GET", "isForceShowContactForm") { c -> mapOf("result" to store.forceShowContactForm(c.me)) }
        // a QR code the scanner could not read (form rawData), kept in the user's "uinFails"
        api.on("POST", "uin/fail") { c -> store.keep(c.me, "uinFails", c.field("rawData")); null }
        // every analytics event (its JSON body), kept in the user's "userActions"
        api.on("POST", "userAction/tracking") { c -> store.keep(c.me, "userActions", c.json); null }
        // a feed promo banner (sale placement) shown, kept by name in the user's "salePlacementShows"
        api.on("POST", "sale-placement/user-activity/save-show/{s}") { c -> store.keep(c.me, "salePlacementShows", c.groups[0]); null }
        // legal documents: the address of each document's page (web/documents/<name>)
        api.on("GET", "document/{s}") { c -> mapOf("url" to webBase() + "documents/" + store.document(c.groups[0]).first) }
        // push: token upload, push tracking, open statistics, client logs
        api.on("POST", "token") { c -> store.registerPushToken(c.me, c.fields()); null }
        api.on("POST", "pushNotification/tracking") { c -> store.trackPush(c.me, c.query("category"), c.query("trackingId"), c.query("event")); null }
        api.on("POST", "statistics/{s}/{s}") { c -> store.trackStatistics(c.me, c.groups[0], c.groups[1]); null }
        api.on("POST", "clientLogs/send") { c -> store.receiveClientLogs(c.me, c.body); null }
        // AutoPaymentApi: saved cards: kept when a card payment asked to save its card
        payment.on("GET", "recurring/info") { c -> mapOf("cards" to store.cardsOf(c.me).filter { c.query("paymentSystem") == null || it["payment_system"] == c.query("paymentSystem") }) }
        payment.on("DELETE", "recurring/card") { c -> store.deleteCard(c.me, c.query("transactionId")); null }
        // autopayments (AutoPaymentApi): list, create, edit, enable, disable
        payment.on("GET", "autopayment/configurations") { c -> mapOf("configurations" to store.autoPaymentsOf(c.me)) }
        payment.on("POST", "autopayment/configurations") { c -> mapOf("id" to store.createAutoPayment(c.me, c.field("stsNumber"), c.field("conditions[FINE_AMOUNT]"))["id"]) }
        payment.on("POST", "autopayment/configurations/{id}") { c -> store.updateAutoPayment(c.me, c.id(), c.field("conditions[FINE_AMOUNT]")); null }
        payment.on("POST", "autopayment/configurations/{id}/enable") { c -> store.setAutoPaymentStatus(c.me, c.id(), "active"); null }
        payment.on("POST", "autopayment/configurations/{id}/disable") { c -> store.setAutoPaymentStatus(c.me, c.id(), "disabled"); null }
    }

    @Suppress("UNCHECKED_CAST")
    private fun seedMap(name: String) = store.seed[name] as? Map<String, Any?> ?: emptyMap()

    private fun seedList(name: String) = store.seed[name] as? List<*> ?: emptyList<Any>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return notFound()
        val segments = url.pathSegments
        return try {
            when {
                segments.take(2) == listOf("105", "api") -> serve(api, request, url, segments.drop(2).joinToString("/"))
                segments.firstOrNull() == "payment" -> serve(payment, request, url, segments.drop(1).joinToString("/"))
                segments.firstOrNull() == "web" -> web(request, segments.drop(1).joinToString("/"))
                else -> notFound()
            }
        } catch (e: StandInStore.Failure) {
            MockResponse().setResponseCode(e.code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(store.toJson(mapOf("errorCode" to e.errorCode, "errorName" to e.errorName, "errorDesc" to e.message)))
        }
    }

    private fun serve(routes: List<Route>, request: RecordedRequest, url: HttpUrl, path: String): MockResponse {
        for (route in routes) {
            val match = route.path.matchEntire(path) ?: continue
            if (route.method != request.method) continue
            val form = ("http://h/?" + if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) request.body.readUtf8() else "").toHttpUrl()
            val user = if (route.anonymous) null else store.authenticate(
                url.queryParameter("userId") ?: request.getHeader("X-User-Id"),
                url.queryParameter("salt") ?: request.getHeader("X-User-Salt"),
                url.queryParameter("deviceId") ?: request.getHeader("X-Device-Id"))
            val raw = request.body.readByteArray()
            // A JSON body (the app's @Body requests) is read as its top-level fields.
            val json = if (request.getHeader("Content-Type")?.startsWith("application/json") == true) store.fromJson(String(raw)) else emptyMap()
            val result = synchronized(store) { route.handle(Call(user, match.groupValues.drop(1), url, form, raw, json, request.getHeader("Content-Type"))) }
            return if (result == null) MockResponse().setResponseCode(200)
            else MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(store.toJson(result))
        }
        return notFound()
    }

    /** The web pages the app opens: the card payment page (confirming pays), receipts, notifications. */
    private fun web(request: RecordedRequest, path: String): MockResponse {
        val gate = Regex("gate/(\\d+)(/confirm|/step2\\.jsp)?").matchEntire(path)
        val receipt = Regex("receipts/(\\d+)").matchEntire(path)
        return when {
            gate != null && request.method == "GET" && gate.groupValues[2].isEmpty() -> html(
                "<h1>Payment ${gate.groupValues[1]}</h1><form method=\"post\" action=\"${webBase()}gate/${gate.groupValues[1]}/step2.jsp\"><input name=\"card\"><button>Pay</button></form>")
            gate != null && request.method == "POST" && gate.groupValues[2].isNotEmpty() -> {
                val id = gate.groupValues[1].toLong()
                val form = ("http://h/?" + request.body.readUtf8()).toHttpUrl()
                // A refused card ends on the bank's refusal page; the payment is declined (see completePayment).
                try {
                    store.completePayment(id, webBase() + "receipts/$id", form.queryParameter("card"))
                } catch (e: StandInStore.Failure) {
                    return html("<h1>Payment ${gate.groupValues[1]} declined</h1><p>${e.message}</p>")
                }
                html("<h1>Payment ${gate.groupValues[1]} completed</h1><a href=\"${webBase()}receipts/$id\">Receipt</a>")
            }
            // a fine's photo (a name one of the fines keeps in "_photos"): a plain picture
            path.startsWith("photos/") && store.fines.values.any { path.removePrefix("photos/") in (it["_photos"] as? List<*>).orEmpty() } ->
                MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(PHOTO))
            // a policy's photo as uploaded
            path.startsWith("policy-photos/") -> store.policyPhoto(path.removePrefix("policy-photos/").substringBefore('.').toLongOrNull() ?: -1)
                ?.let { (type, bytes) -> MockResponse().setHeader("Content-Type", type).setBody(okio.Buffer().write(bytes)) } ?: notFound()
            path == "notifications" -> html("<h1>Notifications</h1><p>No notifications.</p>")
            path.startsWith("fuel/orders/") -> store.gasOrders[path.removePrefix("fuel/orders/").toLongOrNull()]?.let { html("<h1>Fuel order ${it["id"]}</h1>") } ?: notFound()
            path == "fuel/profile" -> html("<h1>Fuel profile</h1>")
            path.startsWith("documents/") -> store.document(path.removePrefix("documents/")).let { (_, text) -> html("<h1>${text["title"]}</h1><p>${text["text"]}</p>") }
            receipt != null -> store.receipt(receipt.groupValues[1].toLong())
                ?.let { MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(it) } ?: notFound()
            else -> notFound()
        }
    }

    private fun html(body: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><body>$body</body></html>")

    private fun notFound() = MockResponse().setResponseCode(404)

    private companion object {
        /** A fine's photo: a 320x240 PNG, one dark blue-grey disc on light grey. */
        val PHOTO: ByteArray by lazy {
            val image = java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                color = java.awt.Color(0xCFD8DC); fillRect(0, 0, 320, 240)
                color = java.awt.Color(0x455A64); fillOval(100, 60, 120, 120)
                dispose()
            }
            java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
