package ixvira;

import javax.swing.SwingUtilities;

/**
 * Simple thread to wait and take action on CLI process completion.
 */
class SELCLIWrapper extends Thread {

    IxviRa view;
    Process proc;
    int type;

    /**
     * The type argument picks the action when the process ends: -1 clears the SEL view, and any
     * other value renders the entries.
     */
    public SELCLIWrapper(IxviRa view, Process proc, int type) {
        super("newThread");
        this.view = view;
        this.proc = proc;
        this.type = type;
    }

    @Override
    public void run() {

        // exitValue() throws IllegalThreadStateException while the process is still running, so
        // the loop keeps retrying until it returns.
        while (true) {
            try {
                //Once exitValue() is returned, the exception is not raised no more!
                proc.exitValue();
                // This thread is not the event dispatch thread, so UI work is queued with
                // invokeLater.
                if (type == -1) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            view.clearSELUI();
                        }
                    });
                } else {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            view.renderSELEntries();
                        }
                    });
                }
                break;
            } catch (IllegalThreadStateException ex) {
            }
        }
    }
}
