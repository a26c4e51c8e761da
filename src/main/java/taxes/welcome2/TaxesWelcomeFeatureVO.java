/*
 * Immutable value object holding three int values (icon, title, text), with equality, hash and
 * string form over all three.
 */
package taxes.welcome2;

public final class TaxesWelcomeFeatureVO {
    private final int icon;
    private final int text;
    private final int title;

    /**
     * Parameters are ordered icon, title, text, while the fields are declared icon, text, title.
     * Callers must pass title before text, or the two values end up swapped.
     */
    public TaxesWelcomeFeatureVO(int icon, int title, int text) {
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getText() {
        return this.text;
    }

    public final int getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TaxesWelcomeFeatureVO) && this.icon == ((TaxesWelcomeFeatureVO) obj).icon && this.title == ((TaxesWelcomeFeatureVO) obj).title && this.text == ((TaxesWelcomeFeatureVO) obj).text;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in the order icon, title, text with the factor 31. For example, icon 1,
        // title 2 and text 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        return (((Integer.hashCode(this.icon) * 31) + Integer.hashCode(this.title)) * 31) + Integer.hashCode(this.text);
    }

    public String toString() {
        return "TaxesWelcomeFeatureVO(icon=" + this.icon + ", title=" + this.title + ", text=" + this.text + ')';
    }
}
