package com.bravevo.GUI;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Variable;
import com.bravevo.controller.Controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Lets the user choose two boundaries, the start or end of a period A and the start or end of a
 * period B, and shows the relation between them that the constraints of the model imply.
 */
public class QueryPanel extends JPanel {

	private GlobalConstraint constraint;
	private JComboBox<String> startEndA = new JComboBox<>(new String[] {"start", "end"});
	private JComboBox<String> periodA = new JComboBox<>();
	private JComboBox<String> startEndB = new JComboBox<>(new String[] {"start", "end"});
	private JComboBox<String> periodB = new JComboBox<>();
	private JTextArea result = new JTextArea(3, 40);

	public QueryPanel() {
		constraint = Controller.getInstance().getConfig().getConstraint();
		// The distances between two boundaries exist only after a full tightening, which the
		// only-inputs and no-durations views do not do, nor a model changed since.
		if (constraint.isSatisfiable() && !constraint.getGraph().isShortestPathsComputed())
			constraint.tighten(true);
		// Only the periods of visible sequences are in the constraint.
		for (MathPeriod event : constraint.getEvents()) {
			periodA.addItem(event.getName());
			periodB.addItem(event.getName());
		}
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showRelation();
			}
		};
		startEndA.addActionListener(listener);
		periodA.addActionListener(listener);
		startEndB.addActionListener(listener);
		periodB.addActionListener(listener);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(boundaryRow("Boundary A: the", startEndA, periodA));
		add(boundaryRow("Boundary B: the", startEndB, periodB));
		result.setEditable(false);
		result.setOpaque(false);
		add(result);
		showRelation();
	}

	private JPanel boundaryRow(String label, JComboBox<String> startEnd, JComboBox<String> period) {
		JPanel row = new JPanel();
		row.add(new JLabel(label));
		row.add(startEnd);
		row.add(new JLabel("of"));
		row.add(period);
		return row;
	}

	private Variable getBoundary(JComboBox<String> startEnd, JComboBox<String> period) {
		MathPeriod event = constraint.getEventByName((String) period.getSelectedItem());
		return startEnd.getSelectedIndex() == 0 ? event.getBeg() : event.getEnd();
	}

	/**
	 * An edge x->y of weight d means x - y <= d, so A - B lies in [-dist(B, A), dist(A, B)]. Every
	 * point is bounded by the origin of time, so a distance beyond half of it means unbounded.
	 */
	private void showRelation() {
		if (!constraint.isSatisfiable()) {
			result.setText("The model is not consistent.");
			return;
		}
		if (periodA.getSelectedItem() == null || periodB.getSelectedItem() == null) {
			result.setText("The model has no period.");
			return;
		}
		Variable a = getBoundary(startEndA, periodA);
		Variable b = getBoundary(startEndB, periodB);
		int maxGap = constraint.getGraph().shortestDist(new Pair<Variable, Variable>(a, b));
		int minusMinGap = constraint.getGraph().shortestDist(new Pair<Variable, Variable>(b, a));
		String relation;
		if (maxGap == 0 && minusMinGap == 0)
			relation = "simultaneous with";
		else if (maxGap < 0)
			relation = "before";
		else if (maxGap == 0)
			relation = "at or before";
		else if (minusMinGap < 0)
			relation = "after";
		else if (minusMinGap == 0)
			relation = "at or after";
		else
			relation = "undetermined with respect to";
		String nameA = startEndA.getSelectedItem() + " of " + periodA.getSelectedItem();
		String nameB = startEndB.getSelectedItem() + " of " + periodB.getSelectedItem();
		result.setText("The " + nameA + " is " + relation + " the " + nameB + ".\n"
				+ "(" + nameA + ") - (" + nameB + ") lies in ["
				+ (minusMinGap > -GlobalConstraint.originOfTime / 2 ? "-infinity" : Integer.toString(-minusMinGap)) + ", "
				+ (maxGap > -GlobalConstraint.originOfTime / 2 ? "+infinity" : Integer.toString(maxGap)) + "].");
	}
}
