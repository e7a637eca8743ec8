/*
 * Groups the drawable contents of a shape group into one node that draws, measures, builds paths
 * and resolves key paths across its children. Children are built from the group's item models, and
 * the first transform model found becomes an animated transform whose changes invalidate the
 * drawable. Drawing, bounds and path building walk the children from last to first, using a shared
 * scratch matrix. When offscreen layers are enabled, at least two children draw and the alpha is
 * below 255, drawing goes through a saved layer so the group fades as a whole.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingShape, PathShape, KeyframeAnimation.ChangeListener, KeyPathTarget {

    /**
     * Used only to carry the group alpha into the offscreen layer in draw.
     */
    public Paint paint = new LayerPaint();
    public RectF rect = new RectF();
    /**
     * Scratch matrix reused by getBounds, draw, getPath and getTransformationMatrix; each call
     * overwrites it, so its value holds only until the next such call.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF rectF = new RectF();
    public final String name;
    public final LottieContext lottieDrawable;
    public final List<TreeNode> contents;
    /**
     * Filled lazily by getPathContents and stays null until that is first called.
     */
    public List<PathShape> pathContents;
    /**
     * Null when the group's items contain no transform model; every use checks for that.
     */
    public TransformAnimation transform;
    public final boolean hidden;

    public ContentGroup(LottieContext lottieDrawable, BaseLayer layer, ContainerShape shapeGroup) {
        this(lottieDrawable, layer, shapeGroup.getName(), shapeGroup.isHidden(),
                createContents(lottieDrawable, layer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
    }

    public static List<TreeNode> createContents(LottieContext drawable, BaseLayer layer,
                                                List<ContentFactory> shapes) {
        // Models whose createContent returns null are dropped, so the list can be shorter than
        // shapes.
        List<TreeNode> contents = new ArrayList<>(shapes.size());
        for (int i = 0; i < shapes.size(); i++) {
            ContentFactory content = shapes.get(i);
            TreeNode newContent = content.createContent(drawable, layer);
            if (newContent != null) {
                contents.add(newContent);
            }
        }
        return contents;
    }

    public static TransformSpec findTransform(
            List<ContentFactory> contentModels) {
        // Returns the first TransformSpec in list order; later ones are ignored, and null means
        // the group has no transform.
        for (int i = 0; i < contentModels.size(); i++) {
            ContentFactory content = contentModels.get(i);
            if (content instanceof TransformSpec) {
                return (TransformSpec) content;
            }
        }
        return null;
    }

    public ContentGroup(LottieContext lottieDrawable, BaseLayer layer, String name, boolean hidden,
                        List<TreeNode> contents, TransformSpec transform) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;

        // Adding this group as listener makes every transform value change reach onValueChanged,
        // which invalidates the drawable.
        if (transform != null) {
            this.transform = transform.createAnimation();
            this.transform.addToLayer(layer);
            this.transform.addListener(this);
        }

        // Collects trim-path children from last to first; e.g. contents [A, T1, B, T2] give the
        // list [T2, T1].
        List<TrimPathListener> trimPaths = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof TrimPathListener) {
                trimPaths.add((TrimPathListener) content);
            }
        }

        // Walking that list backwards calls T1 before T2, that is, in content order. Each call
        // gets a fresh iterator that starts after the last child.
        for (int i = trimPaths.size() - 1; i >= 0; i--) {
            trimPaths.get(i).absorbContents(contents.listIterator(contents.size()));
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    /**
     * Counts only DrawingShape children and stops at the second one, so it is true exactly when
     * two or more children can draw.
     */
    public final boolean hasMultipleContents() {
        int contentCount = 0;
        for (int i = 0; i < contents.size(); i++) {
            TreeNode content = contents.get(i);
            if (content instanceof DrawingShape) {
                contentCount++;
                if (contentCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void gatherNodes(
            List<TreeNode> parentNodes, List<TreeNode> contentsBefore) {
        // myNodes starts as a copy of the parent's nodes. Each child, visited last to first,
        // receives the nodes gathered so far and only the siblings before it, and is then
        // appended.
        List<TreeNode> myNodes = new ArrayList<>(parentNodes.size() + contents.size());
        myNodes.addAll(parentNodes);
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            content.gatherNodes(myNodes, contents.subList(0, i));
            myNodes.add(content);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The group transform is applied after the parent matrix through preConcat, the same
        // composition draw uses.
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }

        // rectF is cleared here and refilled by each child, then merged with union; outBounds
        // itself is not cleared, so the caller's starting rectangle stays part of the result.
        rectF.set(0,0,0,0);

        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof DrawingShape) {
                ((DrawingShape) content)
                        .getBounds(rectF, matrix, applyParents);
                outBounds.union(rectF);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, KeyframeValue<T> callback) {
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public void resolveKeyPath(
            LayerKeyPath keyPath, int depth, List<LayerKeyPath> accumulator, LayerKeyPath currentPartialKeyPath) {
        // The name "__container" never blocks the match and is never added to the partial key
        // path, so such a group is passed through without adding a level.
        if (!keyPath.matches(getName(), depth)
                && !"__container".equals(getName())) {
            return;
        }

        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName());
            if (keyPath.fullyResolvesTo(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }

        // Children are searched at the depth raised by the amount the key path reports for this
        // name.
        if (keyPath.propagatesToChildren(getName(), depth)) {
            int newDepth = depth + keyPath.depthIncrement(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                TreeNode content = contents.get(i);
                if (content instanceof KeyPathTarget) {
                    ((KeyPathTarget) content).resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden group draws nothing, including its children.
        if (hidden) {
            return;
        }
        matrix.set(parentMatrix);
        if(transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Opacity is a percentage scaled onto the parent alpha and truncated to int; e.g.
            // opacity 50 with parentAlpha 200 gives 50/100*200/255*255 = 100. A null opacity
            // counts as 100.
            int alpha = (int)((transform.getOpacity() == null ? 100 : ((Integer) transform.getOpacity().getValue()).intValue()) / 100f * parentAlpha / 255f * 255);
            parentAlpha = alpha;
        }
        // Several drawing children with partial opacity are composed on an offscreen layer.
        boolean isRenderingWithOffscreenCanvasEnabled = lottieDrawable.isOffscreenLayersEnabled()
                && hasMultipleContents() && parentAlpha != 255;
        if (isRenderingWithOffscreenCanvasEnabled) {
            rect.set(0, 0,0,0);
            // getBounds rewrites the shared matrix, but with the same parent-times-transform value
            // set above, so the children below still draw with the correct matrix.
            getBounds(rect, parentMatrix, true);
            paint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, rect, paint);
        }
        // Inside the layer, children draw at full alpha because the layer paint already carries
        // the group alpha; without a layer, the alpha passes down to each child.
        int childAlpha = isRenderingWithOffscreenCanvasEnabled ? 255 : parentAlpha;
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof DrawingShape) {
                ((DrawingShape) content).draw(canvas, matrix, childAlpha);
            }
        }
        if (isRenderingWithOffscreenCanvasEnabled) {
            // Pairs with the saveLayer above, so the offscreen layer is composited back onto the
            // canvas.
            canvas.restore();
        }
    }

    @Override
    public Path getPath() {
        // Unlike draw and getBounds, the path uses only the group's own transform and no parent
        // matrix.
        matrix.reset();
        if(transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        // A hidden group returns the path just reset, which is empty. The same Path object is
        // returned on every call and is refilled each time.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof PathShape) {
                path.addPath(((PathShape) content).getPath(), matrix);
            }
        }
        return path;
    }

    public List<PathShape> getPathContents() {
        // Built once from the PathShape children in content order; later changes to contents are
        // not reflected.
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                TreeNode content = contents.get(i);
                if (content instanceof PathShape) {
                    pathContents.add((PathShape) content);
                }
            }
        }
        return pathContents;
    }

    public Matrix getTransformationMatrix() {
        // Returns the transform's own matrix when there is one; otherwise it returns the reset
        // scratch matrix, which is the identity.
        if (transform != null) {
            return transform.getMatrix();
        }

        matrix.reset();
        return matrix;
    }
}
