/*
 * Writes a build-id mapping as three named fields, arch, libraryName and buildId, in that order,
 * through one shared stateless instance.
 */
package unnamed;

public final class NativeBuildInfoEncoder implements Encoder {
    @Override
    public final void encode(Object value, Object writer) {
        // The value must be a BuildIdMappingValue; any other BuildIdMapping fails this cast with
        // ClassCastException.
        BuildIdMappingValue mapping = (BuildIdMappingValue)(((BuildIdMapping)value));
        ((FieldWriter)writer).writeObject(NativeBuildInfoEncoder.ARCH_KEY, mapping.arch);
        ((FieldWriter)writer).writeObject(NativeBuildInfoEncoder.LIBRARY_NAME_KEY, mapping.libraryName);
        ((FieldWriter)writer).writeObject(NativeBuildInfoEncoder.BUILD_ID_KEY, mapping.buildId);
    }

    public static final NativeBuildInfoEncoder INSTANCE = new NativeBuildInfoEncoder();
    public static final FieldDescriptor ARCH_KEY = FieldDescriptor.of("arch");
    public static final FieldDescriptor LIBRARY_NAME_KEY = FieldDescriptor.of("libraryName");
    public static final FieldDescriptor BUILD_ID_KEY = FieldDescriptor.of("buildId");
}
