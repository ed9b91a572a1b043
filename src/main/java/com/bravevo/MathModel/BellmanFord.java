package com.bravevo.MathModel;

import edu.princeton.cs.algs4.DirectedEdge;
import edu.princeton.cs.algs4.EdgeWeightedDigraph;
import edu.princeton.cs.algs4.EdgeWeightedDirectedCycle;

import java.util.ArrayList;

/**
 * BellmanFord: this class finds a shortest path tree (SPT) of shortest paths
 * from a given source vertex to all other vertices in an edge-weighted digraph
 * using a queue-based Bellman-Ford algorithm. If there is a negative (weighted)
 * cycle, it finds and returns such a cycle.
 *
 */
public class BellmanFord {
    /**
     * The class comment gives no complexity bound. The cycle check in relax() is what ends the
     * loop when a negative cycle exists.
     */
    private Variable source; // the source node
    private int n; // the number of nodes in the graph G
    private int[] distances; // will contain the minimum distances between the source and any other variable
    private int[] predecessor; // will contain the predecessor of each node
                                // in the SPT (or -1 if no predecessor exists) computed from s.
    private int[][] M; // matrix storing the graph
    private ArrayList<Variable> BFNegativeCycle; // negative weight cycle if found
    private ArrayList<Integer> queue; // will contain nodes whose outgoing edges must be relaxed.
    private boolean[] onQueue; // onQueue[v] is a flag indicating whether
                               // node v is in the queue or not
    private int cost;

    /**
     * Computes a shortest paths tree from source to all nodes of graph.
     * 
     * @param G
     * @param source
     */
    public BellmanFord(Graph G, Variable source) {
        this.source = source;
        this.n = G.getNbrNodes();
        BFNegativeCycle = null;
        distances = new int[n];
        predecessor = new int[n];
        this.queue = new ArrayList<Integer>();
        this.onQueue = new boolean[n];
        this.initMatrix(G);
        this.launchBFAlgorithm(G);
    }

    /**
     * Builds the adjacency matrix of the graph.
     * 
     * @param G1
     */
    private void initMatrix(Graph G1) {
        M = G1.toMatrix();
    }
 
    /**
     * Computes a shortest paths tree from source to all nodes of graph.<br>
     * 
     * @param G1
     */
    private void launchBFAlgorithm(Graph G1) {
        int sourceIndex = G1.getIndexOf(source);
        for (int v = 0; v < n; v++) {
            // MAX_VALUE marks a node not reached yet. M uses the same value to mean no edge.
            distances[v] = Integer.MAX_VALUE;
            predecessor[v] = -1;
        }
        distances[sourceIndex] = 0;
        queue.add(0, sourceIndex);
        onQueue[sourceIndex] = true;
        // The loop stops as soon as a cycle is recorded. From then on, distances and predecessor
        // hold partial values.
        while (!queue.isEmpty() && !negativeCycleFound()) {
            // Nodes are inserted at index 0 and removed from the end, so the list works as a FIFO
            // queue.
            int v = queue.remove(queue.size() - 1);
            onQueue[v] = false;
            relax(G1, v);
        }
    }

    /**
     * relax vertex v and put other endpoints on queue if changed
     * 
     * @param v
     */
    private void relax(Graph G, int v) {
        for (int w = 0; w < n; w++) {
            if (M[v][w] != Integer.MAX_VALUE) {
                // Only queued nodes are relaxed, and each got a finite distance before being
                // queued. So distances[v] is never the MAX_VALUE sentinel here.
                if (distances[w] > distances[v] + M[v][w]) {
                    distances[w] = distances[v] + M[v][w];
                    predecessor[w] = v;
                    // onQueue keeps a node in the queue at most once, even if its distance drops
                    // again before it is processed.
                    if (!onQueue[w]) {
                        queue.add(0, w);
                        onQueue[w] = true;
                    }
                }
                // Every n relaxations, look for a negative weight cycle
                if (++cost % n == 0) {
                    // cost is never reset. The check therefore runs after every n edge visits over
                    // the whole run, not once per pass.
                    findNegativeCycle(G);
                    if (negativeCycleFound())
                        return;
                }
            }
        }
    }

    /**
     * Checks whether a negative weight cycle exists.
     * 
     * @return true if a negative weight cycle exists, false otherwise
     */
    public boolean negativeCycleFound() {
        return BFNegativeCycle != null;
    }

    /**
     * Returns a negative weight cycle in the graph or null if no negative
     * weight cycle exists. Uses EdgeWeightedDirectedCycle class.
     * 
     * @return a list of variables in the negative weight cycle if one exists, null
     *         otherwise
     */
    public ArrayList<Variable> getNegativeCycle() {
        return BFNegativeCycle;
    }

    /**
     * @return an array whose i-th entry is the distance in the graph from the
     *         source variable to the Variable that is the i-th node in the
     *         graph.
     */
    public int[] getDistances() {
        return distances;
    }

    /**
     * @return an array whose i-th entry is the predecessor of the i-th node in
     *         the graph in the shortest paths tree from the source variable.
     */
    public int[] getPredecessor() {
        return predecessor;
    }

    /**
     * Check if G has a negative cycle that can be reached from the source.
     * 
     * @param G
     */
    private void findNegativeCycle(Graph G) {
        // retrieve shortest paths tree
        EdgeWeightedDigraph spt = new EdgeWeightedDigraph(n);
        // Each node has at most one predecessor, so this graph has at most one incoming edge per
        // node. In a Bellman-Ford predecessor graph, any directed cycle is a negative cycle.
        for (int v = 0; v < n; v++) {
            if (predecessor[v] != -1) {
                spt.addEdge(new DirectedEdge(predecessor[v], v, M[predecessor[v]][v]));
            }
        }
        // find any negative cycle
        EdgeWeightedDirectedCycle finder = new EdgeWeightedDirectedCycle(spt);
        // cycle() is null when the predecessor graph is acyclic. BFNegativeCycle then stays null.
        Iterable<DirectedEdge> cycle = finder.cycle();
        int i = 0;
        // retrieve cycle from spt
        ArrayList<Variable> nodes = G.getNodes();
        if (cycle != null) {
            // The first edge also adds its tail, so the list starts and ends with the same
            // variable: a→b→c→a gives [a, b, c, a].
            BFNegativeCycle = new ArrayList<Variable>();
            for (DirectedEdge edge : cycle) {
                if (i == 0)
                    BFNegativeCycle.add(nodes.get(edge.from()));
                BFNegativeCycle.add(nodes.get(edge.to()));
                i++;
            }
        }
    }

}
