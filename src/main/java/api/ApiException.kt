/*
 * Carries an Error entity inside an exception so that callers can throw it and catch it.
 */
package api

class ApiException(val error: ru.syredex.android.common.entities.Error) : Exception()
