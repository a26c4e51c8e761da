/*
 * Stand-in for the app's servers (tests and the start command only, never part of the app):
 * the in-memory store behind StandInDispatcher. It keeps users, their profile, documents (cars
 * with STS, driving licences, INN, passports, SNILS, organizations, car policies and their photos),
 * the fines, orders and taxes found on those documents, payments and receipts. Records are kept as
 * maps in the JSON shape the app reads (its response classes and Moshi adapters); keys starting
 * with "_" are the store's own and never leave it. Fines, orders and taxes come from seed.json, or
 * from seedFines/seedOrders/seedTaxes called by a test.
 */
package stubs.server

import com.squareup.moshi.Moshi
import java.io.File
import java.security.MessageDigest
import java.util.UUID

typealias Rec = MutableMap<String, Any?>

class StandInStore(seedFile: File? = null) {

    /** A refusal: the HTTP status [code], and the app's errorCode [errorCode] (the status unless the app branches on its own code). */
    class Failure(val code: Int, val errorName: String, message: String, val errorCode: Int = code) : RuntimeException(message)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var nextId = 1000L
    private fun newId() = ++nextId

    @Suppress("UNCHECKED_CAST")
    val seed: MutableMap<String, Any?> = seedFile?.let { json.fromJson(it.readText()) as MutableMap<String, Any?> } ?: mutableMapOf()

    val users = LinkedHashMap<Long, Rec>()
    private val profiles = LinkedHashMap<Long, Rec>()
    private val profileDocuments = LinkedHashMap<Long, Rec>()
    private val cars = LinkedHashMap<Long, Rec>()
    private val stses = LinkedHashMap<Long, Rec>()
    val dls = LinkedHashMap<Long, Rec>()
    private val inns = LinkedHashMap<Long, Rec>()
    private val passports = LinkedHashMap<Long, Rec>()
    private val snilses = LinkedHashMap<Long, Rec>()
    val organizations = LinkedHashMap<Long, Rec>()
    private val owners = LinkedHashMap<Long, Rec>()
    private val policies = LinkedHashMap<Long, Rec>()
    private val ptses = LinkedHashMap<Long, Rec>()
    private val dcs = LinkedHashMap<Long, Rec>()
    val fines = LinkedHashMap<Long, Rec>()
    /** Orders (accruals) of fines, found on documents as fines are (seed "orders"); each carries its fine (one of [fines]) in "fine". */
    val orders = LinkedHashMap<Long, Rec>()
    val taxes = LinkedHashMap<Long, Rec>()
    val payments = LinkedHashMap<Long, Rec>()
    val autoPayments = LinkedHashMap<Long, Rec>()

    // ---- seed data -------------------------------------------------------------------------

    @Suppress("UNCHECKED_CAST")
    private fun seedMap(name: String) = seed.getOrPut(name) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun seedList(group: String, key: String) = seedMap(group).getOrPut(key) { mutableListOf<Any?>() } as MutableList<Map<String, Any?>>

    /** Adds fines for a document key ("sts:<number>", "dl:<number>", "inn:<number>") and gives them to users who hold it. */
    @Synchronized
    fun seedFines(key: String, items: List<Map<String, Any?>>) {
        seedList("fines", key).addAll(items)
        documentsWithKey(key).forEach { (kind, doc) -> items.forEach { attachFine(kind, doc, it) } }
    }

    /** Adds orders for a document key (as [seedFines]) and gives them to users who hold it. */
    @Synchronized
    fun seedOrders(key: String, items: List<Map<String, Any?>>) {
        seedList("orders", key).addAll(items)
        documentsWithKey(key).forEach { (kind, doc) -> items.forEach { attachOrder(kind, doc, it) } }
    }

    /** Adds taxes for an INN ("inn:<number>") and gives them to users whose INN, passport or SNILS leads to it. */
    @Synchronized
    fun seedTaxes(key: String, items: List<Map<String, Any?>>) {
        seedList("taxes", key).addAll(items)
        (inns.values.map { "inn" to it } + passports.values.map { "passport" to it } + snilses.values.map { "snils" to it })
            .filter { (kind, doc) -> innKey(kind, doc["_number"] as String) == key }
            .forEach { (kind, doc) -> items.forEach { attachTax(kind, doc, it) } }
    }

