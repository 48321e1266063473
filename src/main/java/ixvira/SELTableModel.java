/*
 * Table model that blocks all editing and reshapes cells as they are read. Column 0 becomes an
 * HTML cell whose background follows the start of the column 3 text and the colour settings in
 * IxviRa. Column 1 timestamps are reordered from month/day/year to year/month/day. Rows of exactly
 * two elements skip both rewrites and return their cells as stored.
 */
package ixvira;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Simple subclass of default table model to override various methods
 */
class SELTableModel extends DefaultTableModel {

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Class getColumnClass(int col) {
        if (col == 0) {
            return Integer.class;
        } else if (col == 5) {
            return Color.class;
        } else {
            return String.class;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Vector rowVector = dataVector.elementAt(row);

        System.out.println("In set Value At");
        // Only column 2 replaces a null with a placeholder text; every other column stores the
        // value as given.
        if (col == 2) {
            if (value == null) {
                System.out.println("Hello");
                rowVector.setElementAt("pre-Init Time Stamp", col);
            } else {
                rowVector.setElementAt(value, col);
            }
        } else {
            rowVector.setElementAt(value, col);
        }
        // Notifies listeners so the table repaints the changed cell.
        fireTableCellUpdated(row, col);

    }

    /**
     * Set rendering of event severity column
     */
    @Override
    public Object getValueAt(int row, int col) {
        Vector rowVector = dataVector.elementAt(row);
        // Every cell read here must be non-null, since toString runs before any column check.
        String element = rowVector.elementAt(col).toString().trim();
        if ((col == 0) && (rowVector.size() != 2)) {
            String eventDesc = rowVector.elementAt(3).toString().trim();
            if (IxviRa.showColorCoding == true) {
                // Prefix matches are case-sensitive: a description starting with Warning takes the
                // warn colour, while one starting with crit falls through to the other colour.
                if (eventDesc.startsWith("Info")) {
                    return "<html><div bgcolor=\"" + IxviRa.infoMsgCol + "\" style=\"width:100%; height: 100%; text-align: center\">" + element + "</div></html>";
                } else if (eventDesc.startsWith("Warn")) {
                    return "<html><div width=\"100%\" bgcolor=\"" + IxviRa.warnMsgCol + "\" style=\"width: 100%; height: 100%; text-align: center\">" + element + "</div></html>";
                } else if (eventDesc.startsWith("CRIT")) {
                    return "<html><div bgcolor=\"" + IxviRa.criticalMsgCol + "\" style=\"width: 100%; height: 100%; text-align: center\">" + element + "</div></html>";
                } else {
                    return "<html><div bgcolor=\"" + IxviRa.otherMsgCol + "\" style=\"width: 100%; height: 100%; text-align: center\">" + element + "</div></html>";
                }
            } else {
                return "<html><div style=\"align: left\">" + element + "</div></html>";
            }
        } else if ((col == 1) && (rowVector.size() != 2)) {
            try {
                if (element.equals("Pre-Init Time Stamp")) {
                    return "Pre-Init Time Stamp";
                }
                SimpleDateFormat formatterIn = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss");
                SimpleDateFormat formatterOut = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
                // Text that does not parse from its start under the input pattern lands in the
                // catch, and the cell shows Invalid Timestamp instead.
                return formatterOut.format(formatterIn.parse(element));
            } catch (Exception ex) {
                ex.printStackTrace();
                return "Invalid Timestamp";
            }
        } else {
            return rowVector.elementAt(col);
        }
    }
}
