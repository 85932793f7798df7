package unnamed;

/**
 * Theme attributes of the default widget styles.
 */
public final class DefaultStyles {
    public static final int checkboxStyle = androidx.appcompat.R.attr.checkboxStyle;

    private DefaultStyles() {
    }
}
