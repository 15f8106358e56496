/*
 * A coroutine's resumption point: getContext gives its context, and resumeWith hands back a
 * result.
 */
package unnamed;

public interface Continuation {
	
	CoroutineContextLike getContext();
	
	void resumeWith(Object value);
}
