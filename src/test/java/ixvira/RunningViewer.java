package ixvira;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: the viewer as SELViewer.main starts it, driven through its menus. The tool's
 * stand-in on PATH keeps its log in the file that SEL_STORE names (set by the build).
 */
final class RunningViewer {

    static final File STORE = new File(System.getenv("SEL_STORE"));
    private static boolean started;

    static synchronized IxviRa view() throws Exception {
        if (!started) {
            SELViewer.main(new String[0]);
            started = true;
        }
        return onEDT(() -> (IxviRa) SELViewer.getApplication().getMainView());
    }

    static JTable table() throws Exception {
        return (JTable) ((JScrollPane) view().getComponent()).getViewport().getView();
    }

    static SELTableModel model() throws Exception {
        return (SELTableModel) table().getModel();
    }

    static void writeStore(String... lines) throws Exception {
        Files.write(STORE.toPath(), Arrays.asList(lines));
    }

    /** Puts one placeholder row in the table, so that waitForRows sees the table change. */
    static void placeholderRow() throws Exception {
        onEDT(() -> {
            model().setRowCount(0);
            model().addRow(new Vector(Collections.nCopies(5, "-")));
            return null;
        });
    }

    static void waitForRows(int rows) throws Exception {
        waitFor(() -> model().getRowCount() == rows && (rows == 0 || !"-".equals(model().getValueAt(0, 4))));
    }

    /** Clicks the named menu item later on the event thread, as modal dialogs may follow. */
    static void click(String itemName) throws Exception {
        JMenuBar menuBar = view().getMenuBar();
        for (int m = 0; m < menuBar.getMenuCount(); m++) {
            JMenu menu = menuBar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (itemName.equals(menu.getItem(i).getName())) {
                    SwingUtilities.invokeLater(menu.getItem(i)::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + itemName);
    }

    static <T> T onEDT(Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Waits until the condition, run on the event thread, gives a value other than null or false. */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int tries = 0; tries < 100; tries++) {
            T result = onEDT(condition);
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a showing window, or a component in one, of the given type. */
    static <T> T find(Class<T> type) throws Exception {
        return waitFor(() -> showing(type));
    }

    static <T> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? search(window, type, null) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String labelText(Container container, String name) {
        return search(container, JLabel.class, name).getText();
    }

    private static <T> T search(Component component, Class<T> type, String name) {
        if (type.isInstance(component) && (name == null || name.equals(component.getName()))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = search(child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RunningViewer() {
    }
}
