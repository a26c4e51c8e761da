/*
 * Turns a policy form JSON object into a PolicyFormResponse and back. Nested values go to adapters
 * that Moshi resolves once in the constructor: AutoOwner, Car, a list of Driver, FormCompleteness
 * and Policyholder, and each of those adapters handles its own fields. fromJson collects all
 * sixteen keys into nullable locals and enforces required fields only when it builds the result.
 * toJson writes the same sixteen keys in the order of options. The Int, String and Boolean
 * adapters are each shared across several keys, so changing one changes every field it serves.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyFormResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyFormResponse>() {
    /**
     * A name's position is its branch number in fromJson, from id at 0 to withTrailer at 15. A new
     * key must be appended, or the branches renumbered to match.
     */
    private val options = JsonReader.Options.of("id", "autoOwner", "car",
            "docType", "drivers", "email", "endDate", "formCompleteness",
            "isOwnerPolicyholder", "isUnlimitedDrivers", "phone", "policyholder", "startDate", "status",
            "userStartDate", "withTrailer")

    /**
     * Uses the primitive Int type, whereas docTypeAdapter below uses the boxed type so that
     * nullable fields can receive null.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    private val autoOwnerAdapter: JsonAdapter<AutoOwner> = moshi.adapter(AutoOwner::class.java,
            emptySet(), "autoOwner")

    private val carAdapter: JsonAdapter<Car> = moshi.adapter(Car::class.java,
            emptySet(), "car")

    /**
     * Serves both docType (branch 3) and status (branch 13). Each stays null when its key is
     * absent or null.
     */
    private val docTypeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "docType")

    /**
     * Built from the parameterized type List<Driver>, so Moshi picks the element adapter for
     * Driver instead of treating the list as raw.
     */
    private val driversAdapter: JsonAdapter<List<Driver>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Driver::class.java),
            emptySet(), "drivers")

    /**
     * Shared by email, endDate, phone, startDate and userStartDate, even though its label is
     * email.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "email")

    private val formCompletenessAdapter: JsonAdapter<FormCompleteness> = moshi.adapter(FormCompleteness::class.java,
            emptySet(), "formCompleteness")

    /**
     * The boxed Boolean lets isOwnerPolicyholder, isUnlimitedDrivers and withTrailer each be null,
     * and all three share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isOwnerPolicyholder")

    private val policyholderAdapter: JsonAdapter<Policyholder> = moshi.adapter(Policyholder::class.java,
            emptySet(), "policyholder")

    /**
     * Six keys are required: id, autoOwner, car, drivers, formCompleteness and policyholder. An
     * explicit null for any of them throws unexpectedNull inside the loop, and a missing one
     * throws missingProperty after it. For example, {"id": 5} fails on autoOwner first, because
     * the required arguments are checked in order.
     */
    override fun fromJson(reader: JsonReader): PolicyFormResponse {
        var id: Int? = null
        var autoOwner: AutoOwner? = null
        var car: Car? = null
        var docType: Int? = null
        var drivers: List<Driver>? = null
        var email: String? = null
        var endDate: String? = null
        var formCompleteness: FormCompleteness? = null
        var isOwnerPolicyholder: Boolean? = null
        var isUnlimitedDrivers: Boolean? = null
        var phone: String? = null
        var policyholder: Policyholder? = null
        var startDate: String? = null
        var status: Int? = null
        var userStartDate: String? = null
        var withTrailer: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    autoOwner = autoOwnerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoOwner", "autoOwner", reader)
                }
                2 -> {
                    car = carAdapter.fromJson(reader) ?: throw Util.unexpectedNull("car", "car", reader)
                }
                3 -> {
                    docType = docTypeAdapter.fromJson(reader)
                }
                4 -> {
                    drivers = driversAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drivers", "drivers", reader)
                }
                5 -> {
                    email = stringAdapter.fromJson(reader)
                }
                6 -> {
                    endDate = stringAdapter.fromJson(reader)
                }
                7 -> {
                    formCompleteness = formCompletenessAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("formCompleteness", "formCompleteness", reader)
                }
                8 -> {
                    isOwnerPolicyholder = booleanAdapter.fromJson(reader)
                }
                9 -> {
                    isUnlimitedDrivers = booleanAdapter.fromJson(reader)
                }
                10 -> {
                    phone = stringAdapter.fromJson(reader)
                }
                11 -> {
                    policyholder = policyholderAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("policyholder", "policyholder", reader)
                }
                12 -> {
                    startDate = stringAdapter.fromJson(reader)
                }
                13 -> {
                    // status is read with docTypeAdapter because both fields are nullable
                    // integers.
                    status = docTypeAdapter.fromJson(reader)
                }
                14 -> {
                    userStartDate = stringAdapter.fromJson(reader)
                }
                15 -> {
                    withTrailer = booleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume an unknown name, so the name and its value are
                    // skipped in turn.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so this order decides which constructor parameter each
        // value fills.
        return PolicyFormResponse(
                id ?: throw Util.missingProperty("id", "id", reader),
                autoOwner ?: throw Util.missingProperty("autoOwner", "autoOwner", reader),
                car ?: throw Util.missingProperty("car", "car", reader),
                docType,
                drivers ?: throw Util.missingProperty("drivers", "drivers", reader),
                email,
                endDate,
                formCompleteness ?: throw Util.missingProperty("formCompleteness", "formCompleteness", reader),
                isOwnerPolicyholder,
                isUnlimitedDrivers,
                phone,
                policyholder ?: throw Util.missingProperty("policyholder", "policyholder", reader),
                startDate,
                status,
                userStartDate,
                withTrailer
        )
    }

    /**
     * Every key is written, even when its value is null, in the same order as options. A null
     * PolicyFormResponse is rejected unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PolicyFormResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("autoOwner")
        autoOwnerAdapter.toJson(writer, value_.autoOwner)
        writer.name("car")
        carAdapter.toJson(writer, value_.car)
        writer.name("docType")
        docTypeAdapter.toJson(writer, value_.docType)
        writer.name("drivers")
        driversAdapter.toJson(writer, value_.drivers)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("endDate")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("formCompleteness")
        formCompletenessAdapter.toJson(writer, value_.formCompleteness)
        writer.name("isOwnerPolicyholder")
        booleanAdapter.toJson(writer, value_.isOwnerPolicyholder)
        writer.name("isUnlimitedDrivers")
        booleanAdapter.toJson(writer, value_.isUnlimitedDrivers)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("policyholder")
        policyholderAdapter.toJson(writer, value_.policyholder)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("status")
        docTypeAdapter.toJson(writer, value_.status)
        writer.name("userStartDate")
        stringAdapter.toJson(writer, value_.userStartDate)
        writer.name("withTrailer")
        booleanAdapter.toJson(writer, value_.withTrailer)
        writer.endObject()
    }

    /**
     * 40 is the exact length of the result: 21 for GeneratedJsonAdapter(, 18 for
     * PolicyFormResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PolicyFormResponse").append(')')
    }
}
