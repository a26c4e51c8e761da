/*
 * List row of type type_loading whose value is always the empty string; it holds no data.
 */
package fines.list;

import feed.ListItem;

public final class LoadingItem
    implements ListItem
{

    private final String type = "type_loading";
    private final String value = "";

    public LoadingItem()
    {
    }

    @Override
    public String getType()
    {
        return type;
    }

    @Override
    public String getValue()
    {
        return value;
    }
}
