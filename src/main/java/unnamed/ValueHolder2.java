package unnamed;

public interface ValueHolder2 {
	
	Repository getHandler();
	
	void setHandler(Object value);
}
