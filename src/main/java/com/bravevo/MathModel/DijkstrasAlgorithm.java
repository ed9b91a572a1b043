package com.bravevo.MathModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Dijkstra's shortest paths from one source over the weight matrix M of a graph whose weights are
 * non-negative (Integer.MAX_VALUE: no edge); adjLists[u] lists the vertices u has an edge to.
 */
public class DijkstrasAlgorithm {

    private int[] dist; // Integer.MAX_VALUE when unreachable
    private int[] next; // first vertex after source on the shortest path to v, -1 when none

    public DijkstrasAlgorithm(Graph G, int source, int[][] M, ArrayList<Integer>[] adjLists) {
        int n = G.getNbrNodes();
        dist = new int[n];
        next = new int[n];
        boolean[] settled = new boolean[n];
        Arrays.fill(dist, Integer.MAX_VALUE);
        Arrays.fill(next, -1);
        dist[source] = 0;
        while (true) {
            // settle the nearest reached vertex not settled yet
            int u = -1;
            for (int v = 0; v < n; v++) {
                if (!settled[v] && dist[v] != Integer.MAX_VALUE && (u == -1 || dist[v] < dist[u]))
                    u = v;
            }
            if (u == -1)
                break;
            settled[u] = true;
            for (int v : adjLists[u]) {
                if (dist[u] + M[u][v] < dist[v]) {
                    dist[v] = dist[u] + M[u][v];
                    next[v] = (u == source) ? v : next[u];
                }
            }
        }
    }

    public int distTo(int v) {
        return dist[v];
    }

    public int[] getNextArray() {
        return next;
    }
}
