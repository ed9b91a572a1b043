/*
 * Computes all-pairs shortest distances and a next-hop matrix for a Graph with Johnson's method,
 * entirely during construction. launchAlgorithm2 adds an extra node with 0-weight edges to every
 * node, runs algs4 Bellman-Ford from it to get potentials h, and removes the node. It then
 * reweights an algs4 copy so no edge is negative, runs Dijkstra from every source and undoes the
 * shift on each distance. The working copy shares the caller's nodes list and edge map, so the
 * extra node briefly exists in the caller's graph and is removed on both branches. With a negative
 * cycle the matrices keep their initial values.
 */
package com.bravevo.MathModel;

import com.bravevo.sequences.BravevoUtils;

import edu.princeton.cs.algs4.BellmanFordSP;
import edu.princeton.cs.algs4.DijkstraAllPairsSP;
import edu.princeton.cs.algs4.EdgeWeightedDigraph;

import java.util.ArrayList;
import java.util.Arrays;

public class JohnsonAlgorithm {

    /**
     * n is taken before the extra node is added, so both matrices cover only the caller's nodes.
     */
    private int n;
    /**
     * next[i][j] is the index of the node after i on a shortest path to j, -1 when none.
     */
    private int [][] next;
    private int[][] shortestDist;
    private ArrayList<Variable> BFNegativeCycle;
    private BellmanFord BF;

    public JohnsonAlgorithm(Graph G){

        // The matrices must be sized before launchAlgorithm2 writes into them.
        initialize(G);
        launchAlgorithm2(G);

    }

    private void initialize(Graph G){
        n = G.getNbrNodes();
        initShortestDist();
        initNextMatrix();

    }

    private void launchAlgorithm(Graph G){

        Graph GG = new Graph(G);

        Variable extraVertex = augmentGraph(GG);
        BF = new BellmanFord(GG, extraVertex);
        BFNegativeCycle = BF.getNegativeCycle();

        if (BFNegativeCycle == null){

            reweightEdges(GG, BF);

            int [] h = BF.getDistances();

            GG.removeNode(extraVertex);

            int [][] M = GG.toMatrix();
            ArrayList<Integer> [] adjLists = GG.getAllAdjLists();

            for (int source=0; source < GG.getNbrNodes(); source++){
                DijkstrasAlgorithm D = new DijkstrasAlgorithm(GG, source, M, adjLists);

                for (int v=0; v<GG.getNbrNodes(); v++){
                    if(D.distTo(v) != Integer.MAX_VALUE) shortestDist[source][v] = D.distTo(v) + h[v] - h[source];
                    else shortestDist[source][v] = Integer.MAX_VALUE;
                }

                addToNextMatrix(D.getNextArray(), source);

            }

            BravevoUtils.printMatrix(next);


            undoReweightEdges(GG, BF);
        } else {
            // GG has a negative cycle: the extra node leaves G all the same.
            GG.removeNode(extraVertex);
        }
    }

    private void launchAlgorithm2(Graph G){

        Graph GG = new Graph(G);

        Variable extraVertex = augmentGraph(GG);

        // Bellman-Ford

        EdgeWeightedDigraph digraph = GG.toAlgs4Graph();
        // The extra node was appended last, so its vertex number is the node count minus one. Its
        // 0-weight edges reach every node, so this run sees every negative cycle and its distances
        // serve as the potentials h.
        BellmanFordSP BFSP =  new BellmanFordSP(digraph, GG.getNbrNodes()-1); //Needs to be a valid vertex (otherwise non-Z0 cycles are not discovered)
        if( !BFSP.hasNegativeCycle() ){

            // Removing the last node leaves indices 0..n-1 unchanged, so BFSP.distTo(i) still
            // refers to vertex i of the rebuilt digraph.
            GG.removeNode(extraVertex);
            digraph = GG.toAlgs4Graph();

            // Each edge u->v becomes w + h(u) - h(v), never negative because Bellman-Ford
            // distances satisfy h(v) <= h(u) + w. For example, weight -3 from u with h(u)=0 to v
            // with h(v)=-3 becomes 0. Path weights shift only by h(source) - h(target), so
            // shortest paths keep the same nodes.
            reweightEdges2(digraph,BFSP);

            DijkstraAllPairsSP APSP = new DijkstraAllPairsSP(digraph);

            for (int source=0; source < GG.getNbrNodes(); source++){


                for (int v=0; v<GG.getNbrNodes(); v++){
                    // Undoes the shift: true distance = reweighted distance + h(v) - h(source).
                    // With h(source)=0, h(v)=-3 and a reweighted distance of 2, the result is -1.
                    if(APSP.dist(source, v) != Integer.MAX_VALUE) shortestDist[source][v] = APSP.dist(source,v) + BFSP.distTo(v) - BFSP.distTo(source);
                    else shortestDist[source][v] = Integer.MAX_VALUE;
                }

            }

            addToNextMatrix2(APSP);

        } else {
            // The extra node leaves G before G's own search names the cycle in G's nodes.
            GG.removeNode(extraVertex);
            // Runs Graph's own search from z0 on G, whose extra node is already gone, unless a
            // result is cached, so the cycle lists G's own variables.
            BFNegativeCycle = G.getNegCycle();
        }
    }

