/*
 * Row sorter that gives every column a new ascending SortTable comparator and turns sorting off
 * for all columns when the model has exactly two columns.
 */
package ixvira;

import java.util.Comparator;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class SELTableRowSorter extends TableRowSorter {

    public SELTableRowSorter() {
        super();
    }

    SELTableRowSorter(TableModel m) {
        super(m);
    }

    public Comparator getComparator(int col) {
        return new SortTable(col, true);
    }

    public boolean isSortable(int col) {
        if (getModelWrapper().getColumnCount() == 2) {
            return false;
        } else {
            return true;
        }
    }
}
