/*
 * Exposes three notification channel lookups as RxJava Completables, which signal only completion
 * or an error and carry no value.
 */
package ru.syredex.android.common.notification;

import io.reactivex.Completable;

public interface NotificationChannels {
    Completable getDefaultChannel();

    Completable getUpdatesChannel();

    Completable getChannelById(Push.Ids push);
}
