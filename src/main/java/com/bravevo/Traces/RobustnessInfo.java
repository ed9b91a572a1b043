/*
 * Counts how many constraint-graph paths support each candidate date for an event's start or end,
 * and presents the counts. The constructor picks two endpoints (z0 and the event variable, swapped
 * for "UB"), enumerates every simple path between them by depth-first search with backtracking,
 * turns each path's summed weight into a date relative to GlobalConstraint's origin of time, and
 * tallies the dates in yearsMap. From that map it derives parallel names and values arrays of
 * dates and cumulative path counts, and a Swing table of the same data. The search results live in
 * fields the recursion appends to, and path details are written to standard error.
 */
package com.bravevo.Traces;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.Graph;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;

import java.awt.Font;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Everything is computed once in the constructor; a later call to getAllPathCostsFromSourceToDest
 * appends to the same collections.
 */
public class RobustnessInfo  {

    /**
     * Distinct dates of yearsMap as strings in ascending order, index-aligned with values.
     */
    private String[] names; // names of x values
    /**
     * values[i] counts paths up to names[i] for "UB" and from names[i] upward for "LB", so the two
     * accumulate in opposite directions.
     */
    private double[] values; // y values
    private GlobalConstraint constraint;
    private Graph graph;
    private Variable source;
    private Variable destination;
    /**
     * Incremented only for printed paths, so filtered costs leave no gap in the printed numbering.
     */
    private int pathNumber = 0;
    /**
     * Receives the cost of every path that passes the endpoint filter, including costs at or below
     * lowerBoundThresholdForDates.
     */
    private ArrayList<Integer> listOfPathCosts;
    /**
     * Per node, the lists of nonzero-weight edges seen on the way to it; used only by the
     * contributing-edge search variant.
     */
    private HashMap<Variable, ArrayList<ArrayList<Pair<Variable, Variable>>>> contributingEdgesToNode;
    private String boundType; //"UB" or "LB"
    /**
     * Costs at or below half of originOfTime are kept out of allPaths, and for "LB" also out of
     * yearsMap.
     */
    private static final int lowerBoundThresholdForDates = GlobalConstraint.originOfTime /2;
    /**
     * Maps each path cost to the number of paths that produced it.
     */
    private HashMap<Integer, Integer> yearsMap;
    /**
     * Maps each cost above the threshold to the printed forms of its paths, each starting at the
     * first node after z0.
     */
    private HashMap<Integer, ArrayList<String>> allPaths;
    private Font robustnessTableFont = new Font("Serif", Font.PLAIN, 20);


    /**
     * Order matters: boundType and source must be set before setDestVar, which reads both to
     * decide the swap, and yearsMap must be filled before names and values are derived from it.
     */
    public RobustnessInfo(GlobalConstraint constraint, String periodName, String traceType, String boundType) {
        this.constraint = constraint;
        this.graph = constraint.getGraph();
        this.boundType = boundType;
        this.allPaths = new HashMap<>();
        listOfPathCosts = new ArrayList<>();
        contributingEdgesToNode = new HashMap<>();

        this.source = Variable.z0;
        setDestVar(periodName, traceType);

        initializeYearsMap(boundType);
        initNamesAndCumulatedValues(boundType);
    }

    private void initNamesAndCumulatedValues(String type){
        // Both branches list names in ascending key order; only the direction of accumulation
        // differs.
        SortedSet<Integer> keys = new TreeSet<Integer>(yearsMap.keySet());
        Double sum = 0d;
        int i = 0;

        this.names = new String[yearsMap.size()];
        this.values = new double[yearsMap.size()];
        if(type.equals("UB")){
            for(Integer key : keys){
                names[i] = key.toString();
                i++;
            }
            // With counts {10:2, 20:1, 30:3}, values becomes [2, 3, 6], the number of paths
            // costing at most each name.
            Object[] sortedKeys = yearsMap.keySet().toArray();
            Arrays.sort(sortedKeys);
            sum = 0.;
            i = 0;
            for(Object sortedKey : sortedKeys){
                    sum = sum + yearsMap.get(sortedKey);
                values[i] = sum;
                i++;
            }
        } else {
            i = 0;
            for(Integer key : keys){
                names[i] = key.toString();
                i++;
            }
            Object[] sortedKeys = yearsMap.keySet().toArray();
            // With the same counts, keys are visited as 30, 20, 10 and written from the last slot
            // back, giving [6, 4, 3]: paths costing at least each name.
            Arrays.sort(sortedKeys, Collections.reverseOrder());
            sum = 0.;
            i = values.length - 1;
            for(Object sortedKey : sortedKeys){
                    sum = sum + yearsMap.get(sortedKey);
                values[i] = sum;
                i--;
            }
        }
    }

