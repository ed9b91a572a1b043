/*
 * Holds an ordered list of Variables forming a route through a Graph, either from the graph's
 * shortest-path search or given directly. It answers where the z0 variable sits, splits the route
 * around the first z0, and reads the weight of each consecutive pair from the graph to list or sum
 * them.
 */
package com.bravevo.MathModel;

import java.util.ArrayList;

public class Path {
    private Variable originVar, destVar;
    Graph graph;
    private ArrayList<Variable> pathList;

    public Path(Variable originVar, Variable destVar, Graph graph) {
	    this.originVar = originVar;
	    this.destVar = destVar;
	    this.graph = graph;
	    this.pathList = graph.getShortestPath(originVar, destVar);
    }

    /**
     * If pathList is null or empty, the exception is printed and originVar and destVar stay null.
     */
    public Path(ArrayList<Variable> pathList, Graph graph) {
    	try {
	    	this.graph = graph;
	    	this.pathList = pathList;
	    	this.originVar = pathList.get(0);
	    	this.destVar = pathList.get(pathList.size() - 1);
    	} catch (Exception e) {
    		System.err.println("In second Path constructor: " + e);
    	}
    }

     public int getSize() {
	    return this.pathList.size();
    }

    public Variable get(int i) {
	    return this.pathList.get(i);
    }

    public ArrayList<Variable> getPathList() {
	    return this.pathList;
    }

    /**
     * Expects a non-empty list; an empty one throws IndexOutOfBoundsException.
     */
    public boolean endsWithZ0() {
    	Variable lastElement = this.pathList.get(this.pathList.size() - 1);
    	return lastElement == Variable.z0;
    }

    /**
     * Like endsWithZ0, this throws on an empty list.
     */
    public boolean startsWithZ0() {
    	Variable firstElement = this.pathList.get(0);
    	return firstElement == Variable.z0;
    }

    public boolean containsZ0() {
    	for (int i = 0; i < this.pathList.size(); i++) {
    	    if (this.pathList.get(i) == Variable.z0) {
        		return true;
            }
        }
        return false;
    }

    /**
     * Returns the prefix up to and including the first z0, e.g. [a, z0, b] gives [a, z0]; without
     * z0 the result is empty.
     */
    public ArrayList<Variable> getPathBeforeZ0() {
        ArrayList<Variable> res = new ArrayList<>();
        if (this.containsZ0()) {
            for (Variable var : this.pathList) {
                res.add(var);
                if (var == Variable.z0) {
                    return res;
                }
            }
        }
        return res;
    }

    /**
     * Returns the suffix from the first z0 on, inclusive, e.g. [a, z0, b] gives [z0, b]; empty
     * when there is no z0.
     */
    public ArrayList<Variable> getPathAfterZ0() {
        ArrayList<Variable> res = new ArrayList<>();
        boolean start = false;
        if (this.containsZ0()) {
            for (Variable var : this.pathList) {
                if (var == Variable.z0) {
                    start = true;
                }
                if (start) {
                    res.add(var);
                }
            }
        }
        return res;
    }


    /**
     * One weight per consecutive pair, so n variables give n-1 values and a single-variable path
     * gives none.
     */
    public ArrayList<Integer> getEdgeValues() {
    	ArrayList<Integer> list = new ArrayList<Integer>();
	    for (int i = 0; i < this.pathList.size() - 1; i++) {
	        list.add(this.graph.weight(new Pair<Variable, Variable>(this.pathList.get(i), this.pathList.get(i+1))));
	    }
        return list;
    }

    /**
     * Sums the same edges as getEdgeValues, e.g. weights 3 and -1 give 2; a path of one variable
     * sums to 0.
     */
    public int getEdgeSum() {
    	int sum = 0;
    	for (int i = 0; i < this.pathList.size() - 1; i++) {
    	    sum += this.graph.weight(new Pair<Variable, Variable>(this.pathList.get(i), this.pathList.get(i+1)));
    	}
    	return sum;
    }

    /**
     * Drops the first and last variable, so paths of two or fewer variables give an empty list.
     */
    public ArrayList<Variable> getIntermediateVars() {
	    ArrayList<Variable> list = new ArrayList<Variable>();
	    for (int i = 1; i < this.pathList.size() - 1; i++) {
	        list.add(this.pathList.get(i));
	    }
	    return list;
    }

    /**
     * Returns a new list, so callers may remove elements without altering the path, unlike
     * getPathList.
     */
    public ArrayList<Variable> getVars() {
	    return new ArrayList<Variable>(this.pathList);
    }

    public ArrayList<Variable> getVarsReverse() {
	    ArrayList<Variable> list = new ArrayList<Variable>();
        for (int i = this.pathList.size() - 1; i >= 0; i--) {
            list.add(this.pathList.get(i));
        }
	    return list;
    }

}
