/*
 * Checks the main view of the running viewer from RunningViewer (its menus, its sortable
 * five-column table and its colour-coding switch) and tests SELTableModel and SortTable on their
 * own. All tests share one application and its table, so each test that fills the table first
 * empties it on the event thread. IxviRa.showColorCoding is static state that every model reads,
 * so tests that depend on it set it or leave it on.
 */
package ixvira;

import static ixvira.RunningViewer.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

public class IxviRaTest {

    @Test
    public void startShowsTheMenusAndTheFiveColumnTable() throws Exception {
        IxviRa view = view();
        // The frame may not be showing yet when view() returns, so the test polls until it is.
        JFrame frame = waitFor(() -> view.getFrame().isShowing() ? view.getFrame() : null);
        assertEquals("SEL Viewer", frame.getTitle());
        // initComponents adds File, SEL, View and Help, in that order.
        assertEquals(4, view.getMenuBar().getMenuCount());
        assertEquals("File", view.getMenuBar().getMenu(0).getText());
        assertEquals("Help", view.getMenuBar().getMenu(3).getText());
        JTable table = table();
        assertEquals(5, table.getColumnCount());
        assertEquals("Time Stamp", table.getColumnName(1));
        assertEquals("Description", table.getColumnName(4));
    }

    @Test
    public void headersSortIdsNumericallyAndTimeStampsByDate() throws Exception {
        JTable table = table();
        // Filling the table, sorting and reading back all run in one event-thread call, so no
        // repaint or sort happens between the steps.
        String[] ids = onEDT(() -> {
            model().setRowCount(0);
            // IDs 10, 9 and 100 sort as "10 100 9" as text but "9 10 100" as numbers; 01/05/2026
            // sorts before 12/31/2025 as text but after it as a date.
            addRow("10,01/05/2026-10:00:00,Fan 1,Warn,Lower critical");
            addRow("9,12/31/2025-23:59:59,Fan 2,Info,OK");
            addRow("100,Pre-Init Time Stamp,System,Info,Log cleared");
            // The first toggle on a column sorts it ascending.
            table.getRowSorter().toggleSortOrder(0);
            String byId = idsInViewOrder(table);
            table.getRowSorter().toggleSortOrder(1);
            return new String[] {byId, idsInViewOrder(table)};
        });
        assertEquals("9 10 100", ids[0]);
        // Ascending by date puts the 2025 row first and the Pre-Init Time Stamp row last.
        assertEquals("9 10 100", ids[1]);
        onEDT(() -> {
            // Toggling the same column again makes it descending, which reverses the whole order,
            // Pre-Init row included.
            table.getRowSorter().toggleSortOrder(1);
            return null;
        });
        assertEquals("100 10 9", onEDT(() -> idsInViewOrder(table)));
    }

    @Test
    public void colorCodingMenuItemTurnsIdColoursOffAndOn() throws Exception {
        onEDT(() -> {
            model().setRowCount(0);
            addRow("7,03/16/2026-02:20:44,Power Supply 2,CRIT,Failure detected");
            return null;
        });
        // click runs the item later on the event thread, so the test polls for the flag to change.
        // The item starts selected, so this first click turns colouring off and the ID becomes a
        // plain left-aligned div.
        click("colorCodingMenuItem");
        assertEquals("<html><div style=\"align: left\">7</div></html>",
                waitFor(() -> IxviRa.showColorCoding ? null : model().getValueAt(0, 0)));
        // The second click turns colouring back on, which leaves the flag set for the tests that
        // follow.
        click("colorCodingMenuItem");
        String id = waitFor(() -> IxviRa.showColorCoding ? (String) model().getValueAt(0, 0) : null);
        assertTrue(id.contains("bgcolor=\"" + IxviRa.criticalMsgCol + "\""));
    }

    @Test
    public void modelColoursIdsBySeverityAndReformatsTimeStamps() throws Exception {
        SELTableModel model = new SELTableModel();
        // DefaultTableModel trims each added row to the column count, so without five columns the
        // rows would be stored empty.
        model.setColumnCount(5);
        model.addRow(new Object[] {"1", "03/14/2026-08:15:02", "s", "Info", "d"});
        model.addRow(new Object[] {"2", "Pre-Init Time Stamp", "s", "Warning", "d"});
        // "2026-03-14 08:15" does not have the MM/dd/yyyy-HH:mm:ss shape of the other stamps, so
        // the model is expected to show "Invalid Timestamp".
        model.addRow(new Object[] {"3", "2026-03-14 08:15", "s", "CRIT", "d"});
        model.addRow(new Object[] {"4", "03/14/2026-08:15:02", "s", "OEM", "d"});
        // An earlier test may have left colouring off.
        onEDT(() -> IxviRa.showColorCoding = true);
        assertTrue(model.getValueAt(0, 0).toString().contains(IxviRa.infoMsgCol));
        assertTrue(model.getValueAt(1, 0).toString().contains(IxviRa.warnMsgCol));
        assertTrue(model.getValueAt(2, 0).toString().contains(IxviRa.criticalMsgCol));
        assertTrue(model.getValueAt(3, 0).toString().contains(IxviRa.otherMsgCol));
        assertEquals("2026/03/14-08:15:02", model.getValueAt(0, 1));
        assertEquals("Pre-Init Time Stamp", model.getValueAt(1, 1));
        assertEquals("Invalid Timestamp", model.getValueAt(2, 1));
    }

    @Test
    public void sortTableReadsNumbersOutOfHtmlIdsAndPutsEmptyValuesLast() {
        SortTable ids = new SortTable(0, true);
        // The tags are stripped before comparing, so 9 sorts before 10 even though the two divs
        // differ in their attributes.
        assertTrue(ids.compare("<html><div bgcolor=\"#FF8080\" style=\"x\">9</div></html>",
                "<html><div style=\"align: left\">10</div></html>") < 0);
        SortTable sensors = new SortTable(2, true);
        // An empty value sorts after any text, whichever side it is on; two non-empty values
        // compare as text.
        assertTrue(sensors.compare("", "Fan") > 0);
        assertTrue(sensors.compare("Fan", "") < 0);
        assertTrue(sensors.compare("Fan", "CPU") > 0);
    }

    private static void addRow(String line) throws Exception {
        // The limit of five keeps any commas after the fourth inside the description, as
        // renderSELEntries does.
        model().addRow(new Vector(Arrays.asList(line.split(",", 5))));
    }

    private static String idsInViewOrder(JTable table) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            // JTable.getValueAt takes view rows, so this reads the IDs in sorted order; stripping
            // the tags leaves the bare number.
            String html = (String) table.getValueAt(row, 0);
            ids.append(row == 0 ? "" : " ").append(html.replaceAll("<[^>]*>", ""));
        }
        return ids.toString();
    }
}
