/*
 * Contract for linked objects: attach a successor, detach a client and read the next link.
 */
package unnamed;

public interface Chainable {

    void attach(final Chainable next);
    void detach(final Chainable client);
    Chainable next();
}
