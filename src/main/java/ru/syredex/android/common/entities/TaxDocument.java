package ru.syredex.android.common.entities;

import android.os.Parcelable;

/**
 * Implementors must be Parcelable as well as give a series and number.
 */
public interface TaxDocument extends Parcelable {
    String getNumber();

    String getSeries();
}
