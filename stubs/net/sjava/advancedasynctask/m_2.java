// Stand-in for net.sjava:advancedasynctask (ThreadPriority): not served here; only the members this app calls.
// The Linux priority a task's worker thread runs at.
package net.sjava.advancedasynctask;

import android.os.Process;

public enum m_2 {
    HIGH(Process.THREAD_PRIORITY_DEFAULT);

    final int value;

    m_2(int value) {
        this.value = value;
    }
}
