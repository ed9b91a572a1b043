// Small replacement of the outside library edu.princeton.cs.algs4, written from its callers in
// com.bravevo.MathModel (no registry serves that library). Weights are int.
package edu.princeton.cs.algs4;

/**
 * Weighted edge from() -> to(); the weight can be changed in place.
 */
public class DirectedEdge {
    private final int from;
    private final int to;
    private int weight;

    public DirectedEdge(int from, int to, int weight) {
        this.from = from;
        this.to = to;
        this.weight = weight;
    }

    public int from() {
        return from;
    }

    public int to() {
        return to;
    }

    public int weight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
