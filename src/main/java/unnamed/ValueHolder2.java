package unnamed;

public interface ValueHolder2 {
	
	CoroutineContextLike getHandler();
	
	void setHandler(Object value);
}
