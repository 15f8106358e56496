/*
 * Immutable record of an id, name, publisher, parent id and label. sameAs compares all five
 * fields, computeHash folds them into one int, and toString renders every field but the label
 * through SharedHelper. The label must not be null, and sameAs and computeHash also dereference
 * name and publisher.
 */
package unnamed;

import java.util.Objects;

public abstract class BaseRecord{

	public BaseRecord(long id, String name, String publisher, long parent, String label){
		this.id = id;
		this.name = name;
		this.publisher = publisher;
		this.parent = parent;
		// The null check runs after the other fields are set, so a null label throws
		// NullPointerException and no record is built.
		Objects.requireNonNull(label);
		this.label = label;
	}

    public final boolean sameAs(BaseRecord aCache){
        long nId = aCache.id;
		return (id == nId && parent == aCache.parent && name.equals(aCache.name) && publisher.equals(aCache.publisher) && label.equals(aCache.label));
    }

    @Override
    public final String toString() {
        SharedHelper sh = new SharedHelper(this.getClass().getSimpleName());
		sh.addValue(String.valueOf(id), "id");
	    sh.addValue(name, "name");
	    sh.addValue(publisher, "publisher");
	    // The label is left out of the text form, so two records that differ only in label print
	    // the same.
	    sh.addValue(String.valueOf(parent), "parent");
	    return sh.toString();		
    }

	public final int computeHash()
	{
		// `>>>` binds tighter than `^`, so this folds the upper 32 bits of id into the lower ones
		// before the cast. For example, id = 2^32 gives (2^32 | 1), which casts to 1.
		int sum = (int)(id ^ id >>> 32)*31 + name.hashCode();
		sum = sum*31 + publisher.hashCode();
		sum = sum*31 + (int)(parent ^ parent >>> 32);
		return sum*31 + label.hashCode();
	}

    public final long id;
	public final String name;
	public final String publisher;
	public final long parent;
	public final String label;
}
