package unnamed;

/** Styleable attribute arrays.
 */
public abstract class StyleableAttrs {

    public static final int[] firstAttrs = {
                    2130969192,
                    2130969594,
            },

            secondAttrs = {
                    16842931,
                    2130969204,
                    2130969205,
                    2130969206,
                    2130969255,
                    2130969265,
                    2130969266,
            };

}
