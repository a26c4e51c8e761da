package ru.syredex.android.common.serializers;

import e9.l;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей, в которые может прийти null
 */
@l
@Retention(RetentionPolicy.RUNTIME)
public @interface NullToLong {
}
