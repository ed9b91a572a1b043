// Small replacement of the outside library edu.princeton.cs.algs4, written from its callers in
// com.bravevo.MathModel (no registry serves that library). Weights are int.
package edu.princeton.cs.algs4;

import java.util.ArrayList;

/**
 * Digraph on vertices 0..V-1 holding the DirectedEdge objects it is given, not copies.
 */
public class EdgeWeightedDigraph {
    private final ArrayList<ArrayList<DirectedEdge>> adj = new ArrayList<>();

    public EdgeWeightedDigraph(int V) {
        for (int v = 0; v < V; v++)
            adj.add(new ArrayList<>());
    }

    public int V() {
        return adj.size();
    }

    public void addEdge(DirectedEdge e) {
        adj.get(e.from()).add(e);
    }

    /**
     * Edges leaving v; used by the other classes of this package.
     */
    Iterable<DirectedEdge> adj(int v) {
        return adj.get(v);
    }

    /**
     * Every stored edge object once.
     */
    public Iterable<DirectedEdge> edges() {
        ArrayList<DirectedEdge> all = new ArrayList<>();
        for (ArrayList<DirectedEdge> list : adj)
            all.addAll(list);
        return all;
    }
}
