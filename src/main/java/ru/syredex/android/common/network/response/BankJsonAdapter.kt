/*
 * Converts Bank to and from a JSON object with keys bankName, packageName, logoURL and scheme. One
 * String adapter serves the three required keys, and a separate nullable adapter serves
 * packageName, so a JSON null is accepted only there. fromJson collects values into local nullable
 * variables and builds the Bank once the object closes. toJson writes all four keys in a fixed
 * order, including packageName when it is null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankJsonAdapter(moshi: Moshi) : JsonAdapter<Bank>() {
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Bank").append(')') 
  }

  private val options: JsonReader.Options = JsonReader.Options.of("bankName", "packageName",
      "logoURL", "scheme")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "bankName")

  /**
   * Declared with a nullable type so that fromJson keeps a null packageName instead of throwing.
   */
  private val packageNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "packageName")

  public override fun fromJson(reader: JsonReader): Bank {
    var bankName: String? = null
    var packageName: String? = null
    var logoUrl: String? = null
    var scheme: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bankName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankName",
            "bankName", reader)
        // There is no null check and no missing-property check, so an absent or null packageName
        // both yield null.
        1 -> packageName = packageNameAdapter.fromJson(reader)
        2 -> logoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUrl",
            "logoURL", reader)
        3 -> scheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheme", "scheme",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys are skipped together with their whole value, including any nested
          // content.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Bank(
        bankName = bankName ?: throw Util.missingProperty("bankName", "bankName", reader),
        packageName = packageName,
        logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logoURL", reader),
        scheme = scheme ?: throw Util.missingProperty("scheme", "scheme", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Bank?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bankName")
    stringAdapter.toJson(writer, value.bankName)
    writer.name("packageName")
    packageNameAdapter.toJson(writer, value.packageName)
    writer.name("logoURL")
    stringAdapter.toJson(writer, value.logoUrl)
    writer.name("scheme")
    stringAdapter.toJson(writer, value.scheme)
    writer.endObject()
  }
}
