/*
 * Holds the boolean computed by NtpCheckTask and reports it to that task's listener when
 * TaskExecutor runs it.
 */
package app.ads;

class NtpCheckDelivery implements Runnable {
    final NtpCheckTask task;
    final boolean reached;

    NtpCheckDelivery(NtpCheckTask task, boolean reached) {
        this.task = task;
        this.reached = reached;
    }

    @Override
    public void run() {
        task.listener.onCheckNtpFinish(reached);
    }
}
