/*
 * Drives the SEL menu against the SEL tool after filling its store with writeStore. The tool's
 * output reaches the table off the event thread, so each test first puts in a placeholder row and
 * then polls with waitForRows until the table shows the new read. Modal dialogs are found while
 * showing and then closed, so they do not block later tests.
 */
package ixvira;

import static ixvira.RunningViewer.*;
import static org.junit.Assert.*;

import javax.swing.JOptionPane;

import org.junit.Test;

public class SELCLITest {

    @Test
    public void readSELShowsEveryEventOfTheStore() throws Exception {
        writeStore("1,Pre-Init Time Stamp,System Event,Info,Log area reset/cleared",
                "2,03/15/2026-11:03:10,Temp CPU1,CRIT,Upper critical going high, reading 97 C",
                "3,03/16/2026-02:21:00,Watchdog 2,OEM,Timer expired");
        // Without the placeholder, rows left from an earlier test could satisfy waitForRows before
        // the read finishes.
        placeholderRow();
        click("readMenuItem");
        waitForRows(3);
        assertEquals("Pre-Init Time Stamp", model().getValueAt(0, 1));
        assertTrue(model().getValueAt(1, 0).toString().contains(IxviRa.criticalMsgCol));
        assertEquals("2026/03/15-11:03:10", model().getValueAt(1, 1));
        assertEquals("Upper critical going high, reading 97 C", model().getValueAt(1, 4));
        assertEquals("Watchdog 2", model().getValueAt(2, 2));
    }

    @Test
    public void clearSELEmptiesTheStoreAndTheTable() throws Exception {
        writeStore("1,03/14/2026-08:15:02,Power Supply 1,Info,Presence detected");
        placeholderRow();
        click("readMenuItem");
        waitForRows(1);
        click("clearMenuItem");
        // The table is emptied and the clear command also empties the store file.
        waitForRows(0);
        assertEquals(0, STORE.length());

        placeholderRow();
        click("readMenuItem");
        // The placeholder gives one row, so waiting for zero proves that this read replaced it.
        waitForRows(0);
    }

    @Test
    public void selPropertiesShowsVersionEntriesAndFreeSpace() throws Exception {
        writeStore("1,03/14/2026-08:15:02,Power Supply 1,Info,Presence detected",
                "2,03/14/2026-09:41:37,Fan 3,Warn,Lower non-critical going low",
                "3,03/16/2026-02:20:44,Power Supply 2,CRIT,Failure detected");
        click("propertiesMenuItem");
        SELEntryProps props = find(SELEntryProps.class);
        // With three entries, no message dialog comes before the properties.
        assertNull(showing(JOptionPane.class));
        assertEquals("Version: ", labelText(props, "propsEntry1"));
        assertEquals("1.5", labelText(props, "prop1"));
        assertEquals("Entries: ", labelText(props, "propsEntry2"));
        assertEquals("3", labelText(props, "prop2"));
        assertEquals("Free Space: ", labelText(props, "propsEntry3"));
        assertEquals("8144", labelText(props, "prop3"));
        onEDT(() -> {
            props.dispose();
            return null;
        });
    }

    @Test
    public void aFullLogIsReportedBeforeItsProperties() throws Exception {
        // A store of 512 events is expected to bring up the full-log warning first.
        String[] events = new String[512];
        for (int i = 0; i < events.length; i++) {
            events[i] = (i + 1) + ",03/14/2026-08:15:02,Fan 1,Info,OK";
        }
        writeStore(events);
        click("propertiesMenuItem");
        JOptionPane warning = find(JOptionPane.class);
        assertEquals("System Event Log Full!", warning.getMessage());
        onEDT(() -> {
            // Setting the pane's value closes the warning, after which the properties dialog
            // opens.
            warning.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        SELEntryProps props = find(SELEntryProps.class);
        assertEquals("512", labelText(props, "prop2"));
        onEDT(() -> {
            props.dispose();
            return null;
        });
    }
}
