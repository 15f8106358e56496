/*
 * ItemContainer that holds the given array of item handles, keeping the passed array itself.
 */
package unnamed;

public final class CompositeItems implements ItemContainer {

  public CompositeItems(ItemHandle[] handles) {
    this.items = handles;
  }
  public final ItemHandle[] items;

}
