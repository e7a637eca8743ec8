package unnamed;

import android.graphics.Path;

/**
  * Interface for a shape that is defined as a path encapsulate an access to a {@link Path}
  */
public interface PathShape extends TreeNode {

    /**
     * Returns the Path that defines this shape's outline.
     */
    Path getPath();

}
