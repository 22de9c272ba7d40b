// Stand-in for net.sjava:advancedasynctask (QueuePriority): not served here; only the members this app calls.
// Every task here runs at once on its own pool thread, so the queue priority orders nothing.
package net.sjava.advancedasynctask;

public enum k_2 {
    HIGH
}
