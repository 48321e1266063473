package ixvira;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SELViewer extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The main frame is built with this application instance and shown as the single frame.
        show(new IxviRa(this));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     *
     * @return the instance of SELViewer
     */
    public static SELViewer getApplication() {
        // Returns the shared application instance registered for SELViewer.
        return Application.getInstance(SELViewer.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // Starts the application framework, which then calls startup().
        launch(SELViewer.class, args);
    }
}
