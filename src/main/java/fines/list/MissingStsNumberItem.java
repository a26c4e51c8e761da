/*
 * List row of type type_missing_sts that carries a transport id and exposes it as decimal text
 * through getValue. Equality, hashing and toString depend only on that id.
 */
package fines.list;

import feed.ListItem;

public final class MissingStsNumberItem
    implements ListItem
{

    private final long transportId;
    private final String type = "type_missing_sts";
    private final String value;

    /**
     * Value is fixed at construction: a transport id of 42 gives "42", and the full long range is
     * kept.
     */
    public MissingStsNumberItem(long transportId)
    {
        this.transportId = transportId;
        value = String.valueOf(transportId);
    }

    @Override
    public String getType()
    {
        return type;
    }

    public final long getTransportId()
    {
        return transportId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // An object of any other class, or null, is unequal; two items with the same transport id
        // are equal whatever their identity.
        if(!(obj instanceof MissingStsNumberItem) || transportId != ((MissingStsNumberItem)obj).transportId)
        {
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same single field that equals compares, so equal items get equal hashes.
        return Long.hashCode(transportId);
    }

    @Override
    public String toString()
    {
        // For transport id 42 this yields MissingStsNumberVO(transportId=42).
        return (new StringBuilder("MissingStsNumberVO(transportId=")).append(transportId).append(")").toString();
    }
}