    private fun documentsWithKey(key: String): List<Pair<String, Rec>> = when (key.substringBefore(':')) {
        "sts" -> cars.values.filter { car -> stsOf(car)?.let { "sts:" + it["stsNumber"] } == key }.map { "car" to it }
        "dl" -> dls.values.filter { "dl:" + it["driverLicense"] == key }.map { "dl" to it }
        "inn" -> inns.values.filter { "inn:" + it["inn"] == key }.map { "inn" to it }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun registryCar(plate: String?, region: String?, stsNumber: String?): Map<String, Any?>? =
        (seed["cars"] as? List<Map<String, Any?>>).orEmpty().firstOrNull { car ->
            val sts = car["sts"] as? Map<String, Any?>
            if (stsNumber != null) sts?.get("stsNumber") == stsNumber
            else plateKey(car["vehiclePlateNumber"] as? String) == plateKey(plate) && car["vehiclePlateRegion"] == region
        }

    // ---- users -----------------------------------------------------------------------------

    @Synchronized
    fun createUser(adid: String?): Rec {
        val id = newId()
        val user = mutableMapOf<String, Any?>("userId" to id, "salt" to UUID.randomUUID().toString().replace("-", ""),
            "_adid" to adid, "_pushEnabled" to null, "_transfer" to null)
        users[id] = user
        return user
    }

    /** Finds the calling user; a salt, when sent, must be the one newuser gave out. */
    @Synchronized
    fun authenticate(userId: String?, salt: String?, deviceId: String?): Rec {
        val user = userId?.toLongOrNull()?.let { users[it] } ?: throw Failure(401, "unauthorized", "Unknown user")
        if (salt != null && salt != user["salt"]) throw Failure(401, "unauthorized", "Wrong salt")
        if (!deviceId.isNullOrEmpty()) user["_deviceId"] = deviceId
        return user
    }

    // ---- profile and documents -------------------------------------------------------------

    private fun uid(user: Rec) = user["userId"] as Long

    fun profileOf(user: Rec): Rec? = profiles.values.firstOrNull { it["_user"] == uid(user) }

    @Synchronized
    fun createProfile(user: Rec): Rec = profileOf(user) ?: mutableMapOf<String, Any?>("id" to newId(), "_user" to uid(user)).also { profiles[it["id"] as Long] = it }

    private fun ownProfile(user: Rec, profileId: Long): Rec =
        profiles[profileId]?.takeIf { it["_user"] == uid(user) } ?: throw Failure(404, "profile_not_found", "Profile not found")

    @Synchronized
    fun profileDocument(user: Rec, profileId: Long): Rec {
        ownProfile(user, profileId)
        return profileDocuments.values.firstOrNull { it["profileId"] == profileId }
            ?: mutableMapOf<String, Any?>("id" to newId(), "profileId" to profileId).also { profileDocuments[it["id"] as Long] = it }
    }

    private fun ownDocument(user: Rec, documentId: Long): Rec {
        val doc = profileDocuments[documentId] ?: throw Failure(404, "document_not_found", "Profile document not found")
        ownProfile(user, doc["profileId"] as Long)
        return doc
    }

    private fun <T : Rec> own(user: Rec, table: Map<Long, T>, id: Long, what: String): T {
        val rec = table[id] ?: throw Failure(404, "not_found", "$what not found")
        if (rec["_user"] != uid(user)) throw Failure(404, "not_found", "$what not found")
        return rec
    }

    /** Profile in the app's JSON shape: id, profileDocuments, cars, profileOrganizations. */
    fun profileJson(profile: Rec): Map<String, Any?> {
        val id = profile["id"] as Long
        val docs = profileDocuments.values.filter { it["profileId"] == id }.map { doc ->
            val docId = doc["id"] as Long
            doc + mapOf(
                "driverLicenses" to dls.values.filter { it["profileDocumentId"] == docId },
                "inns" to inns.values.filter { it["profileDocumentId"] == docId },
                "passports" to passports.values.filter { it["profileDocumentId"] == docId },
                "snilss" to snilses.values.filter { it["profileDocumentId"] == docId },
            )
        }
        return profile + mapOf(
            "profileDocuments" to docs,
            "cars" to cars.values.filter { it["profileId"] == id }.map(::carJson),
            "profileOrganizations" to organizations.values.filter { it["profileId"] == id },
        )
    }

    fun carJson(car: Rec): Map<String, Any?> = car + mapOf("sts" to stsOf(car), "carOwner" to owners.values.firstOrNull { it["carId"] == car["id"] },
        "pts" to ptses.values.firstOrNull { it["carId"] == car["id"] }, "diagnosticCard" to dcs.values.firstOrNull { it["carId"] == car["id"] },
        "insurancePolicy" to carPolicies.values.firstOrNull { it["carId"] == car["id"] })

    private fun stsOf(car: Rec): Rec? = stses.values.firstOrNull { it["carId"] == car["id"] }

    @Synchronized
    fun addCar(user: Rec, profileId: Long, plate: String?, region: String?, stsNumber: String?, organizationId: Long?): Rec {
        ownProfile(user, profileId)
        if (plate.isNullOrBlank() || region.isNullOrBlank()) throw Failure(400, "invalid_plate", "Plate number and region are required")
        val existing = cars.values.firstOrNull { it["profileId"] == profileId && plateKey(it["vehiclePlateNumber"] as String) == plateKey(plate) && it["vehiclePlateRegion"] == region }
        val car = existing ?: mutableMapOf<String, Any?>("id" to newId(), "profileId" to profileId, "customName" to "",
            "vehiclePlateNumber" to plate.uppercase(), "vehiclePlateRegion" to region, "_user" to uid(user)).also { cars[it["id"] as Long] = it }
        if (!stsNumber.isNullOrBlank()) setSts(user, car, mapOf("stsNumber" to stsNumber, "organizationId" to organizationId))
        return car
    }

    /** car/by/grz: the car is looked up by plate in the registry (seed "cars") and gets its STS from there. */
    @Synchronized
    fun findCarByPlate(user: Rec, profileId: Long, plate: String?, region: String?): Rec {
        val car = addCar(user, profileId, plate, region, null, null)
        val sts = registryCar(plate, region, null)?.get("sts") as? Map<*, *>
        if (sts != null && stsOf(car) == null) setSts(user, car, mapOf("stsNumber" to sts["stsNumber"]))
        return car
    }

    @Synchronized
    fun updateCar(user: Rec, carId: Long, fields: Map<String, String>): Rec {
        val car = own(user, cars, carId, "Car")
        fields["vehiclePlateNumber"]?.let { car["vehiclePlateNumber"] = it.uppercase() }
        fields["vehiclePlateRegion"]?.let { car["vehiclePlateRegion"] = it }
        fields["customName"]?.let { car["customName"] = it }
        return car
    }

    @Synchronized
    fun deleteCar(user: Rec, carId: Long) {
        own(user, cars, carId, "Car")
        cars.remove(carId)
        stses.values.removeIf { it["carId"] == carId }
        ptses.values.removeIf { it["carId"] == carId }
        dcs.values.removeIf { it["carId"] == carId }
        dropDebts("car:$carId")
    }

    @Synchronized
    fun addSts(user: Rec, carId: Long, fields: Map<String, Any?>): Rec = setSts(user, own(user, cars, carId, "Car"), fields)

    @Synchronized
    fun updateSts(user: Rec, stsId: Long, form: Map<String, Any?>): Rec {
        val sts = own(user, stses, stsId, "STS")
        val fields = withModelNames(form)
        val number = fields["stsNumber"]?.toString()?.replace(" ", "")
        if (number != null && number != sts["stsNumber"]) return setSts(user, cars[sts["carId"] as Long]!!, fields)
        fields.forEach { (k, v) -> if (k in STS_FIELDS && k != "stsNumber") sts[k] = if (k == "organizationId") organizationId(user, v) else v }
        return sts
    }

    /** An STS's organization as the form sends it ("null" or an id): one of the user's organizations, or null. */
    private fun organizationId(user: Rec, value: Any?): Long? = value?.toString()?.toLongOrNull()?.also { own(user, organizations, it, "Organization") }

    /** An OSAGO policy the user tracks for one of their cars (plate without spaces), series of 3 letters, number of 10 digits, expirationDate yyyy-MM-dd. */
    @Synchronized
    fun addPolicy(user: Rec, body: Map<String, Any?>): Rec {
        val plate = body["vehiclePlate"]?.toString().orEmpty()
        cars.values.firstOrNull { it["_user"] == uid(user) && plateKey(it["vehiclePlateNumber"] as String + it["vehiclePlateRegion"]) == plateKey(plate) }
            ?: throw Failure(404, "not_found", "Car not found")
        val policy: Rec = mutableMapOf("rsaId" to newId(), "source" to "user", "status" to "active", "_user" to uid(user))
        checkPolicy(policy, body)
        policies[policy["rsaId"] as Long] = policy
        return policy
    }

    private fun checkPolicy(policy: Rec, body: Map<String, Any?>) {
        val series = body["series"]?.toString().orEmpty().uppercase()
        val number = body["number"]?.toString().orEmpty()
        val date = body["expirationDate"]?.toString().orEmpty()
        if (!series.matches(Regex("[A-ZА-Я]{3}")) || !number.matches(Regex("\\d{10}")) || !date.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
            throw Failure(400, "invalid_policy", "Policy series, number or expiration date is wrong")
        policy["vehiclePlate"] = plateKey(body["vehiclePlate"]?.toString() ?: policy["vehiclePlate"] as String)
        policy["series"] = series
        policy["number"] = number
        policy["expirationDate"] = date
    }

    @Synchronized
    fun editPolicy(user: Rec, body: Map<String, Any?>): Rec {
        val id = (body["rsaId"] as? Number)?.toLong() ?: -1
        return own(user, policies, id, "Policy").also { checkPolicy(it, body) }
    }

    @Synchronized
    fun removePolicy(user: Rec, body: Map<String, Any?>) {
        val policy = policies.values.firstOrNull { it["_user"] == uid(user) && it["series"] == body["series"]?.toString()?.uppercase() && it["number"] == body["number"] }
            ?: throw Failure(404, "not_found", "Policy not found")
        policies.remove(policy["rsaId"])
    }

    @Synchronized
    fun policiesOf(user: Rec, plate: String): List<Rec> = policies.values.filter { it["_user"] == uid(user) && it["vehiclePlate"] == plateKey(plate) }

    /** The banner status of each of the user's cars that has a tracked policy; a policy marked wrong asks for a new one (galmelor_document_buy_policy). */
    @Synchronized
    fun policyStatuses(user: Rec): List<Map<String, Any?>> = policies.values.filter { it["_user"] == uid(user) }.map {
        if (it["status"] == "wrong") mapOf("carPlate" to it["vehiclePlate"], "status" to "galmelor_document_buy_policy", "title" to wrongPolicyText(it),
            "subtitle" to "Оформите полис ОСАГО для этого автомобиля", "image" to null, "action" to "", "eventShow" to "", "eventClick" to "")
        else mapOf("carPlate" to it["vehiclePlate"], "status" to it["status"], "title" to "ОСАГО ${it["series"]} ${it["number"]}",
            "subtitle" to "до ${it["expirationDate"]}", "image" to null, "action" to "", "eventShow" to "", "eventClick" to "")
    }

    private fun wrongPolicyText(policy: Rec) = "Полис ${policy["series"]} ${policy["number"]} не подходит к автомобилю"

    /** «Полис не подходит к автомобилю»: the user's policy of this number (series and number, as the widget shows it) is marked wrong (status "wrong"). */
    @Synchronized
    fun invalidatePolicy(user: Rec, policyNumber: String?) {
        val policy = policies.values.firstOrNull { it["_user"] == uid(user) && plateKey("${it["series"]}${it["number"]}") == plateKey(policyNumber) }
            ?: throw Failure(404, "not_found", "Policy not found")
        policy["status"] = "wrong"
    }

    // ---- OSAGO expiry notifications per car ----------------------------------------------

    /** The plates (as plateKey of number + region) of the user's cars whose OSAGO expiry notifications are off. */
    @Suppress("UNCHECKED_CAST")
    fun disabledPlates(user: Rec): MutableSet<String> = user.getOrPut("_galmelorDisabled") { linkedSetOf<String>() } as MutableSet<String>

    private fun carPlate(car: Rec) = plateKey(car["vehiclePlateNumber"] as String + car["vehiclePlateRegion"])

    /** Turns the expiry notifications of [plates] off, or back on; each must be a plate of one of the user's cars. */
    @Synchronized
    fun setPlateNotifications(user: Rec, plates: List<String>, enabled: Boolean) {
        val mine = cars.values.filter { it["_user"] == uid(user) }.map(::carPlate)
        val keys = plates.map(::plateKey)
        if (keys.isEmpty() || keys.any { it !in mine }) throw Failure(404, "not_found", "Car not found")
        if (enabled) disabledPlates(user).removeAll(keys.toSet()) else disabledPlates(user).addAll(keys)
    }

    /** The plates (as plateKey of number + region) of the user's cars taken out of the OSAGO reminders (the policy-info dialog); the widget leaves them out until restored. */
    @Suppress("UNCHECKED_CAST")
    fun removedPlates(user: Rec): MutableSet<String> = user.getOrPut("_galmelorRemoved") { linkedSetOf<String>() } as MutableSet<String>

    /** Takes one of the user's cars (its plate, number + region) out of the OSAGO reminders, or back in. */
    @Synchronized
    fun setVehicleRemoved(user: Rec, plate: String?, removed: Boolean) {
        val key = plateKey(plate)
        if (cars.values.none { it["_user"] == uid(user) && carPlate(it) == key }) throw Failure(404, "not_found", "Car not found")
        if (removed) removedPlates(user) += key else removedPlates(user) -= key
    }

    /**
     * The feed's OSAGO widget (seed "galmelorPolicyWidget") with a plate for each of the user's cars whose notifications
     * are on and that is not taken out of the reminders; null when none is. A plate shows its car's policy number with
     * the policy-info icon (its dialog reports a wrong policy or car), or says its policy is wrong when the user marked it so.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun galmelorWidget(user: Rec): Map<String, Any?>? {
        val template = seed["galmelorPolicyWidget"] as? Map<String, Any?> ?: return null
        val plate = template["plate"] as Map<String, Any?>
        val plates = cars.values.filter { it["_user"] == uid(user) && carPlate(it) !in disabledPlates(user) && carPlate(it) !in removedPlates(user) }.map { car ->
            val carPolicies = policies.values.filter { it["_user"] == uid(user) && it["vehiclePlate"] == carPlate(car) }
            val policy = carPolicies.firstOrNull { it["status"] != "wrong" }
            val wrong = carPolicies.firstOrNull { it["status"] == "wrong" }?.takeIf { policy == null }
            val content = (plate["content"] as Map<String, Any?>) + mapOf("policyNumber" to policy?.let { mapOf("text" to "${it["series"]} ${it["number"]}") },
                "policyNumberComment" to wrong?.let { mapOf("text" to wrongPolicyText(it)) }, "showPolicyInfoIcon" to (policy != null))
            plate + mapOf("number" to mapOf("text" to car["vehiclePlateNumber"]), "region" to mapOf("text" to car["vehiclePlateRegion"]), "content" to content)
        }
        return if (plates.isEmpty()) null else template - "plate" + ("plates" to plates)
    }

    /** The notification settings screen's answer: per car its expiry setting (seed "galmelorNotifications"), on unless the car's plate is switched off; no common settings. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun notificationSettings(user: Rec): Map<String, Any?> {
        val seedSettings = seed["galmelorNotifications"] as? Map<String, Any?> ?: emptyMap()
        val setting = seedSettings["carSetting"] as? Map<String, Any?> ?: emptyMap()
        val carSettings = cars.values.filter { it["_user"] == uid(user) }.map { car ->
            mapOf("id" to car["id"], "label" to "${car["vehiclePlateNumber"]} ${car["vehiclePlateRegion"]}", "settings" to listOf(mapOf(
                "label" to setting["label"], "description" to setting["description"],
                "data" to listOf(mapOf("category" to setting["category"], "key" to setting["key"], "value" to (carPlate(car) !in disabledPlates(user)))))))
        }
        return mapOf("categories" to (seedSettings["categories"] ?: emptyList<Any>()), "notifications" to mapOf("cars" to carSettings, "common" to emptyList<Any>()))
    }

    /** One changed setting {carId, type, key, value}: only a car's expiry setting exists; it switches that car's plate like disable/enableVehicles. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun updateNotificationSetting(user: Rec, body: Map<String, Any?>): Map<String, Any?> {
        val setting = (seed["galmelorNotifications"] as? Map<String, Any?>)?.get("carSetting") as? Map<String, Any?>
        val value = body["value"] as? Boolean
        if (body["type"] != "car" || setting == null || body["key"] != setting["key"] || value == null) throw Failure(400, "invalid_setting", "Unknown notification setting")
        val car = own(user, cars, (body["carId"] as? Number)?.toLong() ?: -1, "Car")
        setPlateNotifications(user, listOf(carPlate(car)), value)
        return notificationSettings(user)
    }

    /** The car's owner as written in its STS (surname, name, patronymic, registrationAddress); a car has at most one. */
    @Synchronized
    fun addOwner(user: Rec, carId: Long, fields: Map<String, String>): Rec {
        own(user, cars, carId, "Car")
        if (owners.values.any { it["carId"] == carId }) throw Failure(400, "owner_exists", "The car already has an owner")
        val owner: Rec = mutableMapOf("id" to newId(), "carId" to carId, "_user" to uid(user))
        for (name in OWNER_FIELDS) owner[name] = fields[name].orEmpty()
        owners[owner["id"] as Long] = owner
        return owner
    }

    @Synchronized
    fun updateOwner(user: Rec, id: Long, fields: Map<String, String>): Rec {
        val owner = own(user, owners, id, "Owner")
        for (name in OWNER_FIELDS) fields[name]?.let { owner[name] = it }
        return owner
    }

    // ---- PTS / diagnostic card ----------------------------------------------------------

    /** The car's PTS (ptsNumber: 2 digits, 2 digits or capitals, 6 digits; issueDate dd.MM.yyyy or empty; engineVolume up to 50000, weights up to 20000); a car has at most one. */
    @Synchronized
    fun addPts(user: Rec, carId: Long, fields: Map<String, String>): Rec {
        own(user, cars, carId, "Car")
        if (ptses.values.any { it["carId"] == carId }) throw Failure(400, "pts_exists", "The car already has a PTS")
        val pts: Rec = mutableMapOf("id" to newId(), "carId" to carId, "_user" to uid(user))
        setPts(pts, fields)
        ptses[pts["id"] as Long] = pts
        return pts
    }

    @Synchronized
    fun updatePts(user: Rec, id: Long, fields: Map<String, String>): Rec = own(user, ptses, id, "PTS").also { setPts(it, it + fields) }

    private fun setPts(pts: Rec, fields: Map<String, Any?>) {
        val number = fields["ptsNumber"]?.toString()?.replace(" ", "")?.uppercase().orEmpty()
        if (!number.matches(Regex("\\d{2}[\\dА-Я]{2}\\d{6}"))) throw Failure(400, "invalid_pts", "PTS number must be like 12 АБ 345678")
        val date = fields["issueDate"]?.toString().orEmpty()
        if (date.isNotEmpty() && isoDate(date)?.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) != true) throw Failure(400, "invalid_date", "Issue date must be dd.MM.yyyy")
        val numbers = mapOf("engineVolume" to 50000.0, "grossWeight" to 20000.0, "unladenWeight" to 20000.0).mapValues { (name, max) ->
            fields[name]?.toString()?.takeIf { it.isNotEmpty() }?.let { it.toDoubleOrNull()?.takeIf { v -> v in 0.0..max } ?: throw Failure(400, "invalid_$name", "$name is out of range") }
        }
        pts["ptsNumber"] = number
        pts["issueDate"] = if (date.isEmpty()) null else isoDate(date)
        for (name in listOf("engineModel", "engineNumber", "color")) pts[name] = fields[name]?.toString().orEmpty()
        pts.putAll(numbers)
    }

    /** The car's diagnostic card (cardNumber of 15 or 21 digits, issueDate dd.MM.yyyy); a car has at most one. */
    @Synchronized
    fun addDc(user: Rec, carId: Long, number: String?, issueDate: String?): Rec {
        own(user, cars, carId, "Car")
        if (dcs.values.any { it["carId"] == carId }) throw Failure(400, "dc_exists", "The car already has a diagnostic card")
        val dc: Rec = mutableMapOf("id" to newId(), "carId" to carId, "_user" to uid(user))
        setDc(dc, number, issueDate)
        dcs[dc["id"] as Long] = dc
        return dc
    }

    @Synchronized
    fun updateDc(user: Rec, id: Long, number: String?, issueDate: String?): Rec = own(user, dcs, id, "Diagnostic card").also { setDc(it, number, issueDate) }

    private fun setDc(dc: Rec, number: String?, issueDate: String?) {
        if (number == null || !number.matches(Regex("\\d{15}|\\d{21}"))) throw Failure(400, "invalid_dc", "Diagnostic card number must have 15 or 21 digits")
        val date = isoDate(issueDate)
        if (date == null || !date.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) throw Failure(400, "invalid_date", "Issue date must be dd.MM.yyyy")
        dc["cardNumber"] = number
        dc["issueDate"] = date
    }

    /** Gives the car this STS (replacing an older one); its fines come from the seed key "sts:<number>". */
    private fun setSts(user: Rec, car: Rec, form: Map<String, Any?>): Rec {
        val fields = withModelNames(form)
        val number = fields["stsNumber"]?.toString()?.replace(" ", "")
        if (number == null || !number.matches(Regex("[0-9A-ZА-Я]{10}", RegexOption.IGNORE_CASE))) throw Failure(400, "invalid_sts", "STS number must have 10 characters")
        val carId = car["id"] as Long
        stsOf(car)?.takeIf { it["stsNumber"] == number }?.let { same ->
            fields.forEach { (k, v) -> if (k in STS_FIELDS && k != "stsNumber" && v != null) same[k] = if (k == "organizationId") organizationId(user, v) else v }
            return same
        }
        stses.values.removeIf { it["carId"] == carId }
        dropDebts("car:$carId")
        val sts: Rec = mutableMapOf("id" to newId(), "carId" to carId, "stsNumber" to number, "is127Error" to false, "_user" to uid(user))
        (registryCar(null, null, number)?.get("sts") as? Map<*, *>)?.forEach { (k, v) -> if (k in STS_FIELDS) sts[k as String] = v }
        fields.forEach { (k, v) -> if (k in STS_FIELDS && k != "stsNumber" && v != null) sts[k] = if (k == "organizationId") organizationId(user, v) else v }
        stses[sts["id"] as Long] = sts
        attachDebts("car", car, "sts:$number")
        return sts
    }

    // ---- the STS screen: the car catalogue (seed "carBrands"), owner addresses (seed "addresses") --

    @Suppress("UNCHECKED_CAST")
    private fun catalogue() = (seed["carBrands"] as? List<Map<String, Any?>>).orEmpty()

    /** car/brands: the catalogue's brands (id, name). */
    fun carBrands(): List<Map<String, Any?>> = catalogue().map { mapOf("id" to it["id"], "name" to it["name"]) }

    /** car/models: the models (id, name) of one of the catalogue's brands; an unknown brand is 404. */
    @Suppress("UNCHECKED_CAST")
    fun carModels(brandId: Int): List<Map<String, Any?>> =
        catalogue().firstOrNull { (it["id"] as Number).toInt() == brandId }?.get("models") as? List<Map<String, Any?>> ?: throw Failure(404, "not_found", "Unknown car brand")

    /** The STS form sends the chosen brand and model as markId / modelId (empty when it keeps its model); the STS keeps their names. */
    private fun withModelNames(fields: Map<String, Any?>): Map<String, Any?> {
        val brandId = fields["markId"]?.toString()?.toIntOrNull() ?: return fields
        val brand = catalogue().firstOrNull { (it["id"] as Number).toInt() == brandId }
        val model = brand?.let { carModels(brandId) }?.firstOrNull { (it["id"] as Number).toInt() == fields["modelId"]?.toString()?.toIntOrNull() }
            ?: throw Failure(400, "unknown_model", "Unknown car model")
        return fields + mapOf("markName" to brand["name"], "modelName" to model["name"])
    }

    /** profile/autocomplete/address: the seed's addresses holding every word typed (case aside), at most 10; none for no words. */
    fun searchAddresses(query: String?): List<String> {
        val words = query.orEmpty().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return (seed["addresses"] as? List<*>).orEmpty().filterIsInstance<String>().filter { a -> words.all { a.contains(it, ignoreCase = true) } }.take(10)
    }

    @Synchronized
    fun addDriverLicense(user: Rec, documentId: Long, number: String?): Rec {
        ownDocument(user, documentId)
        val value = number?.replace(" ", "")?.uppercase()
        if (value == null || !value.matches(Regex("[0-9A-ZА-Я]{10}"))) throw Failure(400, "invalid_driver_license", "Driving licence number must have 10 characters")
        dls.values.firstOrNull { it["profileDocumentId"] == documentId && it["driverLicense"] == value }?.let { return it }
        val dl: Rec = mutableMapOf("id" to newId(), "driverLicense" to value, "profileDocumentId" to documentId, "_user" to uid(user))
        dls[dl["id"] as Long] = dl
        attachDebts("dl", dl, "dl:$value")
        return dl
    }

    /** Edits a driving licence: its number (checked as when added; a new one brings its own fines), dates (dd.MM.yyyy or yyyy-MM-dd) and holder's name. */
    @Synchronized
    fun updateDriverLicense(user: Rec, id: Long, fields: Map<String, String>): Rec {
        val dl = own(user, dls, id, "Driving licence")
        val value = fields["driverLicense"]?.replace(" ", "")?.uppercase()
        if (value != null && value != dl["driverLicense"]) {
            if (!value.matches(Regex("[0-9A-ZА-Я]{10}"))) throw Failure(400, "invalid_driver_license", "Driving licence number must have 10 characters")
            dl["driverLicense"] = value
            dropDebts("dl:$id")
            attachDebts("dl", dl, "dl:$value")
        }
        for (name in listOf("issueDate", "experienceStartDate")) fields[name]?.let { dl[name] = isoDate(it)?.ifEmpty { null } }
        for (name in listOf("name", "surname", "patronymic")) fields[name]?.let { dl[name] = it }
        return dl
    }

    @Synchronized
    fun addTaxDocument(user: Rec, kind: String, documentId: Long, fields: Map<String, String>): Rec {
        ownDocument(user, documentId)
        val (table, numberField, pattern) = when (kind) {
            "inn" -> Triple(inns, "inn", Regex("\\d{12}"))
            "passport" -> Triple(passports, "number", Regex("\\d{10}"))
            else -> Triple(snilses, "snils", Regex("\\d{11}"))
        }
        val number = fields[numberField]?.replace(Regex("[\\s-]"), "")
        if (number == null || !number.matches(pattern)) throw Failure(400, "invalid_$kind", "Wrong $kind number")
        table.values.firstOrNull { it["profileDocumentId"] == documentId && it["_number"] == number }?.let {
            // A SNILS or passport the user already has is refused with the code the app takes as added (3652) or found (3653).
            if (kind == "inn") return it
            throw Failure(400, "${kind}_exists", "This $kind is already added", if (kind == "snils") 3652 else 3653)
        }
        val doc: Rec = mutableMapOf("id" to newId(), "profileDocumentId" to documentId, numberField to number, "_number" to number, "_user" to uid(user))
        for (name in listOf("surname", "name", "patronymic")) doc[name] = fields[name].orEmpty()
        if (kind == "passport") doc["birthday"] = isoDate(fields["birthday"])
        table[doc["id"] as Long] = doc
        if (kind == "inn") attachDebts("inn", doc, "inn:$number")
        innKey(kind, number)?.let { key -> seedList("taxes", key).forEach { attachTax(kind, doc, it) } }
        return doc
    }

    /** Edits an INN, passport or SNILS: its number (checked as when added) and holder's name. */
    @Synchronized
    fun updateTaxDocument(user: Rec, kind: String, id: Long, fields: Map<String, String>): Rec {
        val doc = own(user, tableOf(kind), id, kind)
        val (numberField, pattern) = when (kind) {
            "inn" -> "inn" to Regex("\\d{12}")
            "passport" -> "number" to Regex("\\d{10}")
            else -> "snils" to Regex("\\d{11}")
        }
        fields[numberField]?.replace(Regex("[\\s-]"), "")?.let { number ->
            if (!number.matches(pattern)) throw Failure(400, "invalid_$kind", "Wrong $kind number")
            doc[numberField] = number
            doc["_number"] = number
        }
        for (name in listOf("surname", "name", "patronymic")) fields[name]?.let { doc[name] = it }
        if (kind == "passport") fields["birthday"]?.let { doc["birthday"] = isoDate(it) }
        return doc
    }

    @Synchronized
    fun deleteDocument(user: Rec, kind: String, id: Long) {
        own(user, tableOf(kind), id, kind)
        tableOf(kind).remove(id)
        dropDebts("$kind:$id")
        taxes.values.removeIf { it["_doc"] == "$kind:$id" }
    }

    private fun tableOf(kind: String) = when (kind) {
        "dl" -> dls; "inn" -> inns; "passport" -> passports; "snils" -> snilses; "organization" -> organizations
        else -> throw Failure(404, "not_found", "Unknown document kind")
    }

    /** INN whose taxes a document shows: an INN itself, or the one the seed lists for a passport / SNILS. */
    private fun innKey(kind: String, number: String): String? =
        if (kind == "inn") "inn:$number" else (seedMap("innOf")["$kind:$number"] as? String)?.let { "inn:$it" }

    @Synchronized
    fun addOrganization(user: Rec, profileId: Long, fields: Map<String, String>): Rec {
        ownProfile(user, profileId)
        if (fields["name"].isNullOrBlank() || fields["inn"]?.matches(Regex("\\d{10}|\\d{12}")) != true) throw Failure(400, "invalid_organization", "Organization name and INN are required")
        val org: Rec = mutableMapOf("id" to newId(), "profileId" to profileId, "_user" to uid(user), "_registryId" to fields["organizationId"]?.toLongOrNull(), "_manual" to (fields["isManual"] == "true"))
        for (name in listOf("name", "inn", "kpp", "address", "urType")) fields[name]?.let { org[name] = if (name == "urType") it.toIntOrNull() ?: it else it }
        organizations[org["id"] as Long] = org
        return org
    }

    /** organization/search: the registry's organizations (seed "organizationRegistry") whose name holds the query, or whose INN starts with it; a query of digits that is no INN's length (10 or 12) cannot be run. */
    @Suppress("UNCHECKED_CAST")
    fun searchOrganizations(query: String?): List<Map<String, Any?>> {
        val q = query.orEmpty().trim()
        if (q.all(Char::isDigit) && q.length != 10 && q.length != 12) throw Failure(400, "invalid_query", "An INN has 10 or 12 digits")
        return (seed["organizationRegistry"] as? List<Map<String, Any?>>).orEmpty()
            .filter { it["name"].toString().contains(q, ignoreCase = true) || it["inn"].toString().startsWith(q) }
    }

    /** Deletes one of the user's organizations; its cars become personal again. */
    @Synchronized
    fun deleteOrganization(user: Rec, id: Long) {
        own(user, organizations, id, "Organization")
        organizations.remove(id)
        stses.values.filter { it["organizationId"] == id }.forEach { it["organizationId"] = null }
    }

    @Synchronized
    fun organizationOfCar(user: Rec, carId: Long): Rec? {
        val car = own(user, cars, carId, "Car")
        return (stsOf(car)?.get("organizationId") as? Long)?.let { organizations[it] }
    }

    // ---- fines ------------------------------------------------------------------------------

    /** The seed's fines and orders of a document key ("sts:<number>" ...) given to the user's document. */
    private fun attachDebts(kind: String, doc: Rec, key: String) {
        seedList("fines", key).forEach { attachFine(kind, doc, it) }
        seedList("orders", key).forEach { attachOrder(kind, doc, it) }
    }

    /** Drops the fines and orders found on a document ("<kind>:<id>"). */
    private fun dropDebts(doc: String) {
        fines.values.removeIf { it["_doc"] == doc }
        orders.values.removeIf { it["_doc"] == doc }
    }

    /** A fine (or order) of the seed as found on a document: its id, user and the fields of the document. */
    private fun onDocument(kind: String, doc: Rec, seedDebt: Map<String, Any?>): Rec {
        val debt: Rec = LinkedHashMap(seedDebt)
        debt["id"] = newId()
        debt.putIfAbsent("deletedByUser", false)
        debt["_user"] = doc["_user"]
        debt["_doc"] = "$kind:${doc["id"]}"
        when (kind) {
            "car" -> {
                val sts = stsOf(doc)
                debt["stsId"] = sts?.get("id"); debt["stsNumber"] = sts?.get("stsNumber")
                debt["vehiclePlate"] = "${doc["vehiclePlateNumber"]} ${doc["vehiclePlateRegion"]}"
                debt["vehicleModel"] = listOfNotNull(sts?.get("markName"), sts?.get("modelName")).joinToString(" ").ifEmpty { null }
            }
            "dl" -> { debt["driverLicenseId"] = doc["id"]; debt["driverLicense"] = doc["driverLicense"] }
            "inn" -> { debt["innId"] = doc["id"]; debt["innNumber"] = doc["inn"] }
        }
        return debt
    }

    private fun attachFine(kind: String, doc: Rec, seedFine: Map<String, Any?>) {
        val fine = onDocument(kind, doc, seedFine)
        fine.putIfAbsent("fineStatus", "notpaid")
        fine.putIfAbsent("photoRequestAllowed", false)
        if (fine["fineStatus"] == "paid") fine["progress"] = fineProgress(fine["_paidAt"] as? String, fine["_closedAt"] as? String, false)
        // An ordinance paid by anybody is paid for everybody who holds it.
        fines.values.firstOrNull { it["ordinanceNumber"] == fine["ordinanceNumber"] && it["fineStatus"] == "paid" }?.let {
            fine["fineStatus"] = "paid"; fine["fileUrl"] = it["fileUrl"]; fine["progress"] = it["progress"]
        }
        fines[fine["id"] as Long] = fine
    }

    /**
     * An order of the seed found on a document: notpaid unless the seed says (additionalAccrual: «Доначисление»), not
     * closed by the user, with no progress unless the seed gives one. Its "fine" is found on the document too (one of its
     * fines, with the order's id in orderId: the app's sync keeps only the fines a document lists), and the order carries
     * that same record. An order paid by anybody (its UIN) is paid for everybody who holds it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun attachOrder(kind: String, doc: Rec, seedOrder: Map<String, Any?>) {
        val order = onDocument(kind, doc, seedOrder)
        order.putIfAbsent("status", "notpaid")
        order.putIfAbsent("progress", emptyList<Any>())
        order.putIfAbsent("closedByUser", false)
        (seedOrder["fine"] as? Map<String, Any?>)?.let { seedFine ->
            attachFine(kind, doc, seedFine + ("orderId" to order["id"]))
            order["fine"] = fines.values.last()
        }
        orders.values.firstOrNull { it["uin"] == order["uin"] && it["status"] == "paid" }?.let {
            order["status"] = "paid"; order["fileUrl"] = it["fileUrl"]; order["progress"] = it["progress"]
        }
        orders[order["id"] as Long] = order
    }

    /** A paid fine's progress as the app's PayStatus reads it: paid (position 1), then closed in the treasury's register (position 2, not yet while [closedAt] is null); dates yyyy-MM-dd HH:mm:ss. */
    private fun fineProgress(paidAt: String?, closedAt: String?, discount: Boolean): List<Map<String, Any?>> = listOf(
        mapOf("position" to 1, "status" to true, "isDiscountPayment" to discount, "date" to paidAt, "text" to "Оплачен"),
        mapOf("position" to 2, "status" to (closedAt != null), "isDiscountPayment" to null, "date" to closedAt, "text" to "Закрыт"))

    private fun now(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())

    /** talveVik: the fines and orders of one document (type car / dl / inn), with the fines' count and a version hash. */
    @Synchronized
    fun finesOfDocument(user: Rec, type: String, id: Long): Map<String, Any?> {
        val kind = when (type) { "car" -> "car"; "dl" -> "dl"; "inn" -> "inn"; else -> throw Failure(404, "not_found", "Unknown document type") }
        own(user, if (kind == "car") cars else tableOf(kind), id, type)
        val list = fines.values.filter { it["_doc"] == "$kind:$id" && it["deletedByUser"] != true }.map(::public)
        val orderList = orders.values.filter { it["_doc"] == "$kind:$id" && it["deletedByUser"] != true }.map(::public)
        return mapOf(
            "fines" to list,
            "fines_count" to if (kind == "car") mapOf("carId" to id, "count" to list.count { it["fineStatus"] == "notpaid" }) else null,
            "orders" to orderList,
            "version" to md5(toJson(list + orderList)),
        )
    }

    @Synchronized
    fun fine(user: Rec, id: Long): Rec = own(user, fines, id, "Fine")

    /** Finds a fine by its UIN (ordinance number) among the seed's fines and gives it to the user. */
    @Synchronized
    fun fineByUin(user: Rec, uin: String?): Rec {
        fines.values.firstOrNull { it["_user"] == uid(user) && it["ordinanceNumber"] == uin }?.let { return it }
        val seedFine = (seed["fines"] as? Map<*, *>)?.values?.flatMap { it as List<*> }?.map { it as Map<String, Any?> }
            ?.firstOrNull { it["ordinanceNumber"] == uin } ?: throw Failure(404, "not_found", "Начисление не найдено")
        attachFine("uin", mutableMapOf("_user" to uid(user), "id" to 0L), seedFine)
        return fines.values.last()
    }

    /**
     * Finds a tax by its UIN among the seed's taxes. The INN it is charged to is added to the
     * user's profile (the answer's profile carries it, and the app stores it, so its tax sync keeps
     * the tax); the INN brings its taxes as when added, and the found one reads foundByType 1.
     */
    @Synchronized
    fun taxByUin(user: Rec, uin: String?): Rec {
        taxes.values.firstOrNull { it["_user"] == uid(user) && it["ordinanceNumber"] == uin }?.let { return it }
        val (key, _) = (seed["taxes"] as? Map<*, *>)?.entries?.flatMap { (k, v) -> (v as List<*>).map { k.toString() to it as Map<String, Any?> } }
            ?.firstOrNull { it.second["ordinanceNumber"] == uin } ?: throw Failure(404, "not_found", "Начисление не найдено")
        val documentId = profileDocument(user, createProfile(user)["id"] as Long)["id"] as Long
        addTaxDocument(user, "inn", documentId, mapOf("inn" to key.substringAfter(':')))
        return (taxes.values.firstOrNull { it["_user"] == uid(user) && it["ordinanceNumber"] == uin } ?: throw Failure(404, "not_found", "Начисление не найдено"))
            .also { it["foundByType"] = 1 }
    }

    /** GET order: one of the user's orders. */
    @Synchronized
    fun order(user: Rec, id: Long): Rec = own(user, orders, id, "Order")

    /** "move to paid" of an order: the user says it is settled elsewhere; it and its fine are closed by the user. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun closeOrder(user: Rec, id: Long) {
        val order = order(user, id)
        order["closedByUser"] = true
        order["status"] = "closed"
        (order["fine"] as? Rec)?.let { it["closed_by_user"] = true; it["paid_another_where"] = true; it["fineStatus"] = "closed" }
    }

    /** "Move to paid": the user says the fine is settled elsewhere. */
    @Synchronized
    fun closeFine(user: Rec, id: Long) {
        val fine = own(user, fines, id, "Fine")
        fine["closed_by_user"] = true
        fine["paid_another_where"] = true
        fine["fineStatus"] = "closed"
    }

    // ---- taxes ------------------------------------------------------------------------------

    private fun attachTax(kind: String, doc: Rec, seedTax: Map<String, Any?>) {
        val tax: Rec = LinkedHashMap(seedTax)
        tax["id"] = newId()
        tax.putIfAbsent("status", "notpaid")
        tax["position"] = taxes.values.count { it["_user"] == doc["_user"] }.toLong()
        tax["foundByType"] = 0
        tax["document"] = mapOf("type" to kind, "number" to doc["_number"])
        tax["docName"] = listOf(doc["surname"], doc["name"]).filterIsInstance<String>().filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { doc["_number"] }
        tax["_user"] = doc["_user"]
        tax["_doc"] = "$kind:${doc["id"]}"
        if (tax["status"] == "paid") tax["progress"] = listOf(taxPayInfo("paid", tax["_paidAt"] as? String ?: now(), tax["amount"], null))
        // A payment through the service pays the tax for every user of its INN; another user's «already paid» mark stays theirs.
        taxes.values.firstOrNull { it["ordinanceNumber"] == tax["ordinanceNumber"] && it["status"] == "paid" && it["isPaidByService"] == true }?.let {
            tax["status"] = "paid"; tax["fileUrl"] = it["fileUrl"]; tax["progress"] = it["progress"]
        }
        taxes[tax["id"] as Long] = tax
    }

    /** One step of a tax's progress as the app's TaxPayInfo reads it (state paid / paid_partially / paid_force, date yyyy-MM-dd HH:mm:ss). */
    private fun taxPayInfo(state: String, date: String, amount: Any?, fileUrl: String?): Map<String, Any?> =
        mapOf("state" to state, "stateText" to mapOf("paid" to "Оплачен", "paid_partially" to "Оплачен частично", "paid_force" to "Отмечен оплаченным")[state],
            "date" to date, "amount" to amount, "fileUrl" to fileUrl)

    /** taxesList: every tax of the user's INN / passport / SNILS ("all"), or of one document kind. */
    @Synchronized
    fun taxesOf(user: Rec, type: String?): List<Map<String, Any?>> = taxes.values
        .filter { it["_user"] == uid(user) && it["_deleted"] != true }
        .filter { type == null || type == "all" || (it["_doc"] as String).startsWith("$type:") }
        .map(::taxJson)

    /** A tax as the app reads it: its id as a string (Tax.id is @StringToLong). */
    fun taxJson(tax: Rec): Map<String, Any?> = public(tax) + ("id" to tax["id"].toString()) + ("details" to (tax["details"] ?: taxDetails(tax)))

    /** A tax's requisites as its details list them (TaxDetail: title, value, type): its own first, its payee's under «Реквизиты получателя». */
    private fun taxDetails(tax: Rec): List<Map<String, Any?>> {
        val payee = tax["_payee"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val main = listOf("Налог" to tax["fullName"], "Налоговый период" to tax["taxYear"],
            "Срок уплаты" to (tax["executionCompletionDate"] as? String)?.split('-')?.reversed()?.joinToString("."), "УИН" to tax["ordinanceNumber"])
        val additional = listOf("Получатель" to payee["payee"], "ИНН получателя" to payee["inn"], "КПП" to payee["kpp"], "Счёт" to payee["account"],
            "Банк получателя" to payee["bank"], "БИК" to payee["bik"], "ОКТМО" to payee["oktmo"], "КБК" to payee["kbk"])
        fun rows(pairs: List<Pair<String, Any?>>, type: String) = pairs.filter { it.second != null }.map { mapOf("title" to it.first, "value" to it.second.toString(), "type" to type) }
        return rows(main, "main") + rows(additional, "additional")
    }

    @Synchronized
    fun tax(user: Rec, id: Long): Rec = own(user, taxes, id, "Tax")

    @Synchronized
    fun markTaxPaid(user: Rec, id: Long) {
        val tax = tax(user, id)
        tax["status"] = "paid"; tax["isPaidByService"] = false
        tax["progress"] = (tax["progress"] as? List<*>).orEmpty() + taxPayInfo("paid_force", now(), tax["amount"], null)
    }

    @Synchronized
    fun markTaxDeleted(user: Rec, id: Long) { tax(user, id)["_deleted"] = true }

    /** The tax-service account's contacts (firstname, lastname, phone, email) the user registered, or none. */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun sydavanContacts(user: Rec): Map<String, Any?> = user["_sydavan"] as? Map<String, Any?> ?: emptyMap()

    /** Registers the tax-service account: names given, an 11-digit phone, an e-mail; else the errors per field. */
    @Synchronized
    fun registerSydavan(user: Rec, fields: Map<String, String>, termsLink: String): Map<String, Any?> {
        val errors = listOfNotNull(
            "firstname".takeIf { fields[it].isNullOrBlank() }?.let { mapOf("field" to it, "error" to "Укажите имя") },
            "lastname".takeIf { fields[it].isNullOrBlank() }?.let { mapOf("field" to it, "error" to "Укажите фамилию") },
            "phone".takeIf { fields[it]?.matches(Regex("\\d{11}")) != true }?.let { mapOf("field" to it, "error" to "Неверный номер телефона") },
            "email".takeIf { fields[it]?.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) != true }?.let { mapOf("field" to it, "error" to "Неверный e-mail") },
        )
        if (errors.isNotEmpty()) return mapOf("errors" to errors)
        user["_sydavan"] = listOf("firstname", "lastname", "phone", "email").associateWith { fields[it] }
        return mapOf("link" to termsLink)
    }

    /** Hidden INNs: the INNs of the seed's "hiddenInns" the user has not added, whose seed taxes are not all paid. */
    @Synchronized
    fun hiddenInnsWithUnpaidTaxes(user: Rec): List<String> = (seed["hiddenInns"] as? List<*> ?: emptyList<Any>()).filterIsInstance<String>()
        .filter { inn -> inns.values.none { it["_user"] == uid(user) && it["inn"] == inn } }
        .filter { inn -> seedList("taxes", "inn:$inn").any { it["status"] != "paid" } }

    // ---- payments ---------------------------------------------------------------------------

    /** Card payment of fines or taxes: pending until the payment page (or completePayment) confirms it. */
    @Synchronized
    fun createPayment(user: Rec, type: String?, ids: List<Long>, fields: Map<String, String>): Rec {
        if (ids.isEmpty()) throw Failure(400, "empty_payment", "Nothing to pay")
        val items = debts(user, type, ids)
        val due = items.sumOf { (if (type == "tax") it["amount"] else it["amountToPay"] ?: it["fineAmount"]).asLong() }
        val partial = fields["isPartialPayment"] == "true" || fields["partialAmount"] != null
        val total = fields["totalAmount"]?.toLongOrNull() ?: due
        if (items.any { (it["fineStatus"] ?: it["status"]) == "paid" }) throw Failure(400, "already_paid", "Already paid")
        if (!partial && total != due) throw Failure(400, "wrong_amount", "Amount $total differs from $due")
        val savedCard = fields["recurringTransactionId"]?.let { t -> cardsOf(user).firstOrNull { it["transaction_id"] == t } ?: throw Failure(400, "card_not_found", "Saved card not found") }
        val id = newId()
        val payment: Rec = mutableMapOf("paymentId" to id, "transactionId" to UUID.randomUUID().toString(), "_user" to uid(user),
            "_type" to (type ?: "fine"), "_ids" to ids, "_amount" to total, "_partial" to (partial && total < due), "_status" to 1,
            "_saveCard" to (fields["isSaveCard"] == "true"), "_card" to savedCard?.get("card"), "_system" to fields["paymentSystem"])
        payments[id] = payment
        return payment
    }

    fun payment(user: Rec, id: Long): Rec = own(user, payments, id, "Payment")

    /** A debt of the checkout: a tax (type tax), else a fine or an order (the checkout pays orders with type fine, among the fines' ids). */
    private fun debt(user: Rec, type: String?, id: Long): Rec = if (type == "tax") tax(user, id) else if (id in orders) order(user, id) else fine(user, id)

    private fun debts(user: Rec, type: String?, ids: List<Long>): List<Rec> = ids.map { id -> debt(user, type, id) }

    private fun dueOf(debt: Rec): Long = (debt["amountToPay"] ?: debt["amount"] ?: debt["fineAmount"]).asLong()

    /**
     * Checkout amounts: each debt's full sum, sum to pay and discount; the fee is the seed's feePercent of the total.
     * A part of one tax ([partialAmount] > 0, from its minPartialPaymentAmount up to what is left) is that tax's sum to pay.
     */
    @Synchronized
    fun amountsFor(user: Rec, type: String?, ids: List<Long>, partialAmount: Long = 0): Map<String, Any?> {
        val items = debts(user, type, ids)
        if (partialAmount > 0) items.singleOrNull()?.takeIf { type == "tax" && it["isPartialPaymentAvailable"] == true }
            ?.takeIf { partialAmount in it["minPartialPaymentAmount"].asLong()..dueOf(it) } ?: throw Failure(400, "wrong_partial_amount", "This part cannot be paid")
        val info = items.map { mapOf("id" to it["id"], "amount" to (it["fineAmount"] ?: it["amount"]).asLong(), "amountToPay" to if (partialAmount > 0) partialAmount else dueOf(it),
            "discountAmount" to if (partialAmount > 0) 0L else (it["fineAmount"] ?: it["amount"]).asLong() - dueOf(it)) }
        val total = info.sumOf { it["amountToPay"] as Long }
        return mapOf("amountsInfo" to info, "totalAmount" to total, "totalFeeAmount" to total * seedMap("payment")["feePercent"].asLong() / 100)
    }

    /** The payer's name the seed keeps for the document a debt came by ("payers" in seed.json). */
    @Synchronized
    fun payerOf(user: Rec, type: String?, ids: List<Long>): Map<String, Any?> {
        val keys = debts(user, type, ids).flatMap { listOf("sts:${it["stsNumber"]}", "dl:${it["driverLicense"]}", "inn:${it["innNumber"] ?: it["inn"] ?: (it["document"] as? Map<*, *>)?.get("number")}") }
        return keys.firstNotNullOfOrNull { seedMap("payers")[it] as? Map<String, Any?> } ?: mapOf("lastName" to null, "firstName" to null, "patronymic" to null)
    }

    /** The payees of the user's taxes: each tax's "_payee" (its tax office's requisites and the tax's KBK), as PayeeInfo reads them. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun payeesOf(user: Rec, ids: List<Long>): List<Map<String, Any?>> = ids.map { tax(user, it) }
        .mapNotNull { tax -> (tax["_payee"] as? Map<String, Any?>)?.let { mapOf("id" to tax["id"], "taxId" to tax["id"]) + it } }

    /** The payment system for the debts: those not yet paid (or paid in part, or an order's additional accrual) can be paid. */
    @Synchronized
    fun paymentSystemFor(user: Rec, type: String?, ids: List<Long>): Map<String, Any?> =
        mapOf("paymentSystem" to seedMap("payment")["system"], "canBePaidIds" to debts(user, type, ids)
            .filter { (it["fineStatus"] ?: it["status"]) in listOf("notpaid", "paid_partially", "additionalAccrual") }.map { it["id"] })

    /** Confirms a payment: its fines / orders / taxes become paid and get the receipt's address in fileUrl. */
    @Synchronized
    fun completePayment(id: Long, receiptUrl: String, cardNumber: String? = null) {
        val payment = payments[id] ?: throw Failure(404, "not_found", "Payment not found")
        if (payment["_status"] == 0) return
        if (payment["_status"] != 1) throw Failure(400, "payment_closed", "Payment was cancelled")
        // A new card is typed on the page (digits only, 16 to 19 of them); a saved card or an SBP payment (the bank app confirms it) is not asked for one.
        val card = payment["_card"] as String? ?: cardNumber?.takeIf { it.matches(Regex("\\d{16,19}")) }
            ?: if (payment["_method"] == "sbp") "" else { payment["_status"] = -1; throw Failure(400, "card_invalid", "Card number is wrong") } // declined, as a bank's status reads
        if (payment["_saveCard"] == true && payment["_card"] == null) {
            val owner = users[payment["_user"] as Long]!!
            cardsOf(owner) += mutableMapOf("transaction_id" to id.toString(), "card" to card.take(6) + "******" + card.takeLast(4),
                "payment_system" to payment["_system"], "bank_name" to seedMap("payment")["cardBank"])
        }
        @Suppress("UNCHECKED_CAST")
        val ids = payment["_ids"] as List<Long>
        val tax = payment["_type"] == "tax"
        val numbers = ids.mapNotNull { (if (tax) taxes[it] else fines[it])?.get("ordinanceNumber") }.toSet()
        (if (tax) taxes.values else fines.values).filter { it["ordinanceNumber"] in numbers }.forEach {
            if (tax) it["status"] = if (payment["_partial"] == true) "paid_partially" else "paid" else it["fineStatus"] = "paid"
            if (tax) it["isPaidByService"] = true
            it["fileUrl"] = receiptUrl
            if (tax) it["progress"] = (it["progress"] as? List<*>).orEmpty() + taxPayInfo(it["status"] as String, now(), if (payment["_partial"] == true) payment["_amount"] else it["amount"], receiptUrl)
            else it["progress"] = fineProgress(now(), null, dueOf(it) < (it["fineAmount"]).asLong())
            // A part paid leaves the rest as the tax's amount (the app adds the progress' amounts to it for the full sum).
            if (tax && payment["_partial"] == true) it["amount"] = it["amount"].asLong() - payment["_amount"].asLong()
        }
        // the orders among a fine payment's ids become paid with their fines, for everybody who holds their UIN.
        val uins = if (tax) emptySet() else ids.mapNotNull { orders[it]?.get("uin") }.toSet()
        orders.values.filter { it["uin"] in uins }.forEach { order ->
            order["status"] = "paid"; order["fileUrl"] = receiptUrl; order["progress"] = fineProgress(now(), null, false)
            (order["fine"] as? Rec)?.let { it["fineStatus"] = "paid"; it["progress"] = order["progress"] }
        }
        payment["_status"] = 0
        payment["_receipt"] = receiptUrl
    }

    // ---- autopayments -------------------------------------------------------------------

    private val fineAmounts = listOf("TO_500", "TO_1000", "TO_1500")

    /** The user's autopayment configurations, with the car of each one's STS. */
    @Synchronized
    fun autoPaymentsOf(user: Rec): List<Map<String, Any?>> = autoPayments.values.filter { it["_user"] == uid(user) && it["status"] != "deleted" }.map(::public)

    /** A new autopayment for one of the user's STS numbers; it pays with the user's last saved card. */
    @Synchronized
    fun createAutoPayment(user: Rec, stsNumber: String?, amount: String?): Rec {
        if (amount !in fineAmounts) throw Failure(400, "wrong_amount", "Unknown fine amount")
        val key = stsNumber.orEmpty().filter(Char::isLetterOrDigit).uppercase()
        val sts = stses.values.firstOrNull { (it["stsNumber"] as? String).orEmpty().filter(Char::isLetterOrDigit).uppercase() == key && it["_user"] == uid(user) }
            ?: throw Failure(404, "not_found", "STS not found")
        val car = cars[sts["carId"]]!!
        if (autoPayments.values.any { it["_user"] == uid(user) && (it["sts"] as Map<*, *>)["id"] == sts["id"] && it["status"] != "deleted" })
            throw Failure(400, "already_exists", "Autopayment for this STS exists")
        val id = newId()
        return mutableMapOf<String, Any?>("id" to id, "_user" to uid(user), "status" to "active",
            "sts" to mapOf("id" to sts["id"], "stsNumber" to sts["stsNumber"], "vehiclePlateNumber" to car["vehiclePlateNumber"],
                "vehiclePlateRegion" to car["vehiclePlateRegion"], "vehicleModel" to listOfNotNull(sts["markName"], sts["modelName"]).joinToString(" ")),
            "conditions" to mapOf("FINE_AMOUNT" to amount), "card" to cardsOf(user).lastOrNull()?.get("card")).also { autoPayments[id] = it }
    }

    @Synchronized
    fun updateAutoPayment(user: Rec, id: Long, amount: String?) {
        if (amount !in fineAmounts) throw Failure(400, "wrong_amount", "Unknown fine amount")
        own(user, autoPayments, id, "Autopayment")["conditions"] = mapOf("FINE_AMOUNT" to amount)
    }

    @Synchronized
    fun setAutoPaymentStatus(user: Rec, id: Long, status: String) { own(user, autoPayments, id, "Autopayment")["status"] = status }

    /** The user's saved (recurring) cards, as recurring/info lists them. */
    @Suppress("UNCHECKED_CAST")
    fun cardsOf(user: Rec): MutableList<Rec> = user.getOrPut("_cards") { mutableListOf<Rec>() } as MutableList<Rec>

    @Synchronized
    fun deleteCard(user: Rec, transactionId: String?) {
        if (!cardsOf(user).removeIf { it["transaction_id"] == transactionId }) throw Failure(404, "not_found", "Card not found")
    }

    @Synchronized
    fun cancelPayment(user: Rec, id: Long) { payment(user, id).let { if (it["_status"] == 1) it["_status"] = -1 } }

    /** Payment order of a paid debt: 2 while unpaid, 0 once paid, 1 once its payment order was requested. */
    @Synchronized
    fun paymentOrderStatus(user: Rec, type: String?, id: Long): Int {
        val debt = debt(user, type, id)
        return when {
            (debt["fineStatus"] ?: debt["status"]) != "paid" -> 2
            debt["_paymentOrder"] == true -> 1
            else -> 0
        }
    }

    @Synchronized
    fun requestPaymentOrder(user: Rec, type: String?, id: Long) {
        if (paymentOrderStatus(user, type, id) == 2) throw Failure(400, "not_paid", "The debt is not paid")
        debt(user, type, id)["_paymentOrder"] = true
    }

    /** Plain-text receipt of a completed payment. */
    @Synchronized
    fun receipt(id: Long): String? {
        val payment = payments[id]?.takeIf { it["_status"] == 0 } ?: return null
        @Suppress("UNCHECKED_CAST")
        val items = (payment["_ids"] as List<Long>).mapNotNull { fines[it] ?: orders[it] ?: taxes[it] }
        return buildString {
            appendLine("Receipt ${payment["transactionId"]}")
            // Amounts are kept in kopecks; the receipt shows rubles.
            fun rub(kopecks: Long) = "%d,%02d ₽".format(kopecks / 100, kopecks % 100)
            appendLine("Payment ${payment["paymentId"]}, amount ${rub(payment["_amount"].asLong())}")
            items.forEach { appendLine("${it["ordinanceNumber"] ?: it["uin"]}  ${rub((it["amountToPay"] ?: it["amount"]).asLong())}") }
        }
    }

    // ---- account transfer ------------------------------------------------------------------

    /** Transfer code = the source user's id followed by the last two characters of its device id. */
    @Synchronized
    fun startTransfer(user: Rec, fromUserId: Long, code: String?) {
        val from = users[fromUserId]
        val deviceTail = (from?.get("_deviceId") as? String)?.takeLast(2)
        val ok = from != null && from !== user && code != null && (deviceTail == null || code.endsWith(deviceTail))
        user["_transfer"] = if (ok) mutableMapOf("status" to "PROCESSING", "from" to fromUserId)
        else mutableMapOf("status" to "ERROR", "description" to "Wrong transfer code")
    }

    /** The move runs on the first status query after the start: the source user's profile becomes the caller's. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun transferStatus(user: Rec): Map<String, Any?> {
        val transfer = user["_transfer"] as? MutableMap<String, Any?> ?: return mapOf("status" to "UNKNOWN")
        if (transfer["status"] == "PROCESSING") {
            val fromId = transfer["from"] as Long
            profileOf(user)?.let { profiles.remove(it["id"]) }
            val moved = profiles.values.firstOrNull { it["_user"] == fromId }
            if (moved != null) {
                moved["_user"] = uid(user)
                listOf(cars, stses, owners, policies, dls, inns, passports, snilses, organizations, fines, orders, taxes).forEach { table ->
                    table.values.filter { it["_user"] == fromId }.forEach { it["_user"] = uid(user) }
                }
            }
            transfer["status"] = "FINISHED"
        }
        return transfer.filterKeys { it != "from" }
    }

    // ---- push ---------------------------------------------------------------

    /** POST token: the device's push token, kept on the user with its provider type and whether pushes are on. */
    @Synchronized
    fun registerPushToken(user: Rec, fields: Map<String, String>) {
        val token = fields["deviceToken"]
        if (token.isNullOrBlank()) throw Failure(400, "bad_request", "No device token")
        user["pushToken"] = mapOf("deviceToken" to token, "type" to fields["type"]?.toIntOrNull(),
            "arePushesEnabled" to (fields["arePushesEnabled"] == "true"), "appVersion" to fields["appVersion"])
    }

    /** Push tracking events (receive / show / open / dismiss / fail) of the user, in order. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun trackPush(user: Rec, category: String?, trackingId: String?, event: String?) {
        if (trackingId.isNullOrBlank() || event !in setOf("receive", "show", "open", "dismiss", "fail")) throw Failure(400, "bad_request", "Bad push event")
        (user.getOrPut("pushEvents") { mutableListOf<Map<String, Any?>>() } as MutableList<Map<String, Any?>>)
            .add(mapOf("category" to category?.toIntOrNull(), "trackingId" to trackingId, "event" to event))
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun trackStatistics(user: Rec, dataset: String, event: String) {
        (user.getOrPut("statistics") { mutableListOf<String>() } as MutableList<String>).add("$dataset/$event")
    }

    /** clientLogs/send: the multipart upload of the log archive, kept as received. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun receiveClientLogs(user: Rec, body: ByteArray) {
        if (body.isEmpty()) throw Failure(400, "bad_request", "No log archive")
        (user.getOrPut("clientLogs") { mutableListOf<ByteArray>() } as MutableList<ByteArray>).add(body)
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Appends what the app sent to the user's list under [key] (tests read it there). */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun keep(user: Rec, key: String, value: Any?) { (user.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Any?>) += value }

    /** The record without the store's own keys, ready to be written as JSON. */
    fun public(rec: Map<String, Any?>): Map<String, Any?> = rec.filterKeys { !it.startsWith("_") }

    fun toJson(value: Any?): String = json.toJson(normalize(value))

    @Suppress("UNCHECKED_CAST")
    fun fromJson(text: String): Map<String, Any?> = (if (text.isBlank()) null else json.fromJson(text)) as? Map<String, Any?> ?: emptyMap()

    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.filter { !(it.key as String).startsWith("_") }.associate { it.key to normalize(it.value) }
        is List<*> -> value.map(::normalize)
        is Double -> if (value % 1.0 == 0.0 && !value.isInfinite()) value.toLong() else value
        else -> value
    }

