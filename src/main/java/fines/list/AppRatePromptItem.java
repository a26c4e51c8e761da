/*
 * List row of type type_app_rate with an empty value. It shares its type string with
 * AppRateValueItem, so the type alone does not tell the two apart.
 */
package fines.list;

import feed.ListItem;

public final class AppRatePromptItem
    implements ListItem
{

    private final String type = "type_app_rate";
    private final String value = "";

    public AppRatePromptItem()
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
