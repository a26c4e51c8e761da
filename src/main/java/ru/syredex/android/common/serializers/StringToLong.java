package ru.syredex.android.common.serializers;

import e9.l;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей, которые приходят строкой и читаются как Long.
 */
@l
@Retention(RetentionPolicy.RUNTIME)
public @interface StringToLong {
}
