package ru.syredex.android.common.serializers;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей, которые приходят строкой и читаются как Long.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface StringToLong {
}
