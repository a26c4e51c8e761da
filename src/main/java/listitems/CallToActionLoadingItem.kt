package listitems

/**
 * A placeholder row shown in the call-to-action list while the call-to-actions are loading; it is
 * bound by CallToActionLoadingViewHolder and carries no data.
 */
class CallToActionLoadingItem
