/*
 * Opens help from the menu and checks the topic tree's row order and that selecting a row changes
 * the text shown. The dialog is disposed at the end so that later tests do not find it.
 */
package ixvira;

import static ixvira.RunningViewer.*;
import static org.junit.Assert.*;

import javax.swing.JEditorPane;
import javax.swing.JTree;

import org.junit.Test;

public class SELViewerHelpTest {

    @Test
    public void helpContentsListsTheTopicsInOrderAndShowsTheSelectedOne() throws Exception {
        view();
        click("helpMenuItem");
        SELViewerHelp help = find(SELViewerHelp.class);
        JTree tree = find(JTree.class);
        JEditorPane content = find(JEditorPane.class);
        String[] topics = onEDT(() -> {
            // getRowCount counts only the rows that are shown, so the expected list holds only the
            // visible topics.
            String[] rows = new String[tree.getRowCount()];
            for (int row = 0; row < rows.length; row++) {
                rows[row] = tree.getPathForRow(row).getLastPathComponent().toString();
            }
            return rows;
        });
        assertArrayEquals(new String[] {"SEL Viewer Help", "Reading the SEL", "Clearing the SEL",
            "SEL Properties", ".sel files", "Sorting", "Colour coding"}, topics);
        assertTrue(onEDT(content::getText).startsWith("SEL > Read SEL reads"));
        onEDT(() -> {
            // Row 5 is "Sorting", so its text should replace the first topic's.
            tree.setSelectionRow(5);
            return null;
        });
        assertTrue(onEDT(content::getText).startsWith("Click a column's header"));
        onEDT(() -> {
            help.dispose();
            return null;
        });
    }
}
