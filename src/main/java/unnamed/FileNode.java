/*
 * Abstract tree node over either a java.io.File or a document-tree Uri, each node keeping a link
 * to its parent. Subclasses supply name, Uri, permissions, listing and child creation; findChild
 * is built on listFiles, and the two factories create root nodes whose parent is null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

public abstract class FileNode {

    public final FileNode parent;

    public FileNode(FileNode parent) {
        this.parent = parent;
    }

    public abstract String getName();
    public abstract Uri getUri();

    public abstract boolean isDirectory();
    public abstract boolean canRead();
    public abstract boolean canWrite();

    public FileNode getParent() {
        return parent;
    }

    /**
     * Linear scan of listFiles that returns the first child whose name equals name, or null; a
     * null name throws.
     */
    public FileNode findChild(String name) {
        for (FileNode child : listFiles()) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    public abstract FileNode[] listFiles();

    public abstract FileNode createChild(String name);

    public abstract FileNode createChildWithType(String name, String type);

    public static FileNode fromFile(File file) {
        return new LocalFileNode(null, file);
    }

    public static FileNode fromTreeUri(Context context, Uri treeUri) {
        return new TreeUriFileNode(null, context,
                DocumentsContract.buildDocumentUriUsingTree(
                        treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
    }
}
