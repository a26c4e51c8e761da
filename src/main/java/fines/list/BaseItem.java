/*
 * Abstract ListItem base that adds no state or behaviour of its own.
 */
package fines.list;

import feed.ListItem;

public abstract class BaseItem
    implements ListItem
{

    public BaseItem()
    {
    }
}
