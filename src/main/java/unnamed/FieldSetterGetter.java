package unnamed;

/** A hidden field handle. */
public interface FieldSetterGetter {
    void set(Object object, Number value);

    Object get(Object object);
}