    /**
     * null unless a negative cycle was found.
     */
    public ArrayList<Variable> getNegativeCycle(){
        return BFNegativeCycle;
    }

    public int [][] getShortestDistMatrix(){
        return shortestDist;
    }



    private void initializeAugmentedGraph(Graph G){
        int [][] M = G.toMatrix();
        int [][] MM = new int[n+1][n+1];

        for (int i = 0; i<n-1; i++){
            for (int j = 0; j<n-1; j++){
                MM[i][j] = M[i][j];
            }
        }

        for (int i=0; i<n; i++){
            MM[n+1][i] = 0;
            MM[i][n+1] = Integer.MAX_VALUE;
        }
        MM[n+1][n+1] = Integer.MAX_VALUE;

    }

    private Variable augmentGraph(Graph G){
        // A fresh node on every call. addNode already gives it a 0 edge from z0 and a 0 self-loop,
        // and the loop adds a 0 edge from it to every other node, z0 included; setWeight needs
        // both endpoints present, hence addNode first.
        Variable extraVar = new Variable(new MathPeriod("EXTRA NODE", null), Variable.BEGIN);
        G.addNode(extraVar);

        for(Variable var: G.getNodes()){
            if (var!=extraVar){
                G.setWeight(extraVar, var, 0);
            }
        }

        return extraVar;
    }

    private void reweightEdges(Graph GG, BellmanFord BF) {
        int[] distances = BF.getDistances();

        for (Pair<Variable, Variable> edge : GG.getEdges().keySet()) {
            Variable u = edge.getLeft();
            Variable v = edge.getRight();
            int index_u = GG.getIndexOf(u);
            int index_v = GG.getIndexOf(v);
            GG.setWeight(u, v, GG.weight(new Pair<Variable, Variable>(u, v)) + distances[index_u] - distances[index_v]);

        }
    }


    private void reweightEdges2(Graph GG, BellmanFordSP BFSP) {

        for (Pair<Variable, Variable> edge : GG.getEdges().keySet()) {
            Variable u = edge.getLeft();
            Variable v = edge.getRight();
            int index_u = GG.getIndexOf(u);
            int index_v = GG.getIndexOf(v);
            GG.setWeight(u, v, GG.weight(new Pair<Variable, Variable>(u, v)) + BFSP.distTo(index_u) - BFSP.distTo(index_v));
        }
    }

    /**
     * Changes the weights of the digraph's edge objects in place, using vertex numbers shared with
     * the Bellman-Ford run.
     */
    private void reweightEdges2(edu.princeton.cs.algs4.EdgeWeightedDigraph G, BellmanFordSP BFSP){
        for ( edu.princeton.cs.algs4.DirectedEdge edge : G.edges() ) {
            edge.setWeight( edge.weight() + BFSP.distTo(edge.from()) - BFSP.distTo(edge.to()) );
        }
    }

    private void undoReweightEdges(Graph G, BellmanFord BF) {
        int[] distances = BF.getDistances();

        for (Pair<Variable, Variable> edge : G.getEdges().keySet()) {
            Variable u = edge.getLeft();
            Variable v = edge.getRight();
            int index_u = G.getIndexOf(u);
            int index_v = G.getIndexOf(v);
            G.setWeight(u, v, G.weight(new Pair<Variable, Variable>(u, v)) - distances[index_u] + distances[index_v]);
        }
    }

    private void undoReweightEdges2(Graph G, BellmanFordSP BFSP) {
        for (Pair<Variable, Variable> edge : G.getEdges().keySet()) {
            Variable u = edge.getLeft();
            Variable v = edge.getRight();
            int index_u = G.getIndexOf(u);
            int index_v = G.getIndexOf(v);
            G.setWeight(u, v, G.weight(new Pair<Variable, Variable>(u, v)) - BFSP.distTo(index_u) + BFSP.distTo(index_v));
        }
    }

    /**
     * Diagonal 0, other pairs Integer.MAX_VALUE; these remain as the result when a negative cycle
     * stops the run.
     */
    private void initShortestDist(){

        shortestDist = new int [n][n];

        for(int i=0; i< n; i++){
            Arrays.fill(shortestDist[i],Integer.MAX_VALUE);
        }

        for(int j=0; j< n; j++){
            shortestDist[j][j] = 0;
        }
    }

    /**
     * -1 in every cell until addToNextMatrix2 overwrites it.
     */
    private void initNextMatrix(){
        next = new int[n][n];
        for(int i = 0; i< n; i++){
            Arrays.fill(next[i],-1);
        }
    }

    private void addToNextMatrix(int [] nextArray, int source){
        for(int i=0; i<n; i++){
            next[source][i] = nextArray[i];
        }
    }

    /**
     * Copies APSP.next(i, j) for every pair of the n caller nodes.
     */
    private void addToNextMatrix2(DijkstraAllPairsSP APSP){
        for(int i=0; i<n;i++){
            for(int j=0; j<n;j++){
                next[i][j] = APSP.next(i,j);
            }
        }
    }



    public int[][] getNextMatrix() {
        return next;
    }
}
