/*
 * Help window that loads topics from an XML resource into a tree beside a text pane. The
 * constructor builds the form, parses the resource, and adds one leaf under the root for each
 * mainHelp element, named by its attribute at index 0. It also stores that element's text in the
 * help map under the same name. Choosing a node calls valueChanged, which sets the title from the
 * node and shows the mapped text. Parsing and tree building share one try block, so a failure
 * there shows an error dialog and the window is not made visible.
 */
package ixvira;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class SELViewerHelp extends JFrame implements TreeSelectionListener {

    /**
     * Stays null until the resource parses, and valueChanged shows no content while it is null.
     */
    Document dom = null;
    /**
     * Keys are topic names, values the element text; a duplicate name keeps the text of its first
     * element in document order, because the loop runs backwards and later puts overwrite earlier
     * ones.
     */
    Map help = new HashMap(); // Map to hold Help Contents.

    public void valueChanged(TreeSelectionEvent e) {
        // Clearing the selection fires this listener with no path.
        if (helpTree.getSelectionPath() == null) {
            return;
        }
        // A tree node's string is its user object, the topic name, so it doubles as the map key.
        String selectedNode = helpTree.getSelectionPath().getLastPathComponent().toString();
        helpTitle.setText(selectedNode);
        // The root node has no help content of its own
        Object content = help.get(selectedNode);
        // The root has no map entry, so selecting it changes only the title and leaves the
        // previous text in place.
        if (dom != null && content != null) {
            helpContent.setText(content.toString());
            // Collapses any selection and puts the caret at the start of the new text.
            helpContent.select(0, 0);
        }

    }

    /** Creates new form SELViewerHelp */
    public SELViewerHelp() {
        initComponents();
        DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode("SEL Viewer Help");
        // Passing true makes the model use allowsChildren to decide leaves, so the empty root
        // still shows as a folder and topics built with false show as leaves.
        helpTree.setModel(new DefaultTreeModel(tmpNode, true));
        // Overrides the name initComponents gave the tree.
        helpTree.setName("SEL Viewer Help");

        String RESOURCE_LOCATION = "resources/SELViewerHelp.xml";
        // The relative path resolves against the ixvira package; a missing resource yields null,
        // which parse rejects, so the error dialog appears.
        InputStream instream = ixvira.SELViewerHelp.class.getResourceAsStream(RESOURCE_LOCATION);


        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        // The stream is closed when the try block ends, whether parsing succeeds or fails.
        try (instream) {
            // Do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            dom = db.parse(instream);
            // Finds mainHelp elements at any depth, in document order.
            NodeList helpNodes = dom.getElementsByTagName("mainHelp");

            int numElements = helpNodes.getLength();

            helpTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // The listener is registered before the initial selection so that selecting row 1 also
            // fills the title and text.
            helpTree.addTreeSelectionListener(this);
            // Inserting each node at index 0 while walking backwards keeps document order: for
            // topics A, B, C the children become C, then B C, then A B C.
            for (int i = numElements - 1; i >= 0; i--) {
                // An element with no attributes has no item at index 0, so this line throws and
                // the error dialog is shown.
                String name = helpNodes.item(i).getAttributes().item(0).getNodeValue();
                tmpNode = new DefaultMutableTreeNode(name, false);
                DefaultTreeModel model = (DefaultTreeModel) helpTree.getModel();
                model.insertNodeInto(tmpNode,
                        (DefaultMutableTreeNode) model.getRoot(), 0);
                help.put(name, helpNodes.item(i).getTextContent());
            }
            // Row 0 is the root, so row 1 is the first topic.
            helpTree.setSelectionRow(1);
            // Reached only when every step above succeeds.
            setVisible(true);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error Parsing the Help File!");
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

        jScrollPane1 = new javax.swing.JScrollPane();
        helpTree = new javax.swing.JTree();
        jScrollPane2 = new javax.swing.JScrollPane();
        helpContent = new javax.swing.JEditorPane();
        helpTitle = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        // Closing disposes this window rather than exiting.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(ixvira.SELViewer.class).getContext().getResourceMap(SELViewerHelp.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setFocusable(false);
        setLocationByPlatform(true);
        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        helpTree.setName("helpTree"); // NOI18N
        jScrollPane1.setViewportView(helpTree);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The content type read from resources decides how the help text taken from the XML is
        // rendered.
        helpContent.setContentType(resourceMap.getString("helpContent.contentType")); // NOI18N
        helpContent.setEditable(false);
        helpContent.setFont(resourceMap.getFont("helpContent.font")); // NOI18N
        helpContent.setName("helpContent"); // NOI18N
        jScrollPane2.setViewportView(helpContent);

        helpTitle.setFont(resourceMap.getFont("helpTitle.font")); // NOI18N
        helpTitle.setText(resourceMap.getString("helpTitle.text")); // NOI18N
        helpTitle.setName("helpTitle"); // NOI18N

        jSeparator1.setBackground(resourceMap.getColor("jSeparator1.background")); // NOI18N
        jSeparator1.setForeground(resourceMap.getColor("jSeparator1.foreground")); // NOI18N
        jSeparator1.setName("jSeparator1"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the topic tree keeps a fixed width of 187 while the content pane takes the
        // remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(helpTitle)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(16, 16, 16)
                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 384, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically the title sits on top, and the tree and content panes stretch with the window
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(helpTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Sizes the window to the layout's preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JEditorPane helpContent;
    private javax.swing.JLabel helpTitle;
    private javax.swing.JTree helpTree;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables
}
