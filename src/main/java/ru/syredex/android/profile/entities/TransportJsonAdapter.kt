/*
 * Reads and writes Transport objects as JSON with Moshi, mapping the ten JSON keys in options to
 * constructor parameters and passing each value to a per-type adapter built once from the given
 * Moshi. fromJson gathers fields into locals and records in mask0 which of the last five keys
 * appeared. It then calls either the primary constructor or a reflectively found defaults
 * constructor, so absent values get their Kotlin defaults. toJson writes every property in a fixed
 * key order, and the cached constructor is the only state kept between calls.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.serializers.NullToEmptyString

class TransportJsonAdapter(moshi: Moshi) : JsonAdapter<Transport>() {
    /**
     * selectName returns an index into this list, so the when branches 0 to 9 must stay aligned
     * with its order; the keys vehiclePlateNumber, vehiclePlateRegion, diagnosticCard,
     * insurancePolicy and carOwner differ from the property names they fill.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "profileId", "customName", "vehiclePlateNumber", "vehiclePlateRegion", "sts", "pts", "diagnosticCard", "insurancePolicy", "carOwner")

    /**
     * Shared by both id and profileId; a JSON null read through it is rejected in fromJson rather
     * than stored.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val customNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(NullToEmptyString()), "customName")
    /**
     * Nullable String adapter used for both plate fields, so a JSON null is accepted and kept for
     * them.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "plateNumber")
    private val stsAdapter: JsonAdapter<Sts?> = moshi.adapter(Sts::class.java, emptySet(), "sts")
    private val ptsAdapter: JsonAdapter<Pts?> = moshi.adapter(Pts::class.java, emptySet(), "pts")
    private val dcAdapter: JsonAdapter<Dc?> = moshi.adapter(Dc::class.java, emptySet(), "dc")
    private val policyAdapter: JsonAdapter<Policy?> = moshi.adapter(Policy::class.java, emptySet(), "policy")
    private val ownerAdapter: JsonAdapter<TransportOwner?> = moshi.adapter(TransportOwner::class.java, emptySet(), "transportOwner")

    @Volatile
    private var constructorRef: Constructor<Transport>? = null

    override fun fromJson(reader: JsonReader): Transport? {
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask0 = -1
        // Locals start as null so that, after the loop, a missing key can be told apart from one
        // that was present.
        var transportId: Long? = null
        var profileId: Long? = null
        var customName: String? = null
        var plateNumber: String? = null
        var plateRegion: String? = null
        var sts: Sts? = null
        var pts: Pts? = null
        var dc: Dc? = null
        var policy: Policy? = null
        var owner: TransportOwner? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A present but null id throws here, while an absent id is only caught after the
                // loop by missingProperty.
                0 -> transportId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> profileId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileId", "profileId", reader)
                2 -> customName = customNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customName", "customName", reader)
                // The plate fields clear no mask bit, so a missing plate key simply leaves the
                // local null.
                3 -> plateNumber = stringAdapter.fromJson(reader)
                4 -> plateRegion = stringAdapter.fromJson(reader)
                5 -> {
                    sts = stsAdapter.fromJson(reader)
                    // Clearing bit 0x20 marks the sixth constructor parameter (index 5, sts) as
                    // supplied; each later key clears the next bit in turn, up to 0x200 for the
                    // owner.
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    pts = ptsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    dc = dcAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    policy = policyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    owner = ownerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted JSON properties were present, so the constructor can be called directly
        if (mask0 == -993) {
            // -993 is -1 with bits 0x20 through 0x200 (together 992) cleared, meaning all five of
            // sts, pts, diagnosticCard, insurancePolicy and carOwner appeared; if only pts were
            // missing, mask0 would be -929 and the reflective path would run instead.
            return Transport(
                id = transportId ?: throw Util.missingProperty("id", "id", reader),
                profileId = profileId ?: throw Util.missingProperty("profileId", "profileId", reader),
                customName = customName ?: throw Util.missingProperty("customName", "customName", reader),
                plateNumber = plateNumber,
                plateRegion = plateRegion,
                sts = sts,
                pts = pts,
                dc = dc,
                policy = policy,
                transportOwner = owner
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values
        val localConstructor: Constructor<Transport> = this.constructorRef
            ?: Transport::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Sts::class.java,
                Pts::class.java,
                Dc::class.java,
                Policy::class.java,
                TransportOwner::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 tells the defaults constructor which parameters to replace with their declared
        // defaults; the three required fields are still checked first, so an absent id throws on
        // this path too.
        return localConstructor.newInstance(
            transportId ?: throw Util.missingProperty("id", "id", reader),
            profileId ?: throw Util.missingProperty("profileId", "profileId", reader),
            customName ?: throw Util.missingProperty("customName", "customName", reader),
            plateNumber,
            plateRegion,
            sts,
            pts,
            dc,
            policy,
            owner,
            false,
            0,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Transport?) {
        // Only non-null values are accepted; callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are always written, in the same order as options, with nullable fields
        // handed to their adapters as they are.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("profileId")
        idAdapter.toJson(writer, value.profileId)
        writer.name("customName")
        customNameAdapter.toJson(writer, value.customName)
        writer.name("vehiclePlateNumber")
        stringAdapter.toJson(writer, value.plateNumber)
        writer.name("vehiclePlateRegion")
        stringAdapter.toJson(writer, value.plateRegion)
        writer.name("sts")
        stsAdapter.toJson(writer, value.sts)
        writer.name("pts")
        ptsAdapter.toJson(writer, value.pts)
        writer.name("diagnosticCard")
        dcAdapter.toJson(writer, value.dc)
        writer.name("insurancePolicy")
        policyAdapter.toJson(writer, value.policy)
        writer.name("carOwner")
        ownerAdapter.toJson(writer, value.transportOwner)
        writer.endObject()
    }

    /**
     * Label returned only when the adapter itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Transport)"
}
