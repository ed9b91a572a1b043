package com.bravevo.MathModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.EndsBeforeOrAtStartOf;

import java.util.ArrayList;

import org.junit.Test;

/** Bounds computed as Controller.updateModel computes them: computeConstraint, then tighten. */
public class ModelBoundsTest {

    static final int MIN = Integer.MIN_VALUE, MAX = Integer.MAX_VALUE;

    /**
     * A = A1 (start >= 100, lasts 10..20), A2 (ends <= 200, lasts 5..30); B = B1 (start >= b1Start,
     * lasts 30..40); synchronism: B1 ends before or at the start of A2.
     */
    public static Configuration model(int b1Start) {
        Sequence a = new Sequence("A");
        a.add(new Period("A1", 100, MAX, MIN, MAX, 10, 20, a));
        a.add(new Period("A2", MIN, MAX, MIN, 200, 5, 30, a));
        Sequence b = new Sequence("B");
        b.add(new Period("B1", b1Start, MAX, MIN, MAX, 30, 40, b));
        Configuration config = new Configuration("test");
        config.addSequence(a);
        config.addSequence(b);
        config.addSynchronism(new EndsBeforeOrAtStartOf(b.getPeriod(0), a.getPeriod(1)));
        config.computeConstraint();
        return config;
    }

    private static String bounds(GlobalConstraint c, boolean durations) {
        String s = "";
        for (MathPeriod e : c.getEvents())
            s += e.getName() + " " + c.getRange(e.getBeg()) + " " + c.getRange(e.getEnd())
                    + (durations ? " " + c.getDurationRange(e) : "") + "\n";
        return s;
    }

    private static int dist(GlobalConstraint c, Variable u, Variable v) {
        return c.getGraph().shortestDist(new Pair<>(u, v));
    }

    @Test
    public void boundsOfTwoSequencesWithASynchronism() {
        // no-durations view: shortest paths from and to the origin only
        GlobalConstraint c = model(150).getConstraint();
        assertTrue(c.isSatisfiable());
        c.tighten(false);
        assertEquals("A1 [160, 185] [180, 195]\nA2 [180, 195] [185, 200]\nB1 [150, 165] [180, 195]\n",
                bounds(c, false));

        // full view: all pairs, so durations and distances between periods too
        c = model(150).getConstraint();
        c.tighten(true);
        assertEquals("A1 [160, 185] [180, 195] [10, 20]\nA2 [180, 195] [185, 200] [5, 20]\n"
                + "B1 [150, 165] [180, 195] [30, 40]\n", bounds(c, true));
        MathPeriod a2 = c.getEventByName("A2"), b1 = c.getEventByName("B1");
        assertEquals(-35, dist(c, b1.getBeg(), a2.getEnd())); // A2 ends >= 35 years after B1 starts
        assertEquals(50, dist(c, a2.getEnd(), b1.getBeg())); // ... and <= 50 years after
    }

    @Test
    public void noDurationsViewLeavesAnEndWithoutUpperBoundOpen() {
        // P's end has no path back to the origin: the reversed Bellman-Ford does not reach it
        Sequence s = new Sequence("S");
        s.add(new Period("P", 100, MAX, MIN, MAX, 0, MAX, s));
        Configuration config = new Configuration("open");
        config.addSequence(s);
        config.computeConstraint();
        GlobalConstraint c = config.getConstraint();
        c.tighten(false);
        MathPeriod p = c.getEventByName("P");
        assertEquals("[100, Inf] [100, Inf]", c.getRange(p.getBeg()) + " " + c.getRange(p.getEnd()));
    }

    @Test
    public void inconsistentModelThroughFullTighteningAndWithoutTheEdgeThatClosesItsCycle() {
        // B1 starting >= 190 ends >= 220, after A2's end (<= 200), yet it must end before A2 starts
        GlobalConstraint c = model(190).getConstraint();
        Graph g = c.getGraph();
        int nodes = g.getNbrNodes();
        ArrayList<Variable> cycle = g.getNegCycle();
        assertFalse(c.isSatisfiable());
        // computeAPSP runs Johnson's algorithm, which adds its extra node to the graph itself
        c.tighten(true);
        assertEquals(nodes, g.getNbrNodes());
        assertEquals(cycle, new JohnsonAlgorithm(g).getNegativeCycle());
        assertEquals(nodes, g.getNbrNodes());

        MathPeriod a2 = c.getEventByName("A2"), b1 = c.getEventByName("B1");
        c.removeConstraint(b1.getEnd(), a2.getBeg());
        assertTrue(c.isSatisfiable());
    }

    @Test
    public void fullMatrixRowOfTheOrigin() {
        // the CSV of Export > Full matrix; B1's start has no lower bound but the origin of time
        GlobalConstraint c = model(MIN).getConstraint();
        c.tighten(true);
        // z0's row holds minus the lower bounds, as 0 - v <= d
        assertEquals("z0,0,-100,-110,-110,-115,10000000,9999970", c.getGraph().shortestDistToCSV().split("\n")[1]);
    }
}
