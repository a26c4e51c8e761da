package ru.syredex.android.common.serializers;

import e9.l;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация для полей с датой и временем.
 */
@l
@Retention(RetentionPolicy.RUNTIME)
public @interface DateTime {
}
