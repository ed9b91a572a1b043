/*
 * Holds a weighted directed graph over Variable nodes and answers shortest-distance, shortest-path
 * and negative-cycle queries on it. The constructor puts z0 first, so z0 sits at index 0. Edge
 * weights live in a map keyed by node pairs, and a missing key means an infinite weight, reported
 * as Integer.MAX_VALUE. A node's position in the nodes list is its vertex number in every matrix
 * and algs4 graph built from it. computeAPSP (through JohnsonAlgorithm) or computeZ0ShortestPaths
 * fill the distance and next-hop matrices that shortestDist, getShortestPath and shortestDistToCSV
 * read, while every mutator clears the computed flags so hasNegCycle and getNegCycle rerun their
 * search.
 */
package com.bravevo.MathModel;

import edu.princeton.cs.algs4.BellmanFordSP;
import edu.princeton.cs.algs4.EdgeWeightedDigraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Graph  {

    /**
     * Position in this list is the vertex index used by all matrices and algs4 graphs; removing a
     * node shifts every later node down by one, so matrices computed before the removal no longer
     * line up with the list.
     */
    private ArrayList<Variable> nodes = new ArrayList<>() ;
    /**
     * Lookups build a fresh Pair each time, so they depend on Pair's equals and hashCode.
     */
    private HashMap<Pair<Variable,Variable>, Integer> edges = new HashMap<Pair<Variable,Variable>, Integer>();

    /**
     * shortestDistMatrix[i][j] is the shortest distance from node i to node j, Integer.MAX_VALUE
     * when unknown or unreachable; nextMatrix[i][j] is the index of the node after i on that path,
     * -1 when none is set. Both stay null until a compute method runs.
     */
    private int [][] shortestDistMatrix = null;
    private int [][] nextMatrix = null;
    private edu.princeton.cs.algs4.DirectedEdge [][] edgeTo;

    /**
     * Cache flags: every change to nodes or edges clears them, computeAPSP sets the first and
     * searchNegativeCycle the second; hasNegCycle and negCycle mean something only while
     * negCycleComputed is true.
     */
    private boolean shortestPathsComputed = false;
    private boolean negCycleComputed = false;
    private boolean hasNegCycle;
    private ArrayList<Variable> negCycle = null;

    /**
     * A new graph holds only z0, with a 0-weight self-loop.
     */
    public Graph(){
        nodes.add(Variable.z0);
        edges.put(new Pair<Variable,Variable>(Variable.z0,Variable.z0),0);
    }

    /**
     * Copies references, not contents: both graphs share the same nodes list, edges map and
     * matrices, so adding or removing nodes or edges through either changes both, while the flags
     * are copied once and then tracked separately. JohnsonAlgorithm's working copy therefore adds
     * and removes its extra node in the original too.
     */
    public Graph(Graph other){

        this.nodes = other.nodes ;
        this.edges =  other.edges; //TODO: replace by deep copy + check for implications of aliasing
        this.shortestDistMatrix = other.shortestDistMatrix;
        this.nextMatrix = other.nextMatrix;

        this.shortestPathsComputed = other.shortestPathsComputed;
        this.negCycleComputed = other.negCycleComputed;
        this.hasNegCycle = other.hasNegCycle;
        this.negCycle = other.negCycle;
    }


    @Override
    public String toString(){
        // Row i, column j is the weight of the edge from node i to node j, in node order, with inf
        // for missing edges.
        String res="";
        res = res + "Nodes:" + nodes.toString() +"\n";
        res = res + "Edges:\n";
        for(Variable v: nodes){
            for(Variable w: nodes){
                res = res + ((weight(new Pair<Variable,Variable>(v,w)) == Integer.MAX_VALUE)?"inf" : weight(new Pair<Variable,Variable>(v,w)));
                res = res + " ";
            }
            res = res + "\n";
        }
        return res;
    }

    /**
     * A duplicate is reported on stdout and ignored. A new node gets a 0-weight edge from z0 and a
     * 0-weight self-loop; the z0 edge makes it reachable from vertex 0, which lets
     * searchNegativeCycle's Bellman-Ford from z0 see cycles anywhere among added nodes.
     */
    public void addNode(Variable v){
        if(nodes.contains(v)){
            System.out.println("I can't insert node labeled by "+ v +", it's already there!");
        } else{
            nodes.add(v);
            edges.put(new Pair<Variable,Variable>(Variable.z0,v),0);
            edges.put(new Pair<Variable,Variable>(v,v),0); //TODO: CHECK v->v with 0 edges.
            shortestPathsComputed = false;
            negCycleComputed = false;
        }

    }

    /**
     * v leaves the list first, so the loop visits only the remaining nodes and drops both
     * directions of every edge between v and them, z0 included; the z0 -> v edge and the self-loop
     * go explicitly beforehand. Unknown nodes are ignored.
     */
    public void removeNode(Variable v){
        if(nodes.contains(v)){
            nodes.remove(v);
            edges.remove(new Pair(Variable.z0,v));
            edges.remove(new Pair(v,v));
            shortestPathsComputed = false;
            negCycleComputed = false;
            for(Variable w: nodes){
                if(v!=w) {
                    removeEdge(v, w);
                    removeEdge(w, v);
                }
            }
        }
    }

    /**
     * Sums the weights of consecutive pairs; a path of zero or one node gives 0.
     */
    public int getPathWeight(ArrayList<Variable> path) {

        int sum = 0;

        for (int i = 0; i < path.size() - 1; i++) {
            sum += weight(new Pair<Variable, Variable>(path.get(i), path.get(i + 1)));
        }

        return sum;
    }
    public ArrayList<Variable> getNodes() {
        return nodes;
    }

    public Variable getNode(int i){
        return nodes.get(i);
    }


    public boolean hasNode(Variable v){
        return nodes.contains(v);
    }

    /**
     * Integer.MAX_VALUE stands for infinity, so the callers here compare against it before using
     * the value.
     */
    public int weight(Pair<Variable, Variable> p){
        if(edges.containsKey(p))return edges.get(p);
        else return Integer.MAX_VALUE ;
    }
    /**
     * u and v are positions in nodes.
     */
    public int weight(int u, int v){
        return weight(new Pair<Variable, Variable>(nodes.get(u),nodes.get(v)));
    }


    /**
     * Reads the matrix from the last computeAPSP or computeZ0ShortestPaths without checking
     * shortestPathsComputed, so values may predate later edits. After computeZ0ShortestPaths only
     * row 0, column 0 and the diagonal hold real distances.
     */
    public int shortestDist(Pair<Variable, Variable> p){
        return shortestDistMatrix[getIndexOf(p.getLeft())][getIndexOf(p.getRight())];
    }




    /**
     * Overwrites any existing weight, including the 0 edges addNode creates; both endpoints must
     * already be nodes, else IllegalArgumentException.
     */
    public void setWeight(Variable x, Variable y, int w){
        if( hasNode(x) && hasNode(y) ) {
            edges.put(new Pair<>(x, y), w);
            shortestPathsComputed = false;
            negCycleComputed = false;
        }
        else{
            throw new IllegalArgumentException("Trying to set the weight of edge (" + x + "," +  y + ") but node not in graph.");
        }
    }

    public boolean isNegCycleComputed() {
        return negCycleComputed;
    }

    public boolean isShortestPathsComputed() {
        return shortestPathsComputed;
    }



    /**
     * Every pair among the first size nodes must have a key in map, since each value is unboxed
     * into the int array.
     */
    public int[][] convertToMatrix(HashMap<Pair<Variable,Variable>, Integer> map, int size){
        int [][] result = new int[size][size];
        for(int i=0; i<size; i++){
            for(int j=0; j<size; j++){
                result[i][j] = map.get(new Pair<Variable,Variable>(nodes.get(i), nodes.get(j)));
            }

        }
        return result;
    }

    /**
     * Dense n-by-n copy of the weights in node order, Integer.MAX_VALUE where no edge exists.
     */
    public int [][] toMatrix(){

        final int n = nodes.size();
        int [][] result = new int[n][n];
        for(int i=0; i<n; i++){
            for(int j=0; j<n; j++){
                result[i][j] = weight(new Pair<Variable,Variable>(nodes.get(i), nodes.get(j)));
            }
        }

        return result;
    }

    /**
     * Scans all n squared pairs and adds one algs4 edge per finite weight.
     */
    public edu.princeton.cs.algs4.EdgeWeightedDigraph toAlgs4GraphOld() {


        final int n = nodes.size();


        EdgeWeightedDigraph newGraph = new EdgeWeightedDigraph(n);

        for(int i=0; i<n; i++){
            for(int j=0; j<n; j++){
                int weight = weight(new Pair<Variable,Variable>(nodes.get(i), nodes.get(j)));
                if(weight != Integer.MAX_VALUE){
                    newGraph.addEdge(new edu.princeton.cs.algs4.DirectedEdge(i, j, weight));
                }
            }
        }

        return newGraph;
    }


    /**
     * One algs4 edge per map entry, in the map's iteration order, numbered by getIndexOf; each key
     * must name a node still in the list.
     */
    public EdgeWeightedDigraph toAlgs4Graph() {
        // list only the edges that are in "edges"

        final int n = nodes.size();

        EdgeWeightedDigraph newGraph = new EdgeWeightedDigraph(n);

        for (Pair<Variable, Variable> key : edges.keySet()) {
            newGraph.addEdge(new edu.princeton.cs.algs4.DirectedEdge(getIndexOf(key.getLeft()),
                    getIndexOf(key.getRight()), edges.get(key)));
        }
        return newGraph;
    }


    /**
     * JohnsonAlgorithm does all the work in its constructor. The flag is set even when it meets a
     * negative cycle, in which case the matrices hold 0 on the diagonal, Integer.MAX_VALUE
     * elsewhere and -1 for every next hop.
     */
    public void computeAPSP(){



        System.out.print("    Computing APSP on " + nodes.size() + " nodes... ");
        final long startTime = System.currentTimeMillis();


        JohnsonAlgorithm johnson = new JohnsonAlgorithm(this);
        shortestDistMatrix = johnson.getShortestDistMatrix();
        nextMatrix = johnson.getNextMatrix();

        shortestPathsComputed = true;
        final long estimatedTime = System.currentTimeMillis() - startTime;
        System.out.println( "Duration: " + estimatedTime + " ms.");

    }


    /**
     * Fills only row 0 and column 0 (z0) with two Bellman-Ford runs from vertex 0: on the graph it
     * gives z0-to-v distances, and on the reversed copy it gives v-to-z0 distances, since a path 0
     * to v there is a path v to 0 here. Other cells keep Integer.MAX_VALUE, the diagonal keeps 0,
     * and shortestPathsComputed is left as it was.
     */
    public void computeZ0ShortestPaths(){


        System.out.print("    Computing double Bellman-Ford on " + nodes.size() + " nodes... ");
        final long startTime = System.currentTimeMillis();

        initShortestDist();
        initNextMatrix();

        EdgeWeightedDigraph G = toAlgs4Graph();
        BellmanFordSP fromZ0 =  new BellmanFordSP(G, 0);
        EdgeWeightedDigraph G2 = copyWithReverseEdges(G);
        BellmanFordSP toZ0 =  new BellmanFordSP(G2, 0);

        for(int v=0; v<G.V(); v++){
            if(fromZ0.distTo(v) != Integer.MAX_VALUE) {
                shortestDistMatrix[0][v] = fromZ0.distTo(v);
            }
            else {
                shortestDistMatrix[0][v] = Integer.MAX_VALUE ;
            }

            if(toZ0.distTo(v) != Integer.MAX_VALUE) {
                shortestDistMatrix[v][0] = toZ0.distTo(v);
            }
            else {
                shortestDistMatrix[v][0] = Integer.MAX_VALUE ;
            }
        }

        // For each edge a->b on the path z0 to v, a's next hop toward v is b. In the reversed
        // graph an edge a->b stands for b->a, so b's next hop toward z0 is a; a reversed path
        // 0->3->5 sets next[3][0]=0 and next[5][0]=3.
        for(int v=0; v<G.V(); v++){
            for(edu.princeton.cs.algs4.DirectedEdge edge: fromZ0.pathTo(v)){
                nextMatrix[edge.from()][v] = edge.to();
            }
            for(edu.princeton.cs.algs4.DirectedEdge edge: toZ0.pathTo(v)){
                nextMatrix[edge.to()][0] = edge.from();
            }
        }

        final long estimatedTime = System.currentTimeMillis() - startTime;
        System.out.println( "Duration: " + estimatedTime + " ms.");
    }

    /**
     * Sized to the current node count: diagonal 0, every other cell Integer.MAX_VALUE.
     */
    private void initShortestDist(){
        shortestDistMatrix = new int[getNbrNodes()][getNbrNodes()];
        for(int i = 0; i< getNbrNodes(); i++){
            Arrays.fill(shortestDistMatrix[i],Integer.MAX_VALUE);
        }

        for(int j=0; j< getNbrNodes(); j++){
            shortestDistMatrix[j][j] = 0;
        }
    }

    /**
     * -1 marks a pair with no known next hop.
     */
    private void initNextMatrix(){
        nextMatrix = new int[getNbrNodes()][getNbrNodes()];
        for(int i = 0; i< getNbrNodes(); i++){
            Arrays.fill(nextMatrix[i],-1);
        }
    }

    /**
     * Same vertices, each edge flipped with its weight kept, so distances from s in the copy equal
     * distances to s in the original.
     */
    public edu.princeton.cs.algs4.EdgeWeightedDigraph copyWithReverseEdges(edu.princeton.cs.algs4.EdgeWeightedDigraph G){
        EdgeWeightedDigraph G2 = new EdgeWeightedDigraph(G.V());
        for(edu.princeton.cs.algs4.DirectedEdge edge: G.edges()){
            G2.addEdge(new edu.princeton.cs.algs4.DirectedEdge(edge.to(), edge.from(),edge.weight()));
        }
        return G2;
    }

    /**
     * Runs Bellman-Ford from z0 on a freshly built algs4 graph and caches the verdict and the
     * cycle; the shortest-path matrices are not touched.
     */
    private void searchNegativeCycle(){
        // Bellman-Ford

        edu.princeton.cs.algs4.EdgeWeightedDigraph digraph = toAlgs4Graph();

        System.out.print("Testing consistency of the model... ");
        final long startTime = System.currentTimeMillis();

        BellmanFordSP BFSP = new BellmanFordSP(digraph, 0);
        if( !BFSP.hasNegativeCycle() ){
            hasNegCycle = false;
            negCycle =  null ;
            System.out.print( "model is consistent");
        }else {
            hasNegCycle = true;
            updateNegCycle(BFSP.negativeCycle());
            System.out.print("model is not consistent");

        }

        negCycleComputed = true;
        final long estimatedTime = System.currentTimeMillis() - startTime;
        System.out.println( " (Duration: " + estimatedTime + " ms).");

    }

    /**
     * The first edge contributes its tail and every edge its head, so edges a->b, b->c, c->a give
     * [a, b, c, a]. A null cycle leaves negCycle unchanged.
     */
    private void updateNegCycle(Iterable<edu.princeton.cs.algs4.DirectedEdge> cycle){
        int i = 0;
        if(cycle != null){
            negCycle = new ArrayList<>();
            for( edu.princeton.cs.algs4.DirectedEdge edge : cycle){
                if(i == 0) negCycle.add(nodes.get(edge.from()));
                negCycle.add(nodes.get(edge.to()));
                i++;
            }
        }
    }

        /**
         * Follows nextMatrix from u toward v one hop at a time, so every node on the way needs a
         * next entry for v. It sums the edge weights as it goes and reports to stderr when the sum
         * differs from the stored distance, returning the path either way. u == v gives [u]; nodes
         * are compared by reference.
         */
        public ArrayList<Variable> getShortestPath(Variable u, Variable v){

        ArrayList<Variable> path = new ArrayList<>();
        int testSum = 0;
        int shortestDistance = shortestDist(new Pair<>(u,v));

        path.add(u);
        while(u != v){
            Variable oldU = u; // to compute weight
            u = nodes.get(nextMatrix[getIndexOf(u)][getIndexOf(v)]); // TODO : QUID if - before + ?
            path.add(u);
            testSum += weight(new Pair<Variable,Variable>(oldU,u));
        }

            if(testSum != shortestDistance){
                String error = "In Graph.getShortestPath(), error: Sum of path=" + testSum +", shortest path =" + shortestDistance;
                System.err.println(error);
            }

        return path;
    }

    /**
     * Edges not touching z0 print as stored. For z0 edges, the GlobalConstraint origin is added to
     * non-negative weights and subtracted from negative ones: with origin 100, 5 prints 105 and -5
     * prints -105.
     */
    public void printWeight(Variable u, Variable v){
        // TODO: can be slightly optimized by not checking for z0 when it's not the case
        if (u!=Variable.z0 && v!=Variable.z0){
            System.out.println(weight(new Pair<Variable,Variable>(u,v)));
        } else if(weight(new Pair<Variable,Variable>(u,v))>=0){
            System.out.println(weight(new Pair<Variable,Variable>(u,v))+ GlobalConstraint.getOriginOfTime());
        } else {
            System.out.println(weight(new Pair<Variable,Variable>(u,v))- GlobalConstraint.getOriginOfTime());
        }
    }

    /**
     * null when u is neither a begin nor an end variable.
     */
    public String getBegEnd(Variable u){
        String begEnd = null;
        if(u.isBeginVar()) begEnd = "beg(";
        else if (u.isEndVar()) begEnd = "end(";
        return  begEnd;
    }

    /**
     * Same shift as printWeight's z0 branch, applied to any pair without checking for z0.
     */
    public int unshiftWeight(Variable u, Variable v){

        if(weight(new Pair<Variable,Variable>(u,v))>=0){
            return weight(new Pair<Variable,Variable>(u,v))+ GlobalConstraint.getOriginOfTime();
        } else {
            return  weight(new Pair<Variable,Variable>(u,v))- GlobalConstraint.getOriginOfTime();
        }
    }

    /**
     * Takes the origin O out of a shortest distance from or to z0: z0 - v <= d gives 0 - v <= d - O,
     * v - z0 <= d gives v - 0 <= d + O, and z0 to itself stays as it is.
     */
    public int unshiftShortestDist(Variable u, Variable v){
        if(u==v){
            return shortestDist(new Pair<Variable,Variable>(u,v));
        } else if(v==Variable.z0){
            return shortestDist(new Pair<Variable,Variable>(u,v))+ GlobalConstraint.getOriginOfTime();
        } else {
            return  shortestDist(new Pair<Variable,Variable>(u,v))- GlobalConstraint.getOriginOfTime();
        }
    }


    /**
     * Runs the search only when the cached result was cleared by a mutator.
     */
    public boolean hasNegCycle(){
        if(!negCycleComputed){
            searchNegativeCycle();
        }
        return hasNegCycle ;
    }

    /**
     * null when the graph has no negative cycle.
     */
    public ArrayList<Variable> getNegCycle(){
        if (!negCycleComputed){
            searchNegativeCycle();
        }
        return negCycle;
    }

    /**
     * Clears shortestPathsComputed and negCycleComputed, as setWeight does.
     */
    public void removeEdge(Variable u, Variable v){
        edges.remove(new Pair(u,v));
        shortestPathsComputed = false;
        negCycleComputed = false;
    }

    /**
     * Returns the live map, so edits made through it skip the flag resets that setWeight and
     * removeEdge perform.
     */
    public HashMap<Pair<Variable, Variable>, Integer> getEdges() {
        return edges;
    }

    /**
     * One (i, j) per existing edge, in row-major node order.
     */
    public ArrayList<Pair<Integer,Integer>> getEdgesIndicesAsList(){

        ArrayList<Pair<Integer,Integer>> list = new ArrayList<>();
        int n = nodes.size() ;
        for(int i=0; i<n;i++){
            for(int j=0; j<n; j++){
                if (edges.containsKey(new Pair<>(nodes.get(i),nodes.get(j)))) list.add(new Pair(i,j));
            }
        }

        return list;
    }


    public int getNbrNodes(){
        return nodes.size();
    }

    /**
     * Returns -1 after a stderr message when the node is absent.
     */
    public int getIndexOf(Variable node) {
        if (nodes.indexOf(node) == -1) System.err.println("cannot find var " + node);
        return nodes.indexOf(node);
    }


    /**
     * Scans the whole edge map, so v's own self-loop puts v's index in the result; order follows
     * the map. Tails are matched by reference.
     */
    public ArrayList<Integer> getNeighborsAsIndexes(Variable v){

        ArrayList<Integer> result = new ArrayList<Integer>();

        for (Map.Entry<Pair<Variable, Variable>, Integer> entry : edges.entrySet()) {
            Pair<Variable, Variable> edge = entry.getKey();
            if (edge.getLeft() == v) {
                result.add(getIndexOf(edge.getRight()));
            }
        }
        return result;
    }

    /**
     * Entry i lists the heads of node i's out-edges, each entry rescanning every edge.
     */
    public ArrayList<Integer>[] getAllAdjLists(){
        ArrayList<Integer>[] result = new ArrayList[getNbrNodes()] ;
        for(int i=0; i<getNbrNodes(); i++){
            result[i] = getNeighborsAsIndexes(nodes.get(i));
        }
        return result;
    }

    /**
     * The header is an empty cell followed by the node names, and each row then gives the
     * distances from one node. Cells involving z0 go through unshiftShortestDist, infinite ones
     * print inf, and substring drops each line's trailing comma. The matrix must already be
     * computed.
     */
    public String shortestDistToCSV() {

        String res="";

        res=res+",";

        for (Variable v : nodes){
            res = res + v + ",";
        }

        res = res.substring(0, res.length() - 1);
        res = res + "\n";

        for (Variable v : nodes){
            res = res + v + ",";
            for (Variable w : nodes){
                int dist = shortestDist(new Pair<>(v,w));
                if(dist == Integer.MAX_VALUE){
                    res += "inf";
                }
                else if(v!=Variable.z0 && w!=Variable.z0 ){
                    res += dist;
                }
                else{
                    res += unshiftShortestDist(v,w);
                }
                res += ",";
            }
            res = res.substring(0, res.length() - 1);
            res = res + "\n";
        }

        return res;
    }


    private boolean compareMatrices(int[][] M1, int[][] M2){
        boolean result = true;
        for(int i=0; i<M1.length; i++){
            for(int j=0; j<M1[0].length; j++){
                if (M1[i][j] != M2[i][j]) result = false;
            }
        }
        return result;
    }


    private ArrayList<Variable> getShortestCycle(Variable origin) { //TODO: should probably be moved into BellmanFord ?
        ArrayList<Variable> cycle = new ArrayList<>();
        cycle.add(origin);
        Variable currentNode = origin;
        Variable nextNode;
        ArrayList<Variable> visitedNodes = new ArrayList<>();
        do {
            visitedNodes.add(currentNode);
            nextNode = nodes.get(nextMatrix[getIndexOf(currentNode)][getIndexOf(origin)]); // TODO : QUID if - before + ?

            cycle.add(nextNode);
            currentNode = nextNode;
        } while (!visitedNodes.contains(currentNode));

        int newOrigin = cycle.indexOf(currentNode); // because cycle is not necessarily starting at the origin

        for (int i = 0; i < newOrigin; i++) {
            cycle.remove(0);
        }

        return cycle;
    }




    private void removeZ0(ArrayList<Variable> path){
        if(path.get(0) == Variable.z0){
            path.remove(0);
        } else if(path.get(path.size() - 1) == Variable.z0){
            path.remove( path.size() - 1 );
        } else System.err.println("Error in removeZ0: z0 not found!!!");
    }

    private void searchNegativeCycleOld(){}

}
