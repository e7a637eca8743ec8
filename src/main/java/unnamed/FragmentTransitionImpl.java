/*
 * Abstract base for adapters that let fragment code handle transitions passed as plain Objects.
 * Subclasses supply the transition-specific operations, while this class holds shared view
 * helpers. The helpers walk view trees to collect visible or transition-named views and compute a
 * view's bounds on screen. They also rename shared elements so that matching outgoing and incoming
 * views carry the same transition name. Several renames and restores are deferred by posting a
 * Runnable through PreDrawHelper on a root or fragment view, so they take effect later and not
 * during the call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionImpl {

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object wrapTransitionInSet(Object transition);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract void addTarget(Object transition, View view);

    public abstract void removeTarget(Object transition, View view);

    /**
     * Deferred through PreDrawHelper on root: each outgoing shared element is renamed to the value
     * renamedViews maps its current name to, and a name with no entry becomes null.
     */
    public void setNameOverridesGroup(
            ViewGroup root,
            final ArrayList<View> sharedElementsOut,
            final Map<String, String> renamedViews
    ) {
        PreDrawHelper.add(root, new Runnable() {
            @Override
            public void run() {
                int numSharedElements = sharedElementsOut.size();
                for (int i = 0; i < numSharedElements; i++) {
                    View view = sharedElementsOut.get(i);
                    String name = ViewCompat.getTransitionName(view);
                    ViewCompat.setTransitionName(view, renamedViews.get(name));
                }
            }
        });
    }

    public abstract void setEpicenterRect(Object transition, Rect rect);

    public abstract void setEpicenterView(Object transition, View sharedElement);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    /**
     * The default ignores the fragment, transition and signal and runs the runnable at once, on
     * the calling thread.
     */
    public void runWithoutTransition(
            Fragment fragment,
            Object transition,
            TransitionSignal exitSignal,
            Runnable runnable
    ) {
        runnable.run();
    }

    public abstract void replaceSharedTargets(
            Object transition,
            ArrayList<View> sharedElements,
            ArrayList<View> newSharedElements
    );

    public abstract void replaceTargets(
            Object transition,
            ArrayList<View> previousTargets,
            ArrayList<View> targets
    );

    public abstract Object mergeTransitionsTogether(
            Object previousExitTransition,
            Object enterTransition,
            Object sharedElementTransition
    );

    public abstract Object mergeTransitionsInSequence(
            Object previousExitTransition,
            Object enterTransition,
            Object sharedElementTransition
    );

    public abstract void setTargetsForView(
            Object transition,
            View view,
            ArrayList<View> targets
    );

    public abstract void scheduleHideFragmentView(
            Object exitTransition,
            View fragmentView,
            ArrayList<View> exitingViews
    );

    public abstract void combineTransitions(
            Object transition,
            Object enterTransitionDelayTarget,
            ArrayList<View> enteringViews,
            Object sharedElementTransition,
            ArrayList<View> sharedElementsIn,
            Object exitTransitionDelayTarget,
            ArrayList<View> exitingViews
    );

    /**
     * Deferred through PreDrawHelper: each named outgoing element takes the key whose value is its
     * current name, e.g. with {a→b} a view named b becomes a. A name found as no value becomes
     * null, and unnamed views are skipped.
     */
    public void setNameOverridesView(
            final View fragmentView,
            final ArrayList<View> sharedElementsOut,
            final Map<String, String> renamedViews
    ) {
        PreDrawHelper.add(fragmentView, new Runnable() {
            @Override
            public void run() {
                int numSharedElements = sharedElementsOut.size();
                for (int i = 0; i < numSharedElements; i++) {
                    View view = sharedElementsOut.get(i);
                    String name = ViewCompat.getTransitionName(view);
                    if (name != null) {
                        String overriddenName = findKeyByValue(renamedViews, name);
                        ViewCompat.setTransitionName(view, overriddenName);
                    }
                }
            }
        });
    }

    /**
     * Linear scan that returns the first key whose value equals the given one, or null. With
     * duplicate values, the key that wins depends on the map's iteration order. A null value
     * throws unless the map is empty.
     */
    public static String findKeyByValue(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Adds visible views depth-first, but only leaves and groups that TransitionGroupUtil reports
     * as transition groups; such a group is added whole and not descended. An invisible or gone
     * view prunes its whole subtree.
     */
    public void addVisibleViews(ArrayList<View> views, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (TransitionGroupUtil.isTransitionGroup(viewGroup)) {
                    views.add(viewGroup);
                } else {
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = viewGroup.getChildAt(i);
                        addVisibleViews(views, child);
                    }
                }
            } else {
                views.add(view);
            }
        }
    }

    /**
     * Unlike addVisibleViews, groups are recorded too: every visible view with a transition name,
     * reached only through visible parents. A later view with the same name replaces the earlier
     * entry.
     */
    public void mapNamedViews(Map<String, View> namedViews, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                namedViews.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = viewGroup.getChildAt(i);
                    mapNamedViews(namedViews, child);
                }
            }
        }
    }

    /**
     * Fills epicenter with the view's bounds in screen coordinates, and leaves it unchanged when
     * ViewCompat.V returns false.
     */
    public void getBoundsOnScreen(View view, Rect epicenter) {
        if (!ViewCompat.V(view)) {
            return;
        }
        RectF epicenterBounds = new RectF();
        // Starts from the view's own size, applies its matrix, then shifts by its left and top
        // into parent coordinates.
        epicenterBounds.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = view.getMatrix();
        matrix.mapRect(epicenterBounds);
        epicenterBounds.offset(view.getLeft(), view.getTop());
        ViewParent parent = view.getParent();
        // For each ancestor: undo its scroll, apply its matrix, then shift into its parent. E.g.
        // with identity matrices, a view at left 10 in a parent scrolled by 4 and placed at left
        // 100 ends at x 106.
        while (parent instanceof View) {
            View parentView = (View) parent;
            epicenterBounds.offset(-parentView.getScrollX(), -parentView.getScrollY());
            matrix = parentView.getMatrix();
            matrix.mapRect(epicenterBounds);
            epicenterBounds.offset(parentView.getLeft(), parentView.getTop());
            parent = parentView.getParent();
        }
        int[] window = new int[2];
        // The loop stops once a parent is not a View, so the root's screen position is added last.
        view.getRootView().getLocationOnScreen(window);
        epicenterBounds.offset(window[0], window[1]);
        // Each edge is rounded on its own to fill the integer Rect.
        epicenter.set(Math.round(epicenterBounds.left), Math.round(epicenterBounds.top),
                Math.round(epicenterBounds.right), Math.round(epicenterBounds.bottom));
    }

    /**
     * Returns each view's transition name in list order, keeping nulls, and clears the name on
     * every view.
     */
    public ArrayList<String> captureTransitionNames(ArrayList<View> views) {
        ArrayList<String> transitionNames = new ArrayList<String>();
        int numSharedElements = views.size();
        for (int i = 0; i < numSharedElements; i++) {
            View view = views.get(i);
            transitionNames.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, null);
        }
        return transitionNames;
    }

    /**
     * Gives each incoming view the name of its matching outgoing view, then restores all original
     * names on the next pre-draw. sharedElementsOut and inNames must be at least as long as
     * sharedElementsIn, since both are indexed up to its size.
     */
    public void swapSharedElements(
            final View sceneRoot,
            final ArrayList<View> sharedElementsOut,
            final ArrayList<View> sharedElementsIn,
            final ArrayList<String> inNames,
            Map<String, String> renamedViews
    ) {
        final int numSharedElements = sharedElementsIn.size();
        final ArrayList<String> outNames = new ArrayList<String>();
        for (int i = 0; i < numSharedElements; i++) {
            View viewOut = sharedElementsOut.get(i);
            String nameOut = ViewCompat.getTransitionName(viewOut);
            outNames.add(nameOut);
            // A named outgoing view loses its name; renamedViews needs an entry for that name,
            // because equals is called on the lookup result.
            if (nameOut != null) {
                ViewCompat.setTransitionName(viewOut, null);
                String nameIn = renamedViews.get(nameOut);
                // Only the first incoming view whose captured name matches takes nameOut; e.g. out
                // name "a" mapped to "b" renames the incoming view captured as "b" to "a".
                for (int j = 0; j < numSharedElements; j++) {
                    String inName = inNames.get(j);
                    if (nameIn.equals(inName)) {
                        View viewIn = sharedElementsIn.get(j);
                        ViewCompat.setTransitionName(viewIn, nameOut);
                        break;
                    }
                }
            }
        }
        // The deferred restore puts back inNames and the saved outNames, index by index, nulls
        // included.
        PreDrawHelper.add(sceneRoot, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < numSharedElements; i++) {
                    ViewCompat.setTransitionName(sharedElementsIn.get(i), inNames.get(i));
                    ViewCompat.setTransitionName(sharedElementsOut.get(i), outNames.get(i));
                }
            }
        });
    }

    /**
     * Utility to tell whether the List argument is null or empty.
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Appends view and then its named descendants, reached only through named parents. An unnamed
     * view adds nothing, not even its named children.
     */
    public static void collectTransitionViews(List<View> views, View view) {
        int start = views.size();
        if (containsView(views, view, start)) {
            return; // This view has already been added.
        }
        if (ViewCompat.getTransitionName(view) != null) {
            views.add(view);
        }
        // The loop bound is re-read on each pass, so appended children are scanned in turn; e.g.
        // named A with named child B and B's named child C appends A, B, C.
        for (int i = start; i < views.size(); i++) {
            View parent = views.get(i);
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                int count = viewGroup.getChildCount();
                for (int childIndex = 0; childIndex < count; childIndex++) {
                    View child = viewGroup.getChildAt(childIndex);
                    if (!containsView(views, child, start) && ViewCompat.getTransitionName(child) != null) {
                        views.add(child);
                    }
                }
            }
        }
    }

    /**
     * Identity search limited to the first startIndex entries, not the whole list.
     */
    public static boolean containsView(List<View> views, View view, int startIndex) {
        int count = startIndex;
        for (int i = 0; i < count; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }
}
