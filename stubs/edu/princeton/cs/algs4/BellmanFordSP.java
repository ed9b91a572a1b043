// Small replacement of the outside library edu.princeton.cs.algs4, written from its callers in
// com.bravevo.MathModel (no registry serves that library). Weights are int.
package edu.princeton.cs.algs4;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Bellman-Ford shortest paths from s, or a negative cycle reachable from s.
 */
public class BellmanFordSP {
    private final long[] distTo; // long so that a negative cycle cannot overflow; MAX_VALUE: unreached
    private final DirectedEdge[] edgeTo; // last edge of the shortest path found to each vertex
    private Iterable<DirectedEdge> cycle;

    /**
     * Relaxes every edge per pass until a pass changes nothing. From pass V on a change means a
     * negative cycle; it shows up as a cycle of edgeTo, checked after each such pass.
     */
    public BellmanFordSP(EdgeWeightedDigraph G, int s) {
        distTo = new long[G.V()];
        edgeTo = new DirectedEdge[G.V()];
        Arrays.fill(distTo, Long.MAX_VALUE);
        distTo[s] = 0;
        boolean changed = true;
        for (int pass = 1; changed && cycle == null; pass++) {
            changed = false;
            for (DirectedEdge e : G.edges()) {
                if (distTo[e.from()] != Long.MAX_VALUE && distTo[e.from()] + e.weight() < distTo[e.to()]) {
                    distTo[e.to()] = distTo[e.from()] + e.weight();
                    edgeTo[e.to()] = e;
                    changed = true;
                }
            }
            if (changed && pass >= G.V()) {
                EdgeWeightedDigraph spt = new EdgeWeightedDigraph(G.V());
                for (DirectedEdge e : edgeTo)
                    if (e != null)
                        spt.addEdge(e);
                cycle = new EdgeWeightedDirectedCycle(spt).cycle();
            }
        }
    }

    public boolean hasNegativeCycle() {
        return cycle != null;
    }

    /**
     * Forward order, null when there is none.
     */
    public Iterable<DirectedEdge> negativeCycle() {
        return cycle;
    }

    /**
     * Integer.MAX_VALUE when v is unreachable from s.
     */
    public int distTo(int v) {
        return distTo[v] == Long.MAX_VALUE ? Integer.MAX_VALUE : (int) distTo[v];
    }

    /**
     * Edges of a shortest s->v path in order; empty for v == s and for an unreachable v. Meant for
     * a digraph without negative cycle.
     */
    public Iterable<DirectedEdge> pathTo(int v) {
        ArrayDeque<DirectedEdge> path = new ArrayDeque<>();
        for (DirectedEdge e = edgeTo[v]; e != null; e = edgeTo[e.from()])
            path.addFirst(e);
        return path;
    }
}
