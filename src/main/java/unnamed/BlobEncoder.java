/*
 * Encoder that writes a blob message as two named fields, clearBlob then encryptedBlob, through a
 * FieldWriter. The single shared INSTANCE uses field descriptors built once in the static block.
 */
package unnamed;

public final class BlobEncoder implements Encoder {
    public static final BlobEncoder INSTANCE;
    public static final FieldDescriptor CLEAR_BLOB_KEY;
    public static final FieldDescriptor ENCRYPTED_BLOB_KEY;

    static {
        INSTANCE = new BlobEncoder();
        CLEAR_BLOB_KEY = FieldDescriptor.of("clearBlob");
        ENCRYPTED_BLOB_KEY = FieldDescriptor.of("encryptedBlob");
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        // Both arguments are cast unchecked, so a wrong message or writer type throws
        // ClassCastException.
        final BlobMessage blobMessage = (BlobMessage)o;
        final FieldWriter fieldWriter = (FieldWriter)o2;
        final byte[] clearBlob = ((BlobPayload)blobMessage).clearBlob;
        fieldWriter.writeObject(BlobEncoder.CLEAR_BLOB_KEY, clearBlob);
        fieldWriter.writeObject(BlobEncoder.ENCRYPTED_BLOB_KEY, ((BlobPayload)blobMessage).encryptedBlob);
    }
}
