/*
 * Abstract element base whose constructor passes null to the parent constructor.
 */
package unnamed;

public abstract class AbstractNullBase extends BaseElement
		implements ElementMarker {

	public static final int defaultFlags = 0;

	protected AbstractNullBase() {
		super(null);
	}
}
