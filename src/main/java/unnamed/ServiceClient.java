package unnamed;

import java.util.Set;

/** A play-services client: asks for its service with the scopes it holds; told of failures through failureCallback. */
public class ServiceClient {
    public FailureCallback failureCallback;
    public final Set scopes = new java.util.HashSet();
    public Object requested;

    public Set getScopes() { return scopes; }

    /**
     * Only records the scopes. The account is ignored and nothing is bound here.
     */
    public void requestService(final Object account, final Set scopes) { requested = scopes; }
}
