package unnamed;

// Library internal (settings HTTP response) named only by SharedHelper's unused case 14.
public final class HttpResponse {

    /**
     * Both arguments are discarded; instances hold no state.
     */
    public HttpResponse(final int code, final Object body) {}
}
