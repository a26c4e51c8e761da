/*
 * List row of type type_empty_dl that carries a fines count and exposes it as decimal text through
 * getValue. Equality, hashing and toString depend only on that count.
 */
package fines.list;

import feed.ListItem;

public final class EmptyFinesByDlItem
    implements ListItem
{

    private final int finesCount;
    private final String type = "type_empty_dl";
    private final String value;

    /**
     * Value is fixed at construction: a count of 3 gives "3", and a negative count keeps its sign.
     */
    public EmptyFinesByDlItem(int i)
    {
        finesCount = i;
        value = String.valueOf(i);
    }

    @Override
    public String getType()
    {
        return type;
    }

    public final int getFinesCount()
    {
        return finesCount;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // An object of any other class, or null, is unequal; two items with the same count are
        // equal whatever their identity.
        if(!(obj instanceof EmptyFinesByDlItem) || finesCount != ((EmptyFinesByDlItem)obj).finesCount)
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
        return Integer.hashCode(finesCount);
    }

    @Override
    public String toString()
    {
        // For a count of 3 this yields EmptyFinesByDlVO(finesCount=3).
        return (new StringBuilder("EmptyFinesByDlVO(finesCount=")).append(finesCount).append(")").toString();
    }
}
