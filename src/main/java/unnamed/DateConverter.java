/*
 * Base for converters tied to one Class held in type; subclasses implement convert.
 */
package unnamed;

import java.util.Date;

public abstract class DateConverter {

    public abstract Date convert(Date date);

    public static final DateTypeAdapter DEFAULT_INSTANCE = new DateTypeAdapter(Date.class);
    public final Class type;

    public DateConverter(Class type) {
        this.type = type;
    }
}
