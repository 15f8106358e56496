/*
 * Builds an identifier from ten bytes of time, sequence and process id, hex encoded and followed
 * by the start of the install id digest. Each construction overwrites the static generatedId,
 * which toString returns for every instance.
 */
package unnamed;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates a 32 char long uppercase identifier from the current time, a sequence number,
 * the process id and a digest of the installation id.
 */

public final class UniqueIdGenerator {

    public static final AtomicLong sequence = new AtomicLong(0);
    public static String generatedId;

    public UniqueIdGenerator(ConfigSource context){
        Date date = new Date();
        long time = date.getTime();
        long seconds = time / 1000;
        long milliSeconds = time % 1000;

        ByteBuffer buffer = ByteBuffer.allocate(4);
        // ByteBuffer writes big-endian by default, so the later order call changes nothing already
        // written; the int cast keeps the seconds as 32 bits.
        buffer.putInt((int) seconds);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        byte timeBytes[] = buffer.array();

        byte sv1 = timeBytes[0];
        byte sv2 = timeBytes[1];
        byte sv3 = timeBytes[2];
        byte sv4 = timeBytes[3];

        byte msBytes[] = shortToBytes(milliSeconds);

        byte ms1 = msBytes[0];
        byte ms2 = msBytes[1];

        // The counter is shared by all instances and only its low 16 bits are used, so 65537
        // encodes the same as 1.
        byte seq[] = shortToBytes(sequence.incrementAndGet());

        byte seq1 = seq[0];
        byte seq2 = seq[1];

        short pid = (short) Process.myPid();
        byte pids[] = shortToBytes(pid);
        byte pid1 = pids[0];
        byte pid2 = pids[1];

        byte uuidBytes[] = {sv1, sv2, sv3, sv4, ms1, ms2, seq1, seq2, pid1, pid2};

        String digest = Encoding.digestOf(context.getInstallIds().installId);

        String id = Encoding.toHex(uuidBytes);

        Locale en = Locale.US;
        // The substrings join into the first 20 characters of the hex string, and 12 digest
        // characters follow; if either string is shorter, substring throws.
        generatedId = String.format(en,"%s%s%s%s", id.substring(0,12), id.substring(12,16),
            id.subSequence(16, 20), digest.substring(0, 12)).toUpperCase(en);


    }

    @Override public final String toString(){
        return generatedId;
    }

    public static byte[] shortToBytes(long shortVal) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // Keeps only the low 16 bits; e.g. 70000 becomes 4464, written as the bytes 0x11 and 0x70.
        buffer.putShort((short) shortVal);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }
}
