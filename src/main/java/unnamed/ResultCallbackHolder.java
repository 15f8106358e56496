package unnamed;

/**
 * Abstract holder whose only contract is accepting a result callback.
 */
public abstract class ResultCallbackHolder {
    /**
     * Sets the result callback.
     * */
    public abstract void setResultCallback(ResultCallback resultCallback);
}
