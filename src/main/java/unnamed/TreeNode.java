/*
 * A named node with a gatherNodes operation that works on two node lists.
 */
package unnamed;

import java.util.List;

public interface TreeNode {
   void gatherNodes(List<TreeNode> nodes, List<TreeNode> collected);

   String getName();
}
