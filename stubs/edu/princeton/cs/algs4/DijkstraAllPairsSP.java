// Small replacement of the outside library edu.princeton.cs.algs4, written from its callers in
// com.bravevo.MathModel (no registry serves that library). Weights are int.
package edu.princeton.cs.algs4;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * All-pairs shortest paths of a digraph with weights >= 0, by Dijkstra from every target t on the
 * reversed digraph. Each run gives a tree of shortest paths into t, so following next(., t) always
 * reaches t, even through zero-weight cycles.
 */
public class DijkstraAllPairsSP {
    private final int[][] dist; // dist[t][s]: length of a shortest s->t path, MAX_VALUE when none
    private final int[][] next; // next[t][s]: vertex after s on that path, -1 when none

    public DijkstraAllPairsSP(EdgeWeightedDigraph G) {
        int n = G.V();
        EdgeWeightedDigraph reversed = new EdgeWeightedDigraph(n);
        for (DirectedEdge e : G.edges())
            reversed.addEdge(new DirectedEdge(e.to(), e.from(), e.weight()));
        dist = new int[n][n];
        next = new int[n][n];
        for (int t = 0; t < n; t++) {
            Arrays.fill(dist[t], Integer.MAX_VALUE);
            Arrays.fill(next[t], -1);
            dist[t][t] = 0;
            PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> Long.compare(a[0], b[0]));
            queue.add(new long[] {0, t});
            while (!queue.isEmpty()) {
                long[] top = queue.poll();
                int u = (int) top[1];
                if (top[0] > dist[t][u])
                    continue; // stale entry
                // A reversed edge u->v is the original v->u, so from v the next hop toward t is u.
                for (DirectedEdge e : reversed.adj(u)) {
                    long d = top[0] + e.weight();
                    if (d < dist[t][e.to()]) {
                        dist[t][e.to()] = (int) d;
                        next[t][e.to()] = u;
                        queue.add(new long[] {d, e.to()});
                    }
                }
            }
        }
    }

    public int dist(int s, int t) {
        return dist[t][s];
    }

    public int next(int s, int t) {
        return next[t][s];
    }
}
