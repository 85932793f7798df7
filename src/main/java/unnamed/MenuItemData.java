/*
 * Holds only an empty nested callback interface.
 */
package unnamed;

/**
 * The menu item that PresenterContract builds, attaches and detaches presenters by.
 */
public class MenuItemData {
    public interface MenuItemCallback {
    }
}
