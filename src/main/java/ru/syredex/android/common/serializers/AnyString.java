package ru.syredex.android.common.serializers;

import e9.l;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для строковых полей, которые могут прийти в любом виде.
 */
@l
@Retention(RetentionPolicy.RUNTIME)
public @interface AnyString {
}
