/*
 * Covers the File menu and the file filter: Save As runs the tool's list command into the chosen
 * file and shows that file, and Open shows the chosen file. The choose helper waits for the
 * chooser, checks its filter and approves the file on the event thread.
 */
package ixvira;

import static ixvira.RunningViewer.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;

import org.junit.Test;

public class SELFileTest {

    @Test
    public void saveSELAsWritesTheEventsToTheChosenFileAndShowsThem() throws Exception {
        writeStore("4,03/14/2026-09:41:37,Fan 3,Warn,Lower non-critical going low",
                "5,03/15/2026-11:02:56,Temp CPU1,Warn,Upper non-critical going high");
        File saved = new File(STORE.getParentFile(), "saved.sel");
        // Deleting it first means the lines compared below can only come from this run.
        saved.delete();
        placeholderRow();
        click("saveAsMenuItem");
        choose(saved);
        waitForRows(2);
        // The saved file holds exactly the lines that the store holds.
        assertEquals(Files.readAllLines(STORE.toPath()), Files.readAllLines(saved.toPath()));
        assertEquals("Temp CPU1", model().getValueAt(1, 2));
    }

    @Test
    public void openShowsAFileAndMarksATimeStampThatDoesNotParse() throws Exception {
        File opened = new File(STORE.getParentFile(), "opened.sel");
        // "yesterday" cannot be parsed as a time stamp, so that row shows "Invalid Timestamp".
        Files.write(opened.toPath(), Arrays.asList("1,yesterday,Fan 1,Info,OK",
                "2,03/16/2026-02:21:05,System Boot,Other,Initiated by hard reset"));
        placeholderRow();
        click("openMenuItem");
        choose(opened);
        waitForRows(2);
        assertEquals("Invalid Timestamp", model().getValueAt(0, 1));
        assertEquals("2026/03/16-02:21:05", model().getValueAt(1, 1));

        // openSEL reads only when the chooser is approved, so cancelling must leave both rows in
        // place.
        click("openMenuItem");
        JFileChooser chooser = find(JFileChooser.class);
        onEDT(() -> {
            chooser.cancelSelection();
            return null;
        });
        waitFor(() -> !chooser.isShowing());
        assertEquals(2, (int) onEDT(() -> model().getRowCount()));
    }

    @Test
    public void fileFilterAcceptsSelFilesInAnyCaseAndDirectories() throws Exception {
        SELFileFilter filter = new SELFileFilter();
        assertTrue(filter.accept(new File("log.SEL")));
        assertTrue(filter.accept(new File("log.Sel")));
        // Directories are accepted so the chooser can still move through folders.
        assertTrue(filter.accept(STORE.getParentFile()));
        assertFalse(filter.accept(new File("log.txt")));
    }

    private static void choose(File file) throws Exception {
        JFileChooser chooser = find(JFileChooser.class);
        assertTrue(chooser.getFileFilter() instanceof SELFileFilter);
        onEDT(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }
}
