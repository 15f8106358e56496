/*
 * Groups fixed arrays of attribute identifiers as static fields; the class is abstract and
 * declares no instance members, so only these fields are used.
 */
package unnamed;

/** Styleable attribute arrays.
 */
public abstract class StyleableAttrs {

    /**
     * firstAttrs and secondAttrs share one declaration. final fixes each array reference, but the
     * elements stay writable, so a change to one element is seen by every reader. Positions within
     * an array matter to code that reads values by index.
     */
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

    public static final int[] contentAttrs = new int[]{2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094};
    public static final int[] layoutAttrs = new int[]{16843173, 16843551, 16844359, 2130968622, 2130969193};
    public static final int[] paddingAttrs = new int[]{16843173, 16844052};
    public static final int[] textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] viewAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969086, 2130969095, 2130969096, 2130969097, 2130969826};
}
