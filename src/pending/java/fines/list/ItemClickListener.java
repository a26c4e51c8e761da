package fines.list;

import android.view.View;

public final class ItemClickListener
    implements android.view.View.OnClickListener
{

    public final ItemBaseClickListener listener;

    // The item argument is accepted but not kept.
    public ItemClickListener(ItemBaseClickListener listener, BaseItem item)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view)
    {
        // Always forwards null in place of an item, whatever was clicked.
        ItemBaseClickListener.forwardShareClick(listener, null, view);
    }
}
