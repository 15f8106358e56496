/*
 * Accumulates process fields and builds ProcessDetails only when all of them are present. Bits 1,
 * 2 and 4 of flags record that pid, importance and defaultProcess were supplied.
 */
package unnamed;

public final class ProcessDetailsBuilder {

    public boolean defaultProcess;
    public int importance;
    public String processName;
    public int pid;
    public byte flags;

    public final ProcessDetails build() {
        if (this.flags == 7) {
            String str = this.processName;
            if (str != null) {
                return new ProcessDetails(this.pid, this.importance, str, this.defaultProcess);
            }
        }
        // Lists every missing property; for example flags 5 with no name gives "Missing required
        // properties: processName importance".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.processName == null) {
            stringBuilder.append(" processName");
        }
        if ((this.flags & 1) == 0) {
            stringBuilder.append(" pid");
        }
        if ((this.flags & 2) == 0) {
            stringBuilder.append(" importance");
        }
        if ((this.flags & 4) == 0) {
            stringBuilder.append(" defaultProcess");
        }
        throw new IllegalStateException("Missing required properties:".concat(String.valueOf(stringBuilder)));
    }
}
