package ru.syredex.android.common.serializers;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей, в которых иногда приходит null
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface NullToEmptyString {
}
