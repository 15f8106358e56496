package unnamed;

/** An item of a list, as RemovedItem marks it removed; no member of it is used. */
public class ListItem {
}
