/*
 * Immutable ParameterizedType made from an owner, a raw type and type arguments, each
 * canonicalized on construction. Equality is decided by Equality.typesEqual against any
 * ParameterizedType, and the hash combines the arguments, the raw type and the owner.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
  public final Type ownerType;
  public final Type rawType;
  public final Type[] typeArguments;

  public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
    // Require an owner type if the raw type needs it
    Objects.requireNonNull(rawType);
    if (rawType instanceof Class<?>) {
      Class<?> rawTypeAsClass = (Class<?>) rawType;
      // A raw class that is neither static nor top level is an inner class and needs an owner
      // type, or checkArgument fails; a static nested class may have none.
      boolean isStaticOrTopLevelClass = Modifier.isStatic(rawTypeAsClass.getModifiers())
          || rawTypeAsClass.getEnclosingClass() == null;
      AppUtils.checkArgument(ownerType != null || isStaticOrTopLevelClass);
    }

    this.ownerType = ownerType == null ? null : Equality.canonicalize(ownerType);
    this.rawType = Equality.canonicalize(rawType);
    // The argument array is copied here and copied again in getActualTypeArguments, so callers
    // cannot change the stored arguments.
    this.typeArguments = typeArguments.clone();
    // Each argument must be non-null and not primitive, and it is replaced in place by its
    // canonical form.
    for (int i = 0, length = this.typeArguments.length; i < length; i++) {
      Objects.requireNonNull(this.typeArguments[i]);
      Equality.checkNotPrimitive(this.typeArguments[i]);
      this.typeArguments[i] = Equality.canonicalize(this.typeArguments[i]);
    }
  }

  @Override
  public Type[] getActualTypeArguments() {
    return typeArguments.clone();
  }

  @Override
  public Type getRawType() {
    return rawType;
  }

  @Override
  public Type getOwnerType() {
    return ownerType;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ParameterizedType && Equality.typesEqual(this, (ParameterizedType) other);
  }

  @Override
  public int hashCode() {
    // A null owner contributes 0 to the XOR.
    return Arrays.hashCode(typeArguments)
        ^ rawType.hashCode()
        ^ (ownerType != null ? ownerType.hashCode() : 0);
  }

  @Override
  public String toString() {
    int length = typeArguments.length;
    if (length == 0) {
      return Equality.typeToString(rawType);
    }

    // Capacity assumes about 30 characters per type name, the raw type included; with no arguments
    // only the raw type's name is returned.
    StringBuilder stringBuilder = new StringBuilder(30 * (length + 1));
    stringBuilder.append(Equality.typeToString(rawType)).append("<").append(Equality.typeToString(typeArguments[0]));
    for (int i = 1; i < length; i++) {
      stringBuilder.append(", ").append(Equality.typeToString(typeArguments[i]));
    }
    return stringBuilder.append(">").toString();
  }
}
