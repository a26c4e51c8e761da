package ru.syredex.android.common.serializers;

import e9.l;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей {@link Boolean}, которые могут прийти в разном виде.
 */
@l
@Retention(RetentionPolicy.RUNTIME)
public @interface AnyBoolean {
}
