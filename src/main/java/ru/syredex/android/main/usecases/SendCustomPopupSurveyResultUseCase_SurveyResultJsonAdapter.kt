/*
 * Reads and writes SurveyResult as a JSON object with the keys id and results. Each value is
 * handed to a Long adapter or a List<Any> adapter taken from the given Moshi instance. Reading
 * requires both keys to be present and non-null, and writing always emits both.
 */
package ru.syredex.android.main.usecases

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SendCustomPopupSurveyResultUseCase_SurveyResultJsonAdapter(moshi: Moshi) : JsonAdapter<SendCustomPopupSurveyResultUseCase.SurveyResult>() {
  /**
   * The indexes here must match the when branches in fromJson: 0 is id and 1 is results.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "results")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

  private val listOfObjectAdapter: JsonAdapter<List<Any>> = moshi.adapter<List<Any>>(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "results")

  override fun fromJson(reader: JsonReader): SendCustomPopupSurveyResultUseCase.SurveyResult {
    var id: Long? = null
    var results: List<Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins. For
      // {"id":5,"x":1,"results":[]} the key x is skipped and the result is SurveyResult(5, []).
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> results = listOfObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null fails inside the loop above. An absent key fails here, after the whole
    // object has been read.
    return SendCustomPopupSurveyResultUseCase.SurveyResult(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SendCustomPopupSurveyResultUseCase.SurveyResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("results")
    listOfObjectAdapter.toJson(writer, value.results)
    writer.endObject()
  }

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("SendCustomPopupSurveyResultUseCase.SurveyResult").append(')')
  }
}
