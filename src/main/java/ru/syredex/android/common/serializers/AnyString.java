package ru.syredex.android.common.serializers;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для строковых полей, которые могут прийти в любом виде.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AnyString {
}
