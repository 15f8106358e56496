// Stand-in for a framework-module feature the host program runs (its hooking library is not served by any registry): named only.
package unnamed;

public class BatchCommitter {}
