// Small replacement of the outside library edu.princeton.cs.algs4, written from its callers in
// com.bravevo.MathModel (no registry serves that library). Weights are int.
package edu.princeton.cs.algs4;

import java.util.ArrayDeque;

/**
 * Finds a directed cycle of a digraph by depth-first search.
 */
public class EdgeWeightedDirectedCycle {
    private final boolean[] marked;
    private final boolean[] onStack;
    private final DirectedEdge[] edgeTo; // edge by which the search reached each vertex
    private ArrayDeque<DirectedEdge> cycle;

    public EdgeWeightedDirectedCycle(EdgeWeightedDigraph G) {
        marked = new boolean[G.V()];
        onStack = new boolean[G.V()];
        edgeTo = new DirectedEdge[G.V()];
        for (int v = 0; v < G.V() && cycle == null; v++)
            if (!marked[v])
                dfs(G, v);
    }

    private void dfs(EdgeWeightedDigraph G, int v) {
        marked[v] = true;
        onStack[v] = true;
        for (DirectedEdge e : G.adj(v)) {
            if (cycle != null)
                return;
            if (!marked[e.to()]) {
                edgeTo[e.to()] = e;
                dfs(G, e.to());
            } else if (onStack[e.to()]) {
                // e closes the cycle e.to() -> ... -> v -> e.to(); walk back from v to e.to().
                cycle = new ArrayDeque<>();
                cycle.add(e);
                for (int x = v; x != e.to(); x = edgeTo[x].from())
                    cycle.addFirst(edgeTo[x]);
            }
        }
        onStack[v] = false;
    }

    /**
     * The cycle's edges in forward order (e1.to() == e2.from(), ..., ek.to() == e1.from()), null
     * when the digraph has none.
     */
    public Iterable<DirectedEdge> cycle() {
        return cycle;
    }
}
