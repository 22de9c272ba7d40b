// Stand-in for the Pangle ad SDK's process setting (multiprocess.ProcessConfig): not served here; only the member its fragments call.
package multiprocess;

public class ProcessConfig {

    // The SDK is never set to run across processes here.
    public static boolean isMultiProcess() {
        return false;
    }
}
