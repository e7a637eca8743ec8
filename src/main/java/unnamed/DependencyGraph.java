package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/*
 * Graph that allows you to determine an order of resolution of its nodes based on their
 * dependencies on each other.
 */
public final class DependencyGraph<T> {
    // adjacency list stored as a map
    public final ObjectPool2<ArrayList<T>> listPool = new SynchronizedPool<>(10);
    /**
     * A null value marks a node that has no edges yet.
     */
    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();

    // preallocated arrays used during the topologicalSort implementation
    public final ArrayList<T> sorted = new ArrayList<>();
    /**
     * Holds the nodes on the current recursion path and is used only for cycle detection.
     */
    public final HashSet<T> visiting = new HashSet<>();

    /**
     * Determine the order of resolution, each node following the nodes it has edges to.
     *
     * @return nodes in order of resolution
     * @throws RuntimeException if this graph contains any cyclic dependencies
     */
    public ArrayList<T> topologicalSort() {
        // Both collections are reused, so the list returned by an earlier call is overwritten by
        // the next call.
        sorted.clear();
        visiting.clear();

        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            // Every key is visited, so nodes with no edges and no dependents still appear in the
            // result.
            visit(adjacency.keyAt(i), sorted, visiting);
        }

        return sorted;
    }

    /**
     * Helper method called by {@link #topologicalSort()}
     *
     * @param node     the node being resolved next
     * @param sorted   new order of resolution for nodes found in this graph
     * @param visiting temporary set used for detecting cyclic dependencies
     */
    public final void visit(final T node, final ArrayList<T> sorted, final HashSet<T> visiting) {
        // return early if this node is already in the new order of resolution
        if (sorted.contains(node)) {
            return;
        }

        // A node still in visiting is on the current path, so reaching it again means a cycle, as
        // in a→b→a.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visiting.add(node);

        final ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            for (int i = 0, size = edges.size(); i < size; i++) {
                // Recursion depth equals the longest dependency chain, so a very long chain can
                // exhaust the stack.
                visit(edges.get(i), sorted, visiting);
            }
        }

        // A node is appended only after all its edges, so addEdge(a, b) sorts as [b, a].
        visiting.remove(node);
        sorted.add(node);
    }

    /**
     * Obtain an ArrayList from the pool if available, otherwise create a new one to satisfy the
     * request.
     *
     * @return {@code ArrayList<T>} to be used for edges
     */
    public final ArrayList<T> obtainList() {
        ArrayList<T> l = listPool.acquire();
        // When the pool is empty, a new list is created.
        return (l != null ? l : new ArrayList<T>());
    }

    /**
     * Recycle an ArrayList that will no longer be attached to the adjacency list back into the
     * pool.
     *
     * @param l the ArrayList to be recycled back into the pool
     */
    public final void recycleList(final ArrayList<T> l) {
        // The list is cleared before release so that obtainList always hands out an empty list.
        l.clear();
        listPool.release(l);
    }

    /**
     * Add a new node to the graph. No edges will be created at this time.
     *
     * @param node the node to be appended to this graph
     */
    public void addNode(final T node) {
        if (!adjacency.containsKey(node)) {
            // Adding a node that already exists keeps its current edges.
            adjacency.put(node, null);
        }
    }

    /**
     * Does a {@link SimpleArrayMap#containsKey} check on the underlying adjacency list.
     *
     * @param node the node whose presence is queried
     */
    public boolean containsNode(final T node) {
        return adjacency.containsKey(node);
    }

    /**
     * Add a new edge to this graph that is associated to the given node.
     * <p>
     * Calling this method when {@link #adjacency} does not already contain both {@code node} and
     * {@code edge} will result in an {@link IllegalArgumentException}.
     *
     * @param node a node to be added to this graph
     * @param edge a node to be connected to {@code node} with a directed edge within the resolution
     *             order of this graph
     */
    public void addEdge(final T node, final T edge) {

        // Both ends must already be nodes; an edge to a node that has not been added is rejected.
        if (!adjacency.containsKey(node) || !adjacency.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }

        ArrayList<T> edges = adjacency.get(node);

        // lazily create an edges array if none are present for the given node
        if (edges == null) {
            edges = obtainList();

            adjacency.put(node, edges);
        }

        // Duplicates are not checked, so adding the same edge twice stores it twice; sorting still
        // emits the node once.
        edges.add(edge);
    }

    /**
     * @return List of the nodes that {@code node} has edges to, or null if it has none
     */
    public List getEdges(final T node) {
        return adjacency.get(node);
    }

    /**
     * Fetch any nodes that have direct edges to the given {@code node}
     *
     * @param node the node whose dependents are being queried
     * @return {@link List} of nodes dependent on {@code node}, or null if there are none
     */
    public List<T> getDependents(final T node) {
        ArrayList<T> dependents = null;
        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (dependents == null) {
                    dependents = new ArrayList<>();
                }

                // The result holds the nodes whose edge lists contain node; it stays null when
                // there are none.
                dependents.add(adjacency.keyAt(i));
            }
        }

        return dependents;
    }

    /**
     * Determine whether or not a node has any dependents.
     *
     * @param node the node being queried
     * @return whether or not the node has any dependents
     */
    public boolean hasDependents(final T node) {
        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        // recycle all of the array lists used in the adjacency list
        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> l = adjacency.valueAt(i);
            // l is null for nodes that have no edges
            if (l != null) {
                recycleList(l);
            }
        }

        // The lists are already back in the pool, so any list obtained earlier from getEdges must
        // not be used after clear.
        adjacency.clear();
    }
}
