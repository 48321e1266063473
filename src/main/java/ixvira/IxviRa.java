package ixvira;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: a table of SEL entries, read and cleared through the SEL
 * command-line tool, or opened from a .sel file.
 */
public class IxviRa extends FrameView {

    /** Whether SELTableModel colours the ID cells by severity. */
    static boolean showColorCoding = true;
    /** HTML background colours of the ID cells, by severity. */
    static String infoMsgCol = "#C0FFC0";
    static String warnMsgCol = "#FFFF80";
    static String criticalMsgCol = "#FF8080";
    static String otherMsgCol = "#D0D0D0";

    /** The .sel file that renderSELEntries() shows. */
    private File selFile;

    public IxviRa(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

    /**
     * Replaces the table's rows with the entries of the current .sel file, one line each.
     */
    public void renderSELEntries() {
        selTableModel.setRowCount(0);
        try {
            for (String line : Files.readAllLines(selFile.toPath())) {
                selTableModel.addRow(new Vector(Arrays.asList(line.split(",", 5))));
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(getFrame(), ex.toString());
        }
    }

    /**
     * Empties the table once the SEL has been cleared.
     */
    public void clearSELUI() {
        selTableModel.setRowCount(0);
    }

    @Action
    public void openSEL() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new SELFileFilter());
        if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            selFile = chooser.getSelectedFile();
            renderSELEntries();
        }
    }

    @Action
    public void saveSELAs() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new SELFileFilter());
        if (chooser.showSaveDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            runSELCLI("list", chooser.getSelectedFile(), 0);
        }
    }

    @Action
    public void readSEL() {
        try {
            File tmpFile = File.createTempFile("SEL", ".sel");
            tmpFile.deleteOnExit();
            runSELCLI("list", tmpFile, 0);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(getFrame(), ex.toString());
        }
    }

    @Action
    public void clearSEL() {
        runSELCLI("clear", null, -1);
    }

    /**
     * Shows the SEL's properties, as the tool's info command prints them, one "Key: Value" a line.
     */
    @Action
    public void showSELProperties() {
        try {
            Process proc = selCLI("info").start();
            BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            // SELEntryProps labels its rows in the map's order, which must be the tool's.
            Map props = new LinkedHashMap();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] keyValue = line.split(": ", 2);
                props.put(keyValue[0], keyValue[1]);
            }
            SELEntryProps propsDialog = new SELEntryProps(getFrame(), true, props);
            propsDialog.setLocationRelativeTo(getFrame());
            propsDialog.setVisible(true);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(getFrame(), ex.toString());
        }
    }

    @Action
    public void toggleColorCoding() {
        showColorCoding = colorCodingMenuItem.isSelected();
        selTable.repaint();
    }

    @Action
    public void showHelp() {
        new SELViewerHelp();
    }

    private ProcessBuilder selCLI(String command) {
        return new ProcessBuilder(getResourceMap().getString("selCLI.command"), command);
    }

    /**
     * Starts the SEL tool with its output going to the given file, which becomes the one shown,
     * and hands the process to a SELCLIWrapper of the given type.
     */
    private void runSELCLI(String command, File output, int type) {
        ProcessBuilder pb = selCLI(command);
        if (output != null) {
            pb.redirectOutput(output);
        }
        try {
            Process proc = pb.start();
            if (output != null) {
                selFile = output;
            }
            new SELCLIWrapper(this, proc, type).start();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(getFrame(), ex.toString());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        selScrollPane = new javax.swing.JScrollPane();
        selTable = new javax.swing.JTable();
        selTableModel = new SELTableModel();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem openMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem saveAsMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu selMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem readMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem clearMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem propertiesMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu viewMenu = new javax.swing.JMenu();
        colorCodingMenuItem = new javax.swing.JCheckBoxMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem helpMenuItem = new javax.swing.JMenuItem();

        selScrollPane.setName("selScrollPane"); // NOI18N
        selScrollPane.setPreferredSize(new java.awt.Dimension(800, 400));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(ixvira.SELViewer.class).getContext().getResourceMap(IxviRa.class);
        selTableModel.setColumnIdentifiers(new Object [] {
            resourceMap.getString("selTable.columnModel.title0"), resourceMap.getString("selTable.columnModel.title1"), resourceMap.getString("selTable.columnModel.title2"), resourceMap.getString("selTable.columnModel.title3"), resourceMap.getString("selTable.columnModel.title4")
        });
        selTable.setModel(selTableModel);
        selTable.setRowSorter(new SELTableRowSorter(selTableModel));
        selTable.setName("selTable"); // NOI18N
        selScrollPane.setViewportView(selTable);

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(ixvira.SELViewer.class).getContext().getActionMap(IxviRa.class, this);
        openMenuItem.setAction(actionMap.get("openSEL")); // NOI18N
        openMenuItem.setName("openMenuItem"); // NOI18N
        fileMenu.add(openMenuItem);

        saveAsMenuItem.setAction(actionMap.get("saveSELAs")); // NOI18N
        saveAsMenuItem.setName("saveAsMenuItem"); // NOI18N
        fileMenu.add(saveAsMenuItem);

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        selMenu.setText(resourceMap.getString("selMenu.text")); // NOI18N
        selMenu.setName("selMenu"); // NOI18N

        readMenuItem.setAction(actionMap.get("readSEL")); // NOI18N
        readMenuItem.setName("readMenuItem"); // NOI18N
        selMenu.add(readMenuItem);

        clearMenuItem.setAction(actionMap.get("clearSEL")); // NOI18N
        clearMenuItem.setName("clearMenuItem"); // NOI18N
        selMenu.add(clearMenuItem);

        propertiesMenuItem.setAction(actionMap.get("showSELProperties")); // NOI18N
        propertiesMenuItem.setName("propertiesMenuItem"); // NOI18N
        selMenu.add(propertiesMenuItem);

        menuBar.add(selMenu);

        viewMenu.setText(resourceMap.getString("viewMenu.text")); // NOI18N
        viewMenu.setName("viewMenu"); // NOI18N

        colorCodingMenuItem.setAction(actionMap.get("toggleColorCoding")); // NOI18N
        colorCodingMenuItem.setSelected(true);
        colorCodingMenuItem.setName("colorCodingMenuItem"); // NOI18N
        viewMenu.add(colorCodingMenuItem);

        menuBar.add(viewMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        helpMenuItem.setAction(actionMap.get("showHelp")); // NOI18N
        helpMenuItem.setName("helpMenuItem"); // NOI18N
        helpMenu.add(helpMenuItem);

        menuBar.add(helpMenu);

        setComponent(selScrollPane);
        setMenuBar(menuBar);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBoxMenuItem colorCodingMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JScrollPane selScrollPane;
    private javax.swing.JTable selTable;
    private SELTableModel selTableModel;
    // End of variables declaration//GEN-END:variables
}
