/*
 * List row of type type_empty whose value is always the empty string; it holds no data.
 */
package fines.list;

import feed.ListItem;

public final class EmptyItem
    implements ListItem
{

    private final String type = "type_empty";
    private final String value = "";

    public EmptyItem()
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
