package fines.list;

import android.view.View;

public final class ItemClickListener
    implements android.view.View.OnClickListener
{

    public final ItemBaseClickListener listener;

    private final BaseItem item;

    // The item argument is kept and forwarded on click.
    public ItemClickListener(ItemBaseClickListener listener, BaseItem item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        // Forwards the item this listener was built with.
        ItemBaseClickListener.forwardShareClick(listener, item, view);
    }
}
