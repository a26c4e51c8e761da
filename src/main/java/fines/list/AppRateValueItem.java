/*
 * List row of type type_app_rate that carries a timestamp, which getValue returns as decimal text.
 */
package fines.list;

import feed.ListItem;

public final class AppRateValueItem
    implements ListItem
{

    private final long timestamp;
    private final String type = "type_app_rate";
    private final String value;

    public AppRateValueItem(long timestamp)
    {
        this.timestamp = timestamp;
        // Value is fixed at construction: a timestamp of 1500 gives "1500", and a negative
        // timestamp keeps its sign.
        value = String.valueOf(timestamp);
    }

    @Override
    public String getType()
    {
        return type;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public String getValue()
    {
        return value;
    }
}
