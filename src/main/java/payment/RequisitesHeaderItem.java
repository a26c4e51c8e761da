package payment;

/**
 * The header row of the payee requisites; a click expands or collapses the requisites below it.
 * Every new header starts collapsed.
 */
public class RequisitesHeaderItem {

    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