    private void initializeYearsMap(String type){
        ArrayList<Integer> costs = getAllPathCostsFromSourceToDest();
        Collections.sort(costs);
        yearsMap = new HashMap<>();
        for(Integer cost : costs){
            // "UB" keeps every cost; "LB" drops costs at or below the threshold, so names and
            // values are empty when no path clears it.
            if(type.equals("UB") || cost > lowerBoundThresholdForDates)
                yearsMap.put(cost, yearsMap.getOrDefault(cost, 0) + 1);
        }
    }
    /**
     * Debug dump of the costs and derived arrays to standard error.
     */
    private void printResults(ArrayList<Integer> costs) {
        System.err.println("Costs: "+ costs);
        System.err.println("Nbr of costs: " + costs.size());
        System.err.println("Years map: " + yearsMap);
        System.err.println("names: "+Arrays.toString(this.names));
        System.err.println("values: "+Arrays.toString(this.values));
    }

    public void showRobustnessTable() throws HeadlessException {
        JTable table = getRobustnessTable();
        JScrollPane scrollPane = new JScrollPane(table);
        // Modal dialog with no parent frame; Swing throws HeadlessException where no display is
        // available.
        JOptionPane.showMessageDialog(null, scrollPane);
    }

    public JTable getRobustnessTable() throws HeadlessException {
        Vector columnNames = new Vector();
        columnNames.add("Date");
        columnNames.add("Number of paths");
        columnNames.add("Robustness");

        // table rows: date, number of paths, cumulated number of paths
        Vector data = new Vector();
        int sum = 0;
        int i = 0;
        Object[] sortedKeys = yearsMap.keySet().toArray();
        // Rows follow the same direction as values, so the third column matches values read in
        // that direction.
        if(boundType.equals("UB")) {
            Arrays.sort(sortedKeys);
        } else {
            Arrays.sort(sortedKeys, Collections.reverseOrder());
        }
        for(Object sortedKey : sortedKeys){
            Vector row = new Vector<>();
            sum += yearsMap.get(sortedKey);
            row.add(sortedKey);
            row.add(yearsMap.get(sortedKey));
            row.add(sum);
            data.add(row);
            i++;
        }

        JTable table = new JTable(data,columnNames);
        table.setFont(robustnessTableFont);
        int gap = 10;
        // The extra 10 pixels leave room for the 20-point font set above.
        table.setRowHeight( table.getRowHeight()+gap );


        return table;
    }


    public HashMap<Integer, ArrayList<String>> getAllPaths() {
        return allPaths;
    }

    public String[] getNames() {
        return names;
    }

    public double[] getValues() {
        return values;
    }

    /**
     * traceType "start" selects the event's beginning variable and any other value its end. For
     * "UB" the search then runs from the event variable to z0, for "LB" from z0 to it.
     */
    private void setDestVar(String periodName, String traceType){
        MathPeriod event = constraint.getEventByName(periodName);
        // A missing event is only reported; the dereference below then throws
        // NullPointerException.
        if(event == null)
            System.err.println("EVENT NULL!!!!");
        if(traceType.equals("start"))
            destination = event.getBeg();
        else
            destination = event.getEnd();
        if(boundType.equals("UB")){
            Variable temp = source;
            source = destination;
            destination = temp;
        }

    }

    /**
     * Marks every node unvisited before searching from source; the returned list is the
     * listOfPathCosts field itself.
     */
    public  ArrayList<Integer> getAllPathCostsFromSourceToDest(){

        ArrayList<Variable> currentPath = new ArrayList<>();
        HashMap<Variable, Boolean> visitedNodes = new HashMap<>();
        for( Variable v : graph.getNodes()) {
            visitedNodes.put(v,false);
        }
        ArrayList<Pair<Variable, Variable>> contributingEdges = new ArrayList<>();

        getAllPathCostsFromCurrentToDestSimple(source,  visitedNodes,  0, currentPath, allPaths);
        return listOfPathCosts;

    }



