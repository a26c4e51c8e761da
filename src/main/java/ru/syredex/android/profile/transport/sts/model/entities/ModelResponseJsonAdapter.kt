/*
 * Converts ModelResponse to and from a JSON object whose only required key is models. Each list
 * element is handled by the List<CarModel> adapter obtained from Moshi. Unknown keys are skipped,
 * and the presence check runs after the object is closed. toJson writes models and nothing else.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated-style Moshi [JsonAdapter] for [ModelResponse]: reads only models, other keys are skipped.
 */
class ModelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ModelResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("models")
    private val modelsAdapter: JsonAdapter<List<CarModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CarModel::class.java), emptySet(), "models")

    /**
     * Example: {"models":[{"id":1,"name":"A"}],"extra":{}} yields one model, and the extra object
     * is skipped whole. {} throws after the loop, and "models":null throws inside it.
     */
    override fun fromJson(reader: JsonReader): ModelResponse {
        var models: List<CarModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name is left unread when selectName returns -1, so the -1 branch calls
            // skipName before skipValue to stay in step with the reader.
            when (reader.selectName(options)) {
                0 -> models = modelsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("models", "models", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (models == null) {
            throw Util.missingProperty("models", "models", reader)
        }
        return ModelResponse(models)
    }

    override fun toJson(writer: JsonWriter, value: ModelResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("models")
        modelsAdapter.toJson(writer, value.models)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelResponse)"
}
