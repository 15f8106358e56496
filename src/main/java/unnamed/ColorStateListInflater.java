/*
 * Inflates a ColorStateList from a selector XML resource: createFromXml skips to the first start
 * tag, and createFromXmlInner turns each direct item child into a state spec plus a color. An
 * item's color comes from a plain color or from another color state list's default color. It can
 * then be scaled by an alpha multiplier, and moved to a requested L* by a search for a color of
 * the same hue. Specs and colors are kept in two parallel arrays indexed by count, which are
 * trimmed to size for the result. A per-thread TypedValue is reused for the resource lookups.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.rennotix.greenify.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {

    /**
     * Holds one TypedValue per thread so each item lookup reuses it instead of allocating.
     * getValue overwrites it on every call, so its contents are only good until the next lookup on
     * that thread.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xmlParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int eventType;
        AttributeSet attributeSet = Xml.asAttributeSet(xmlParser);
        // Advances to the first start tag (2) or to end of document (1), skipping the prolog,
        // comments and text before the root element.
        do {
            eventType = xmlParser.next();
            if (eventType == 2) {
                break;
            }
        } while (eventType != 1);
        // A document with no element at all ends on 1 and is rejected below.
        if (eventType == 2) {
            return createFromXmlInner(resources, xmlParser, attributeSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    /**
     * Expects the parser to sit on the root start tag, as createFromXml leaves it; any root other
     * than selector is rejected.
     */
    public static android.content.res.ColorStateList createFromXmlInner(Resources resources, XmlResourceParser parser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        int color;
        float alpha;
        TypedArray attrs;
        int capacity;
        Object[] grownSpecs;
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items count only one level below the selector, so deeper elements are read past but
        // ignored. The loop ends at the selector's closing tag (3 at a shallower depth) or at end
        // of document.
        int innerDepth = parser.getDepth() + 1;
        int specCapacity = 20;
        // Parallel arrays: stateSpecs[i] is matched against colors[i]. Both start with 20 slots
        // and grow when full.
        Object[] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            int next = parser.next();
            if (next == 1) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && next == 3) {
                break;
            }
            if (next == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                // Indices: 0 color, 1 android:alpha, 2 android:lStar, 3 app:alpha, 4 app:lStar
                int[] itemAttrs = ColorStateListAttrs.COLOR_STATE_LIST_ITEM;
                // With a theme, ?attr references inside items are resolved against it; without
                // one, only plain resource values are read.
                if (theme == null) {
                    attrs = resources.obtainAttributes(attributeSet, itemAttrs);
                } else {
                    attrs = theme.obtainStyledAttributes(attributeSet, itemAttrs, 0, 0);
                }
                // -1 means the color attribute is not a resource reference, so the color is read
                // directly from the typed array.
                int resourceId = attrs.getResourceId(0, -1);
                if (resourceId != -1) {
                    ThreadLocal cache = typedValueCache;
                    TypedValue value = (TypedValue) cache.get();
                    if (value == null) {
                        value = new TypedValue();
                        cache.set(value);
                    }
                    // resolveRefs true follows reference chains, so the type checked below is that
                    // of the final value.
                    resources.getValue(resourceId, value, true);
                    int valueType = value.type;
                    // Types 28..31 are plain colors; anything else is read as a nested color state list
                    if (valueType < 28 || valueType > 31) {
                        try {
                            // The referenced XML is parsed with the same theme and only its
                            // default color is kept; its own states are dropped. Any failure falls
                            // back to reading the attribute as a color with the fixed default.
                            color = createFromXml(resources, resources.getXml(resourceId), theme).getDefaultColor();
                        } catch (Exception e) {
                            color = attrs.getColor(0, -65281);
                        }
                    } else {
                        color = attrs.getColor(0, -65281);
                    }
                } else {
                    color = attrs.getColor(0, -65281);
                }
                // android:alpha wins over app:alpha when both are set; with neither, the
                // multiplier stays 1.
                if (attrs.hasValue(1)) {
                    alpha = attrs.getFloat(1, 1.0f);
                } else {
                    alpha = 1.0f;
                    if (attrs.hasValue(3)) {
                        alpha = attrs.getFloat(3, 1.0f);
                    }
                }
                // Same precedence for lStar. When both are absent the result is -1, which means no
                // L* change, since only values in 0..100 count as set.
                float lStar = attrs.hasValue(2) ? attrs.getFloat(2, -1.0f) : attrs.getFloat(4, -1.0f);
                // Recycled once every needed value has been read; attrs must not be touched after
                // this.
                attrs.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                // Every attribute except the two fixed ids and app alpha and lStar becomes a
                // state. A true value stays positive and a false one is negated, e.g.
                // state_checked="false" becomes minus that id, meaning the state must be absent.
                for (int attrIndex = 0; attrIndex < attributeCount; attrIndex++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(attrIndex);
                    if (attributeNameResource != 16843173 && attributeNameResource != 16843551 && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar) {
                        int nextStateCount = stateCount + 1;
                        if (!attributeSet.getAttributeBooleanValue(attrIndex, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSpec[stateCount] = attributeNameResource;
                        stateCount = nextStateCount;
                    }
                }
                // The spec array was sized for all attributes, so trimming drops the unused tail.
                int[] stateSet = StateSet.trimStateSet(stateSpec, stateCount);
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                // Skipped when the multiplier is 1 and no valid L* is given, leaving the color and
                // its own alpha unchanged.
                if (alpha != 1.0f || hasLStar) {
                    // Scales the existing alpha with rounding: alpha 255 with multiplier 0.5 gives
                    // (int)(127.5 + 0.5) = 128. The clamp keeps multipliers outside 0..1 inside
                    // 0..255.
                    int newAlpha = ColorUtilsClamp.clamp((int) ((Color.alpha(color) * alpha) + 0.5f), 0, 255);
                    // Breaking out of this labeled block jumps straight to the alpha merge, so a
                    // hit on the first pass skips the rest of the search.
                    applyLStar:
                    if (hasLStar) {
                        ColorSpaceValue source = ColorSpaceValue.fromColor(color);
                        ColorSpaceWhite viewingConditions = ColorSpaceWhite.WHITE;
                        float chroma = source.chroma;
                        // The search runs only for chroma of at least 1 and an L* that rounds
                        // strictly between 0 and 100. Near-grey inputs and the extremes go
                        // straight to lightnessToColor.
                        if (!(chroma < 1.0d) && Math.round(lStar) > 0.0d && Math.round(lStar) < 100.0d) {
                            float hue = source.hue;
                            // Hue is clamped to 0..360 once and then used for every probe.
                            if (hue >= 0.0f) {
                                hue = Math.min(360.0f, hue);
                            } else {
                                hue = 0.0f;
                            }
                            ColorSpaceValue best = null;
                            boolean firstPass = true;
                            float midChroma = chroma;
                            float lowChroma = 0.0f;
                            // Bisect the chroma, and for each chroma bisect J until the requested L* is hit
                            while (Math.abs(lowChroma - chroma) >= 0.4f) {
                                float bestLStarDelta = 1000.0f;
                                float lowJ = 0.0f;
                                float highJ = 100.0f;
                                float bestDistance = 1000.0f;
                                ColorSpaceValue candidate = null;
                                // Stops when the J interval is no wider than 0.01, or when an
                                // exact match has been recorded.
                                while (Math.abs(lowJ - highJ) > 0.01f) {
                                    float midJ = (highJ - lowJ) / 2.0f + lowJ;
                                    int argb = ColorSpaceValue.fromHcl(midJ, midChroma, hue).toColor(ColorSpaceWhite.WHITE);
                                    float red = ColorUtilsMath.linearize(Color.red(argb));
                                    float green = ColorUtilsMath.linearize(Color.green(argb));
                                    float blue = ColorUtilsMath.linearize(Color.blue(argb));
                                    // Y is the dot product of the linearized channels with matrix
                                    // row 1, divided by 100. It becomes L* through the linear
                                    // branch below the threshold and the cube-root branch above
                                    // it.
                                    float[] matrix = ColorUtilsMath.matrices[1];
                                    float redPart = red * matrix[0];
                                    float redGreenPart = green * matrix[1] + redPart;
                                    float y = (blue * matrix[2] + redGreenPart) / 100.0f;
                                    float candidateLStar;
                                    if (y <= 0.008856452f) {
                                        candidateLStar = y * 903.2963f;
                                    } else {
                                        candidateLStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float lStarDelta = Math.abs(lStar - candidateLStar);
                                    // A probe within 0.2 of the target L* is accepted only if the
                                    // color rebuilt from its measured J and chroma at the target
                                    // hue lies within distance 1 of it. The latest accepted probe
                                    // replaces any earlier one.
                                    if (lStarDelta < 0.2f) {
                                        ColorSpaceValue found = ColorSpaceValue.fromColor(argb);
                                        ColorSpaceValue reference = ColorSpaceValue.fromHcl(found.j, found.chroma, hue);
                                        float deltaJ = found.jStar - reference.jStar;
                                        float deltaA = found.aStar - reference.aStar;
                                        float deltaB = found.bStar - reference.bStar;
                                        float distance = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                        if (distance <= 1.0f) {
                                            bestDistance = distance;
                                            candidate = found;
                                            bestLStarDelta = lStarDelta;
                                        }
                                    }
                                    if (bestLStarDelta == 0.0f && bestDistance == 0.0f) {
                                        break;
                                    }
                                    // A probe that is too dark raises the lower J bound, otherwise
                                    // the upper bound drops; this relies on L* growing with J.
                                    if (candidateLStar < lStar) {
                                        lowJ = midJ;
                                    } else {
                                        highJ = midJ;
                                    }
                                }
                                // The first pass tries the full source chroma and uses a hit at
                                // once. Later passes halve the gap: a miss lowers the upper bound
                                // to midChroma, and a hit records best and raises lowChroma.
                                // Example: chroma 40 misses, 20 hits, then 30 is tried, and so on.
                                if (firstPass) {
                                    if (candidate != null) {
                                        color = candidate.toColor(viewingConditions);
                                        break applyLStar;
                                    }
                                    midChroma = ((chroma - lowChroma) / 2.0f) + lowChroma;
                                    firstPass = false;
                                } else {
                                    if (candidate == null) {
                                        chroma = midChroma;
                                    } else {
                                        best = candidate;
                                        lowChroma = midChroma;
                                    }
                                    midChroma = ((chroma - lowChroma) / 2.0f) + lowChroma;
                                }
                            }
                            // With no accepted probe at any chroma, the color is derived from the
                            // requested L* alone.
                            if (best == null) {
                                color = ColorUtilsMath.lightnessToColor(lStar);
                            } else {
                                color = best.toColor(viewingConditions);
                            }
                        } else {
                            color = ColorUtilsMath.lightnessToColor(lStar);
                        }
                    }
                    // Keeps the RGB from the steps above and puts newAlpha in the top byte, which
                    // also replaces the alpha of any searched color.
                    color = (color & 16777215) | (newAlpha << 24);
                }
                // Growth example: the 21st item sees count 20 > 4, so colors is reallocated with
                // 40 slots and the first 20 entries are copied.
                int newCount = count + 1;
                int colorsLength = colors.length;
                if (newCount > colorsLength) {
                    if (count > 4) {
                        capacity = count * 2;
                    } else {
                        capacity = 8;
                    }
                    int[] grownColors = new int[capacity];
                    System.arraycopy(colors, 0, grownColors, 0, count);
                    colors = grownColors;
                }
                colors[count] = color;
                if (newCount > stateSpecs.length) {
                    // The grown spec array keeps the runtime component type int[], so it can still
                    // be copied into the int[][] built at the end.
                    Class componentType = stateSpecs.getClass().getComponentType();
                    if (count > 4) {
                        specCapacity = count * 2;
                    }
                    grownSpecs = (Object[]) Array.newInstance((Class<?>) componentType, specCapacity);
                    System.arraycopy(stateSpecs, 0, grownSpecs, 0, count);
                } else {
                    grownSpecs = stateSpecs;
                }
                grownSpecs[count] = stateSet;
                count = newCount;
                specCapacity = 20;
                stateSpecs = grownSpecs;
            }
        }
        // Both arrays are trimmed to count; an empty selector yields a list with no specs and no
        // colors.
        int[] finalColors = new int[count];
        int[][] finalSpecs = new int[count][];
        System.arraycopy(colors, 0, finalColors, 0, count);
        System.arraycopy(stateSpecs, 0, finalSpecs, 0, count);
        // ColorStateList checks specs in this order, so an earlier item wins over a later one that
        // also matches.
        return new ColorStateList(finalSpecs, finalColors);
    }
}
