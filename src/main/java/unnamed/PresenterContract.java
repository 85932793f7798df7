/*
 * Contract for creating, attaching and detaching a presenter bound to a MenuItemData.
 */
package unnamed;

public interface PresenterContract {

    MenuItemData createPresenterView(MenuItemData.MenuItemCallback menuItemCallback);

    void attachPresenter(MenuItemData menuItem);

    void detachPresenter(MenuItemData menuItem);
}
