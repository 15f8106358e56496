package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the class a mirror stands for. */
@Retention(RetentionPolicy.RUNTIME)
public @interface MirrorSource {
    /**
     * RUNTIME retention lets the class name be read reflectively.
     */
    String value();
}
