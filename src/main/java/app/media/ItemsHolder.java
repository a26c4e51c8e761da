package app.media;

import java.util.List;

public interface ItemsHolder {
    /**
     * Returns a holder carrying the given items. The list is raw, so element types are not
     * checked.
     */
    ItemsHolder withItems(List items);

    List getItems();
}
