/*
 * Restricts a file chooser to directories and to files whose text after the last dot is sel, in
 * any letter case.
 */
package ixvira;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SELFileFilter extends FileFilter {

    public boolean accept(File saveFile) {
        //Accept directories
        if (saveFile.isDirectory()) {
            return true;
        }

        String s = saveFile.getName();
        // With no dot the index is -1, so the whole name is treated as the extension.
        int dotIndex = s.lastIndexOf('.');
        if ((s.substring(dotIndex + 1).toLowerCase()).equals("sel")) {
            return true;
        } else {
            return false;
        }
    }

    public String getDescription() {
        return "SEL files";
    }
}