    /**
     * Also tracks the nonzero-weight edges along the path and prunes a node when the same edge
     * list was already recorded for it; the constructor uses the simple variant instead.
     */
    private void getAllPathCostsFromCurrentToDest(Variable currentNode, HashMap<Variable, Boolean> visitedNodes, int tempCost, ArrayList<Variable> currentPath, ArrayList<Pair<Variable, Variable>> contributingEdges) {
        Pair<Variable, Variable> edge;
        Variable next;
        ArrayList<Pair<Variable, Variable>> listClone;
        // Each call, recursive ones included, gives every node a fresh empty list before the
        // pruning check.
        for( Variable node : graph.getNodes()){
            contributingEdgesToNode.put(node, new ArrayList<>());
        }
        visitedNodes.put(currentNode, true);
        currentPath.add(currentNode);
        if(!contributingEdgesAlreadyEncountered(currentNode, contributingEdges)){
            if(currentNode == destination){ 
                Variable prevNode = currentPath.get(currentPath.size() - 2);
                Variable prevPrevNode = null;
                if(currentPath.size() > 2){
                    prevPrevNode = currentPath.get(currentPath.size() - 3);
                }
                if((!boundType.equals("UB") || prevPrevNode == null || graph.weight(new Pair<>(prevNode, Variable.z0)) != graph.weight(new Pair<>(prevPrevNode, Variable.z0))) &&
                        (!boundType.equals("LB") || currentPath.size() <= 2 || graph.weight(new Pair<>(Variable.z0, currentPath.get(1))) != graph.weight(new Pair<>(Variable.z0, currentPath.get(2))))){
                        listClone = (ArrayList<Pair<Variable, Variable>>) contributingEdges.clone();
                        contributingEdgesToNode.get(currentNode).add(listClone);
                        int cost;
                        if(boundType.equals("UB"))
                            cost = (GlobalConstraint.getOriginOfTime() + tempCost);
                        else{
                            cost = (GlobalConstraint.getOriginOfTime()  - tempCost);
                        }
                        listOfPathCosts.add(cost);

                            // A cost equal to the origin of time, as from a zero-weight path, is
                            // counted but not printed.
                            if(cost != GlobalConstraint.originOfTime ){
                                pathNumber++;
                                printPath(cost, currentPath, contributingEdges);
                            }

                        }
                }

            else { // current node is not the destination node
                    listClone = (ArrayList<Pair<Variable, Variable>>) contributingEdges.clone();
                    contributingEdgesToNode.get(currentNode).add(listClone);
                for(Variable v : graph.getNodes()){
                    next = v;
                    if(v != currentNode && graph.getEdges().containsKey(new Pair<>(currentNode, next)) && visitedNodes.get(next) == Boolean.FALSE) {

                            edge = new Pair<>(currentNode, next);
                        // Only nonzero-weight edges are pushed and popped around the recursive
                        // call, so the list mirrors the current path's contributing edges.
                        if(graph.weight(edge) != 0 )
                            contributingEdges.add(edge);
                            getAllPathCostsFromCurrentToDest(next, visitedNodes, tempCost + graph.weight(edge), currentPath, contributingEdges);
                        if(graph.weight(edge) != 0)
                            contributingEdges.remove(edge);
                    }
                }
            }
        }

        //from here on all the paths starting from the current node are explored
        visitedNodes.put(currentNode, false);
        currentPath.remove(currentNode);
        return;
    }

