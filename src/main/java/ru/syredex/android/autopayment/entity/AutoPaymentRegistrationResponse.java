/*
 * Moshi-read response carrying the id of a registered autopayment, with value semantics: equality,
 * hash and string form depend only on that id.
 */
package ru.syredex.android.autopayment.entity;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class AutoPaymentRegistrationResponse {
    private final long id;

    public final long getId() {
        return this.id;
    }

    public AutoPaymentRegistrationResponse(@Json(name = "id") long id) {
        this.id = id;
    }

    /**
     * Returns a new instance with the given id and leaves this one unchanged, since id is final.
     */
    public final AutoPaymentRegistrationResponse copy(@Json(name = "id") long id) {
        return new AutoPaymentRegistrationResponse(id);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Two distinct objects are equal only when the other is this type with the same id.
            // The identical reference case returns true without a type check.
            return (obj instanceof AutoPaymentRegistrationResponse) && this.id == ((AutoPaymentRegistrationResponse) obj).id;
        }
        return true;
    }

    public int hashCode() {
        return Long.hashCode(this.id);
    }

    public String toString() {
        return "AutoPaymentRegistrationResponse(id=" + this.id + ')';
    }
}
