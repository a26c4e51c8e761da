package ru.syredex.android.common.serializers;

import e9.l;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей с координатами.
 */
@l
@Retention(RetentionPolicy.RUNTIME)
public @interface Coordinates {
}
