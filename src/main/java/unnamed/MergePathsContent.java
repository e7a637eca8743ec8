/*
 * Combines the path contents that precede it in a shape list into one Path.
 * absorbPrecedingContents takes those contents over during tree building. getPath then rebuilds
 * the result on every call from the mode: MERGE concatenates all paths, and the other modes apply
 * a Path.op between the first content and the union of the rest. The three Path fields are reused
 * and reset on each call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsContent implements PathContent, ContentAbsorber {
    /**
     * Filled backward from this node, so index 0 is the path content nearest before it in the
     * original list.
     */
    public final List<PathContent> contents;
    public final MergePaths mergePaths;
    public final Path mergedPath;
    public final String name;
    public final Path opPath;
    public final Path resultPath;

    public MergePathsContent(MergePaths mergePaths) {
        this.resultPath = new Path();
        this.opPath = new Path();
        this.mergedPath = new Path();
        this.contents = new ArrayList();
        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    /**
     * Appends each content's path without a boolean operation, so overlaps stay as separate
     * contours.
     */
    public final void addAllPaths() {
        for (int i = 0; i < this.contents.size(); i++) {
            this.mergedPath.addPath(this.contents.get(i).getPath());
        }
    }

    @TargetApi(19)
    public final void combinePaths(Path.Op op) {
        this.opPath.reset();
        this.resultPath.reset();
        // Contents from the last index down to 1 form the second operand. A group contributes each
        // of its child paths.
        for (int size = this.contents.size() - 1; size >= 1; size--) {
            PathContent pathContent = this.contents.get(size);
            if (pathContent instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) pathContent;
                List<PathContent> pathContents = contentGroup.getPathContents();
                for (int size2 = pathContents.size() - 1; size2 >= 0; size2--) {
                    Path path = pathContents.get(size2).getPath();
                    // Each grouped child path is transformed by its group's matrix before being
                    // added.
                    path.transform(contentGroup.getTransformationMatrix());
                    this.opPath.addPath(path);
                }
            } else {
                this.opPath.addPath(pathContent.getPath());
            }
        }
        // Needs at least one absorbed content; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        PathContent pathContent2 = this.contents.get(0);
        if (pathContent2 instanceof ContentGroup) {
            ContentGroup contentGroup2 = (ContentGroup) pathContent2;
            List<PathContent> pathContents2 = contentGroup2.getPathContents();
            for (int i = 0; i < pathContents2.size(); i++) {
                Path path2 = pathContents2.get(i).getPath();
                path2.transform(contentGroup2.getTransformationMatrix());
                this.resultPath.addPath(path2);
            }
        } else {
            // set copies the path, replacing what reset left, rather than appending to it.
            this.resultPath.set(pathContent2.getPath());
        }
        // op(resultPath, opPath, REVERSE_DIFFERENCE) yields opPath minus resultPath. SUBTRACT
        // therefore cuts content 0 out of the union of the others, while UNION, INTERSECT and XOR
        // treat both operands alike.
        this.mergedPath.op(this.resultPath, this.opPath, op);
    }

    /**
     * The first loop rewinds the iterator past this node. The second walks every earlier node,
     * moving each PathContent into contents and removing it from the caller's list; other node
     * types stay where they are.
     */
    @Override
    public void absorbPrecedingContents(ListIterator<TreeNode> listIterator) {
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        while (listIterator.hasPrevious()) {
            TreeNode previous = listIterator.previous();
            if (previous instanceof PathContent) {
                this.contents.add((PathContent) previous);
                listIterator.remove();
            }
        }
    }

    /**
     * The result is rebuilt on every call, so it follows changes in the absorbed contents' paths.
     */
    @Override
    public Path getPath() {
        // A hidden node returns this freshly reset, empty path.
        this.mergedPath.reset();
        if (this.mergePaths.isHidden()) {
            return this.mergedPath;
        }
        switch (this.mergePaths.getMode()) {
            case MERGE:
                addAllPaths();
                break;
            case ADD:
                combinePaths(Path.Op.UNION);
                break;
            case SUBTRACT:
                combinePaths(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                combinePaths(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                combinePaths(Path.Op.XOR);
                break;
            // An unhandled mode also returns the empty path.
            default:
                break;
        }
        return this.mergedPath;
    }

    /**
     * Forwards to each absorbed content, since those contents were removed from the caller's list.
     */
    @Override
    public void gatherNodes(List<TreeNode> list, List<TreeNode> list2) {
        for (int i = 0; i < this.contents.size(); i++) {
            this.contents.get(i).gatherNodes(list, list2);
        }
    }
}
