package com.bravevo.Traces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.ModelBoundsTest;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.EndsStrictlyBeforeStartOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TracesTest {

    @Test
    public void dateAndDurationTracesNameTheConstraintsThatSetABound() {
        GlobalConstraint c = ModelBoundsTest.model(150).getConstraint();
        c.tighten(true);

        // A2 starts >= 180: B1 starts >= 150, lasts >= 30 and ends before A2 starts
        DateTrace date = new DateTrace(c, "A2", "start", "LB");
        assertEquals(180, date.getDestBound());
        assertEquals(Arrays.asList("beg(B1) >= 150", "duration(B1) >= 30", "end(B1) <= beg(A2)"),
                date.getIneqList());
        // robustness of that bound: its latest date is the bound itself
        String[] dates = new RobustnessInfo(c, "A2", "start", "LB").getNames();
        assertEquals("180", dates[dates.length - 1]);

        // A2 lasts <= 20 (not 30): it ends <= 200 and starts >= 180
        DurationTrace duration = new DurationTrace(c, "A2", "UB");
        assertEquals("duration(A2) <= 20", duration.getTitle());
        String view = duration.getLogicalView();
        for (String s : new String[] {"end(A2) <= 200", "beg(A2) >= 180", "beg(B1) >= 150",
                "duration(B1) >= 30", "end(B1) <= beg(A2)"})
            assertTrue(s + " in\n" + view, view.contains(s));
    }

    @Test
    public void oldTraceTitlesALowerBoundAtTheOriginOfTime() {
        // B1's start has no lower bound: its distance from z0 is 0, and the bound is the origin
        Configuration config = ModelBoundsTest.model(Integer.MIN_VALUE);
        assertEquals("beg(B1) >= " + GlobalConstraint.getOriginOfTime(),
                new OldTrace(config, "B1", "start", "LB").getTitle());
        assertEquals("beg(B1) <= 165", new OldTrace(config, "B1", "start", "UB").getTitle());
    }

    /** Fails by timeout on a normalizeCycle that loops when z0 stands at index 1. */
    @Test(timeout = 10000)
    public void inconsistentModelIsExplainedWhereverTheCycleStarts() {
        // B1 starting >= 190 ends >= 220, after A2's end (<= 200), yet it must end before A2 starts
        Configuration config = ModelBoundsTest.model(190);
        GlobalConstraint c = config.getConstraint();
        assertFalse(c.isSatisfiable());
        ArrayList<Variable> cycle = c.getGraph().getNegCycle(); // closed: first == last
        assertTrue(cycle.contains(Variable.z0));
        String expected = new InconsistencyTrace(config, c).getLogicalView();
        assertTrue(expected, expected.contains("The prior constraint: "));
        assertTrue(expected, expected.contains("end(B1) <= beg(A2)"));
        // The graph library may start the cycle anywhere: rotate the cached cycle through every
        // position of z0 (index 1 included); the explanation must stay the same.
        for (int k = 1; k < cycle.size() - 1; k++) {
            cycle.remove(cycle.size() - 1);
            Collections.rotate(cycle, 1);
            cycle.add(cycle.get(0));
            assertEquals("z0 at " + cycle.indexOf(Variable.z0), expected,
                    new InconsistencyTrace(config, c).getLogicalView());
        }

        // a cycle without z0: C1 ends strictly before D1 starts, and D1 strictly before C1
        Sequence s = new Sequence("C"), t = new Sequence("D");
        s.add(new Period("C1", s));
        t.add(new Period("D1", t));
        config = new Configuration("cycle");
        config.addSequence(s);
        config.addSequence(t);
        config.addSynchronism(new EndsStrictlyBeforeStartOf(s.getPeriod(0), t.getPeriod(0)));
        config.addSynchronism(new EndsStrictlyBeforeStartOf(t.getPeriod(0), s.getPeriod(0)));
        config.computeConstraint();
        c = config.getConstraint();
        assertFalse(c.isSatisfiable());
        assertFalse(c.getGraph().getNegCycle().contains(Variable.z0));
        String view = new InconsistencyTrace(config, c).getLogicalView();
        assertTrue(view, view.contains("end(C1) < beg(D1)") && view.contains("end(D1) < beg(C1)"));
    }
}