    /**
     * Depth-first enumeration of every simple path from currentNode to destination; visited flags
     * and currentPath are shared across the recursion and restored on return, so the work grows
     * with the number of such paths.
     */
    private void getAllPathCostsFromCurrentToDestSimple(Variable currentNode, HashMap<Variable, Boolean> visitedNodes, int tempCost, ArrayList<Variable> currentPath, HashMap<Integer, ArrayList<String>> allPaths) {
        Pair<Variable, Variable> edge;
        Variable next;
        visitedNodes.put(currentNode, true);
        currentPath.add(currentNode);

        if(currentNode == destination){
            // Needs at least two nodes on the path; if source equals destination this read throws
            // IndexOutOfBoundsException.
            Variable prevNode = currentPath.get(currentPath.size() - 2);
            Variable prevPrevNode = null;
            if(currentPath.size() > 2){
                prevPrevNode = currentPath.get(currentPath.size() - 3);
            }
            // "UB" drops a path whose last two nodes before z0 have equal graph.weight to z0; "LB"
            // drops one whose first two nodes after z0 have equal graph.weight from z0. Two-node
            // paths always pass.
            if((!boundType.equals("UB") || prevPrevNode == null || graph.weight(new Pair<>(prevNode, Variable.z0)) != graph.weight(new Pair<>(prevPrevNode, Variable.z0))) &&
                    (!boundType.equals("LB") || currentPath.size() <= 2 || graph.weight(new Pair<>(Variable.z0, currentPath.get(1))) != graph.weight(new Pair<>(Variable.z0, currentPath.get(2))))) {
                // path cost
                int cost;
                // With originOfTime at 1000 and a summed weight of 30, "UB" yields 1030 and "LB"
                // yields 970.
                if (boundType.equals("UB"))
                    cost = (GlobalConstraint.getOriginOfTime() + tempCost);
                else {
                    cost = (GlobalConstraint.getOriginOfTime() - tempCost);
                }
                listOfPathCosts.add(cost);
                if (cost > lowerBoundThresholdForDates) {

                    pathNumber++;
                    printPath(cost, currentPath, null);
                    // Copied so backtracking does not alter the stored path; "UB" reverses it to
                    // start at z0, and removing element 0 drops z0 in both cases.
                    ArrayList<Variable> pathCopy = (ArrayList<Variable>) currentPath.clone();
                    if (boundType.equals("UB"))
                        Collections.reverse(pathCopy);
                    pathCopy.remove(0);
                    if (allPaths.containsKey(cost)) {
                        ArrayList<String> paths = allPaths.get(cost);
                        paths.add(pathCopy.toString());
                    } else {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(pathCopy.toString());
                        allPaths.put(cost, paths);
                    }
                }
            }
            }


        else { // currentNode is not the destination node; go recursively to successors
            for(Variable v : graph.getNodes()){
                next =  v;
                // Successors are found by testing every node for a key in the edge map; skipping
                // visited nodes keeps each path simple.
                if(v != currentNode && graph.getEdges().containsKey(new Pair<>(currentNode, next)) && visitedNodes.get(next) == Boolean.FALSE) {
                        edge = new Pair<>(currentNode, next);
                    getAllPathCostsFromCurrentToDestSimple(next, visitedNodes, tempCost + graph.weight(edge), currentPath, allPaths);
                }
            }
        }

        //from here on all the paths starting from the current node are explored
        visitedNodes.put(currentNode, false);
        // Unmarking lets other branches pass through this node; remove takes the first match,
        // which is this node since it occurs once on a simple path.
        currentPath.remove(currentNode);
        return;
    }

    /**
     * The edge line is omitted when contributingEdges is null, as in the simple search.
     */
    private void printPath(int cost, ArrayList<Variable> currentPath, ArrayList<Pair<Variable, Variable>> contributingEdges) {
        System.err.println("Path no " + pathNumber +", Cost=" + cost);
        System.err.println("\tPath: " + currentPath + ".");
        if(contributingEdges != null )
        System.err.println("\t Contributing edges=" + contributingEdges);
        System.err.println("");
    }

    /**
     * Throws for a begEnd other than Variable.BEGIN or Variable.END, returns the first node with
     * this period name and flag, or null when none matches.
     */
    Variable getVariable(String periodName, char begEnd){
        if(begEnd != Variable.BEGIN && begEnd != Variable.END)
            throw new BravevoException("In Graph.getVariable, the begEnd parameter must be 'b' or 'e'.");
        for(Variable var : graph.getNodes()){
            if(var.getPeriodName().equals(periodName) && var.getBeginEnd() == begEnd)
                return var;
        }
        return null;
    }

    /**
     * Sums graph.weight over consecutive pairs from the first occurrence of source to that of
     * destination; for [a, b, c] from a to c that is weight(a,b) + weight(b,c). Returns 0 when
     * destination comes at or before source, and throws when either is absent.
     */
    int costFromNodeToNode(ArrayList<Variable> path, Variable source, Variable destination){
        int totalCost = 0;
        if(path.contains(source) && path.contains(destination)){
            int sourceIndex = path.indexOf(source);
            int destinationIndex = path.indexOf(destination);
            for(int i = sourceIndex; i < destinationIndex; i++){
                totalCost += graph.weight(new Pair<Variable, Variable>(path.get(i), path.get(i + 1)));
            }

        } else {
            throw new BravevoException("In Graph.costFromNodeToNode: wrong source or destination. \nSource="+source+", dest="+destination + "\nPath="+path);
        }
        return totalCost; 
    }

    /**
     * An empty edge list never counts as seen; otherwise lists are compared with ArrayList.equals,
     * so the same edges in another order count as new.
     */
    private boolean contributingEdgesAlreadyEncountered(Variable node, ArrayList<Pair<Variable, Variable>> currentContributingEdges) {
        if(currentContributingEdges.isEmpty())
            return false;
        for(ArrayList<Pair<Variable, Variable>> listOfContribEdges : contributingEdgesToNode.get(node)){
            if(listOfContribEdges.equals(currentContributingEdges))
                return true;
        }
        return false;
    }

}
