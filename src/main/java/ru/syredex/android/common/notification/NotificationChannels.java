package ru.syredex.android.common.notification;

import db.b_2;

/**
 * Gives a channel for each fixed role, or one looked up by push id.
 */
public interface NotificationChannels {
    b_2 getDefaultChannel();

    b_2 getUpdatesChannel();

    b_2 getChannelById(Push.Ids push);
}
