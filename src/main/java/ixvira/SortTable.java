/*
 * Comparator for either single cell values or whole row vectors, keyed on one column. Column 0
 * text is cut out of the model's HTML wrapper and compared as integers. Empty strings count as
 * null and sort after everything else. Other values use compareTo, or their strings when not
 * Comparable, with the operands swapped when ascending is false.
 */
package ixvira;

import java.util.Comparator;
import java.util.Vector;

/**
 * Comparator class for sorting SEL table entries
 */
class SortTable implements Comparator {

    int col2bSorted;
    boolean ascending;

    SortTable(int col2bSorted, boolean ascending) {
        this.col2bSorted = col2bSorted;
        this.ascending = ascending;
    }

    public int compare(Object a, Object b) {
        Object toObject, withObject;
        // When a is a String, b must be one too; otherwise both must be Vectors that hold the
        // sorted column.
        if (a instanceof String) {
            if (col2bSorted == 0) {
                String tmp = (String) a;
                // Takes the text between the first quote-and-angle-bracket and the first
                // closing-tag opener, which is the number the model wrapped in a div.
                toObject = tmp.substring(tmp.indexOf("\">") + 2, tmp.indexOf("</"));
                tmp = (String) b;
                withObject = tmp.substring(tmp.indexOf("\">") + 2, tmp.indexOf("</"));
            } else {
                toObject = a;
                withObject = b;
            }
        } else {
            Vector to = (Vector) a;
            Vector with = (Vector) b;
            toObject = to.get(col2bSorted);
            withObject = with.get(col2bSorted);
        }
        // Treat empty strings like nulls
        if (toObject instanceof String && ((String) toObject).length() == 0) {
            toObject = null;
        }

        if (withObject instanceof String && ((String) withObject).length() == 0) {
            withObject = null;
        }

        // Sort nulls so they appear last, regardless
        // of sort order
        if (toObject == null && withObject == null) {
            return 0;
        } else if (toObject == null) {
            // A null on the left compares as greater, which puts nulls after non-null values.
            return 1;
        } else if (withObject == null) {
            return -1;
        } else if (toObject instanceof Comparable) {
            if (ascending) {
                if (col2bSorted == 0) {
                    // Column 0 compares as integers, so 9 sorts before 10, and it ignores
                    // ascending; text that is not an integer throws NumberFormatException.
                    return Integer.valueOf(toObject.toString()).compareTo(Integer.valueOf(withObject.toString()));
                } else {
                    return ((Comparable) toObject).compareTo(withObject);
                }
            } else {
                if (col2bSorted == 0) {
                    return Integer.valueOf(toObject.toString()).compareTo(Integer.valueOf(withObject.toString()));
                } else {
                    return ((Comparable) withObject).compareTo(toObject);
                }
            }
        } else {
            if (ascending) {
                return toObject.toString().compareTo(withObject.toString());
            } else {
                return withObject.toString().compareTo(toObject.toString());
            }
        }
    }
}