    private fun Any?.asLong(): Long = (this as? Number)?.toLong() ?: 0L

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private val STS_FIELDS = setOf("stsNumber", "issueDate", "markName", "modelName", "productionYear", "enginePower", "vin", "bodyNumber", "organizationId")
        private val OWNER_FIELDS = listOf("surname", "name", "patronymic", "registrationAddress")

        /** Plates compare in Cyrillic capitals: Latin look-alike letters are read as Cyrillic. */
        fun plateKey(plate: String?): String = plate.orEmpty().uppercase().replace(" ", "")
            .map { "ABEKMHOPCTYX".indexOf(it).let { i -> if (i >= 0) "АВЕКМНОРСТУХ"[i] else it } }.joinToString("")

        /** dd.MM.yyyy or yyyy-MM-dd in, yyyy-MM-dd out (the app's date reader takes the latter). */
        fun isoDate(date: String?): String? = date?.let {
            Regex("(\\d{2})\\.(\\d{2})\\.(\\d{4})").matchEntire(it)?.destructured?.let { (d, m, y) -> "$y-$m-$d" } ?: it
        }
    }

    // ---- contact details, legal documents ----------------------------------------------

    /** Keeps the user's contact e-mail (an empty one clears it); a malformed address is refused. */
    @Synchronized
    fun setEmail(user: Rec, email: String?): Map<String, Any?> {
        val value = email.orEmpty().trim()
        if (value.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(value)) throw Failure(400, "invalid_email", "Invalid e-mail")
        user["email"] = value.ifEmpty { null }
        return mapOf("email" to value)
    }

    /** The ids of the features whose banners the user closed (POST feature/close); GET feature leaves them out. */
    @Suppress("UNCHECKED_CAST")
    fun closedFeatures(user: Rec): MutableSet<Int> = user.getOrPut("closedFeatures") { linkedSetOf<Int>() } as MutableSet<Int>

    /** Whether the contact form is forced on the user: the user's own "forceShowContactForm" flag, else the seed's (false when it has none). */
    fun forceShowContactForm(user: Rec): Boolean = user["forceShowContactForm"] as? Boolean ?: (seed["forceShowContactForm"] == true)

    /** Keeps the user's phone: 11 digits starting with 7. */
    @Synchronized
    fun setPhone(user: Rec, msisdn: String?): Map<String, Any?> {
        val digits = msisdn.orEmpty()
        if (!Regex("7\\d{10}").matches(digits)) throw Failure(400, "invalid_phone", "Invalid phone number")
        user["msisdn"] = digits
        return mapOf("msisdn" to digits)
    }

    /** A legal document of the seed ("documents": name -> {title, text}); unknown ones are 404. */
    @Suppress("UNCHECKED_CAST")
    fun document(name: String): Pair<String, Map<String, Any?>> =
        name to ((seed["documents"] as? Map<String, Map<String, Any?>>)?.get(name) ?: throw Failure(404, "not_found", "No document $name"))

    // ---- fuel ordering -----------------------------------------------------------------

    val gasOrders = LinkedHashMap<Long, Rec>()

    /** Texts a new 4-digit PIN to the phone (kept as the user's "_gasPin", where a test reads the SMS); the PIN lasts 60 s. */
    @Synchronized
    fun gasInit(user: Rec, phone: String?): Map<String, Any?> {
        val digits = phone.orEmpty().filter { it.isDigit() }
        if (!Regex("7\\d{10}").matches(digits)) throw Failure(400, "invalid_phone", "Invalid phone number")
        user["_gasPhone"] = digits
        user["_gasPin"] = "%04d".format(java.util.Random().nextInt(10000))
        user["_gasVerified"] = false
        return mapOf("smsCodeExpiration" to "60")
    }

    /** Checks the PIN texted by gasInit; a wrong one (or none asked for) is refused. */
    @Synchronized
    fun gasConfirm(user: Rec, pin: String?): Rec {
        if (user["_gasPin"] == null || pin != user["_gasPin"]) throw Failure(400, "wrong_pin", "Wrong PIN")
        user["_gasVerified"] = true
        user["_gasPin"] = null
        return user
    }

    fun gasStatus(user: Rec, webBase: String): Map<String, Any?> {
        val verified = user["_gasVerified"] == true
        return mapOf("userInitialized" to (user["_gasPhone"] != null), "phoneVerified" to verified, "orderAllowed" to verified,
            "userProfileUrl" to if (verified) webBase + "fuel/profile" else null)
    }

    /** Places a fuel order for a user whose phone is confirmed. */
    @Synchronized
    fun gasOrder(user: Rec, lat: String?, lon: String?): Rec {
        if (user["_gasVerified"] != true) throw Failure(403, "phone_not_verified", "Phone not confirmed")
        val order = mutableMapOf<String, Any?>("id" to newId(), "_user" to uid(user), "_phone" to user["_gasPhone"], "lat" to lat, "lon" to lon)
        gasOrders[order["id"] as Long] = order
        return order
    }

    // ---- a car's OSAGO policy number (the offer's PolicyAddingDialog), offers the user has seen

    private val carPolicies = LinkedHashMap<Long, Rec>()

    /** Gives the car its OSAGO policy (series of 3 letters, number of 10 digits), not yet checked (status 0); a car has at most one. */
    @Synchronized
    fun addCarPolicy(user: Rec, carId: Long, fields: Map<String, String>): Rec {
        own(user, cars, carId, "Car")
        if (carPolicies.values.any { it["carId"] == carId }) throw Failure(400, "policy_exists", "The car already has a policy")
        val policy: Rec = mutableMapOf("id" to newId(), "carId" to carId, "status" to 0, "begDate" to null, "endDate" to null,
            "companyName" to "", "companyLogoUrl" to "", "imageUrl" to emptyList<Any>(), "_user" to uid(user))
        setCarPolicy(policy, fields)
        carPolicies[policy["id"] as Long] = policy
        return policy
    }

    /** A new series and number for a car's policy; it is checked again (status 0). */
    @Synchronized
    fun updateCarPolicy(user: Rec, id: Long, fields: Map<String, String>): Rec =
        own(user, carPolicies, id, "Policy").also { setCarPolicy(it, fields); it["status"] = 0 }

    private fun setCarPolicy(policy: Rec, fields: Map<String, String>) {
        val series = fields["series"].orEmpty().uppercase()
        val number = fields["number"].orEmpty()
        if (!series.matches(Regex("[A-ZА-Я]{3}")) || !number.matches(Regex("\\d{10}")))
            throw Failure(400, "invalid_policy", "Policy series or number is wrong")
        policy["series"] = series
        policy["number"] = number
    }

    /** The policy edit screen's photos: id -> {id, _policy, _type, _bytes, _user}; the policy lists each in its "imageUrl" as {id, imageUrl}. */
    private val policyPhotos = LinkedHashMap<Long, Rec>()

    /** Keeps a photo of one of the user's policies; its address is [urlBase] + <id>.<the uploaded file's extension>. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun addPolicyPhoto(user: Rec, policyId: Long, fileName: String?, type: String?, bytes: ByteArray, urlBase: String): Rec {
        val policy = own(user, carPolicies, policyId, "Policy")
        if (bytes.isEmpty()) throw Failure(400, "no_image", "No image")
        val id = newId()
        policyPhotos[id] = mutableMapOf("id" to id, "_policy" to policyId, "_type" to (type ?: "image/jpeg"), "_bytes" to bytes, "_user" to uid(user))
        val name = id.toString() + (fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: "")
        policy["imageUrl"] = (policy["imageUrl"] as List<Any?>) + mapOf("id" to id, "imageUrl" to urlBase + name)
        return policy
    }

    /** Deletes a photo of one of the user's policies; the policy is answered without it. */
    @Synchronized
    fun deletePolicyPhoto(user: Rec, photoId: Long): Rec {
        val photo = own(user, policyPhotos, photoId, "Photo")
        policyPhotos.remove(photoId)
        val policy = carPolicies[photo["_policy"] as Long]!!
        policy["imageUrl"] = (policy["imageUrl"] as List<*>).filter { (it as Map<*, *>)["id"] != photoId }
        return policy
    }

    /** Deletes one of the user's car policies (by the policy's id) with its photos. */
    @Synchronized
    fun deleteCarPolicy(user: Rec, id: Long) {
        own(user, carPolicies, id, "Policy")
        carPolicies.remove(id)
        policyPhotos.values.removeIf { it["_policy"] == id }
    }

    /** A policy photo's content type and bytes, for its address. */
    @Synchronized
    fun policyPhoto(id: Long): Pair<String, ByteArray>? = policyPhotos[id]?.let { it["_type"] as String to it["_bytes"] as ByteArray }

    /** The offers (by id) the user has marked viewed; the offer list leaves them out. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun viewedOffers(user: Rec): MutableSet<Int> = user.getOrPut("_viewedOffers") { mutableSetOf<Int>() } as MutableSet<Int>

    @Synchronized
    fun markOfferViewed(user: Rec, offerId: String?) {
        viewedOffers(user) += offerId?.toIntOrNull() ?: throw Failure(400, "invalid_offer", "Offer id is required")
    }
}
