/*
 * List row of type type_divider whose value is always the empty string; it holds no data.
 */
package fines.list;

import feed.ListItem;

public final class DividerItem
    implements ListItem
{

    private final String type = "type_divider";
    private final String value = "";

    public DividerItem()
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
