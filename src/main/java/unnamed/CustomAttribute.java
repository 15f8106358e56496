/*
 * Immutable key and value string pair with value equality, a mixed hash and a text form that
 * begins with CustomAttribute{key=.
 */
package unnamed;

public final class CustomAttribute extends BaseAttribute {

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CustomAttribute)) {
      return false;
    }
    CustomAttribute that = (CustomAttribute) other;
    // Both key and value must be non-null, or equals and hashCode throw NullPointerException.
    return this.key.equals(that.key) && this.value.equals(that.value);
  }

  @Override
  public int hashCode() {
    // The key hash is XORed with 1000003 and multiplied by it before the value hash is XORed in,
    // so swapping key and value usually changes the hash.
    return ((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode();
  }

  @Override
  public String toString() {
    String str = this.key;
    String str2 = this.value;
    StringBuilder sb = new StringBuilder("CustomAttribute{key=");
    sb.append(str);
    sb.append(", value=");
    return StringUtils.appendAll(sb, str2, "}");
  }

  public CustomAttribute(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public final String key;
  public final String value;
}
