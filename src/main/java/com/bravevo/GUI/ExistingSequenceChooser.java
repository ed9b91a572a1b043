package com.bravevo.GUI;

import com.bravevo.sequences.Sequence;
import com.bravevo.sequences.SequencesStore;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * GUI component that allows to choose from the list of sequences 
 * that are stored in the library. A sequence is identified by a name.
 *
 */
public class ExistingSequenceChooser extends JPanel {
	
	private JComboBox<String> box = new JComboBox<>();
	ArrayList<String> seqNames;

	public ExistingSequenceChooser() {
		// loading the sequence store may throw an exception
		try
		{
			// If loading fails, the message is shown, the box is never added to the panel, and
			// seqNames stays null.
			seqNames = SequencesStore.get().
					getSeqNamesSorted();
		
			for (String seqName:seqNames)
					box.addItem(seqName);
			
			add(box);
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
		
	}
	
	/**
	 * 
	 * @return the Sequence whose name is the selected item in the comboBox
	 */
	public Sequence getSelectedSequence()
	{
		// Relies on the box order matching seqNames. Fails if the store did not load or nothing is
		// selected.
		return SequencesStore.get().
				getSequence(seqNames.get(box.getSelectedIndex()));
		
	}

}
