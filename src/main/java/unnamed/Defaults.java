/*
 * Holds one shared int constant, DEFAULT, set to zero when the class initializes.
 */
package unnamed;

public abstract class Defaults{

    public static final int DEFAULT;

	static{
		DEFAULT = 0;
		new ThreadLocal<>();
    }

}
