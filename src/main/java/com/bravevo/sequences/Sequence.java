/*
 * Holds one named sequence: an ordered list of periods, a list of tags, a hidden flag and duration
 * bounds for the whole sequence. A sequence is built empty, by name, with a count of generated
 * periods, as a copy of another, or by parsing a text file through the BufferedReader constructor.
 * Every period this class creates is given this sequence as owner. New period names are numbered
 * against the global configuration reached through Controller, so those paths need the controller
 * set up. Index lookups and inserts report out-of-range errors on standard error and return null
 * or do nothing rather than throw.
 */
package com.bravevo.sequences;

import com.bravevo.controller.Controller;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

/*
 *
 *
 * A sequence is composed of a list of periods.
 *
 */


public class Sequence {

    private String name;
    private boolean hidden;
    private ArrayList<Tag> tags;

    /**
     * Sequence-wide duration bounds. 0 and Integer.MAX_VALUE are the defaults that resetToDefault
     * restores. Only the copy constructor and the setters change them; the file format carries
     * none.
     */
    private int seqDurationLB = 0;
    private int seqDurationUB = Integer.MAX_VALUE;


    /**
     * Order matters here: first and last lookups, and inserting above or below a period, all go by
     * list position.
     */
    private ArrayList<Period> periods;

    public Sequence() {
        periods = new ArrayList<>();
        tags = new ArrayList<>();
        name = "";
        hidden = false;
    }

    /**
     * New lists are built and each period is rebuilt with this sequence as owner, and each tag is
     * rebuilt too. Adding or removing entries in the copy therefore leaves other's lists as they
     * are.
     */
    public Sequence(Sequence other) {
        this.periods = new ArrayList<>();
        for (Period period : other.periods) {
            this.periods.add(new Period(period, this));
        }
        this.tags = new ArrayList<>();
        for (Tag tag : other.tags) {
            this.tags.add(new Tag(tag));
        }
        this.name = other.name;
        this.hidden = other.hidden;

        this.seqDurationLB = other.seqDurationLB;
        this.seqDurationUB = other.seqDurationUB;
    }

    public Sequence(String name) {
        periods = new ArrayList<>();
        this.tags = new ArrayList<>();
        this.name = name;
        this.hidden = false;
    }

    /**
     * Expected layout: line 1 is the name and line 2 holds comma-separated tags. Each later line
     * gives a quoted period name followed by six whitespace-separated bounds; blank lines are
     * skipped. An IOException is thrown on as a BravevoException. The reader is closed.
     */
    public Sequence(BufferedReader bufRead) throws BravevoException {
        periods = new ArrayList<>();
        this.tags = new ArrayList<>();
        this.hidden = false;

        String myLine = null;

        // Try-with-resources on the parameter closes the reader on every exit, including the
        // BravevoException thrown for a bad line.
        try (bufRead) {
            this.name = bufRead.readLine();

            String tagsLine = bufRead.readLine();
            String[] tags = tagsLine.split(",");
            for (int i = 0; i < tags.length; i++) {
                // An empty tags line splits into one empty field, which is no tag.
                if (!tags[i].trim().isEmpty())
                    this.addTag(tags[i].trim());
            }

            while ((myLine = bufRead.readLine()) != null) {
                if (myLine.trim().isEmpty())
                    continue;
                // Splitting on the quote character puts the name at index 1 and the rest of the
                // line at index 2. A line without them is reported like one with too few bounds.
                String[] nameParts = myLine.split("\"");
                if (nameParts.length < 3) {
                    throw new BravevoException("Problem in sequence file for sequence " + this.name);
                }
                String periodName = nameParts[1];
                // With whitespace after the closing quote, the split leaves an empty field at
                // index 0 and the six bounds at 1 to 6. For "Youth" 0 10 5 20 5 15 the rest is " 0
                // 10 5 20 5 15", and fields becomes "", "0", ... "15", seven entries.
                String[] fields = nameParts[2].split("\\s+");
                Period p = new Period(periodName, this);
                if (fields.length < 7) {
                    throw new BravevoException("Problem in sequence file for sequence " + this.name);
                }
                p.setStartDateLB(fields[1]);
                p.setStartDateUB(fields[2]);
                p.setEndDateLB(fields[3]);
                p.setEndDateUB(fields[4]);
                p.setDurationLB(fields[5]);
                p.setDurationUB(fields[6]);

                this.periods.add(p);
            }
        } catch (IOException ex) {
            throw new BravevoException("Exception in reading sequences from files :" + ex.getMessage());
        }
    }

/**
 * name is assigned first because getNameForNewPeriod builds on it. With one period, that period
 * takes the sequence's own name. Otherwise each number follows the current list size, so three
 * periods in "Life" become "Life 1", "Life 2" and "Life 3" unless the configuration already holds
 * those names. Zero or a negative count leaves the list empty.
 */
public Sequence(String name, int nbrPeriods ) {
		this.name = name;
		periods = new ArrayList <Period> ();
        hidden = false;
        if (nbrPeriods ==1) {
            this.periods.add(new Period(name, this));
        }
        else {
	    		for (int i=0; i<nbrPeriods; i++) {
				periods.add(new Period(getNameForNewPeriod(), this));
	    		}
        }
        tags = new ArrayList <Tag> ();
    }

	//////////////////////////
	//// Query Methods    ////
	//////////////////////////

    public Period getPeriod(int i) {
        // Returns null, after printing to standard error, when i is outside 0 to size()-1.
        Period result = null;
        try {
            result = periods.get(i);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("Index out of bounds error in Sequence.getPeriod(), for sequence " + this.getName()
                    + ": " + e.getMessage());
        }
        return result;
    }

    public Period getFirstPeriod() {
        Period result = null;
        try {
            // An empty list lands in the catch and yields null.
            result = periods.get(0);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("Index out of bounds error in Sequence.getFirstPeriod(), for sequence " + this.getName()
                    + ": " + e.getMessage());
        }
        return result;
    }
    public Period getLastPeriod() {
        Period result = null;
        try {
            // On an empty list the index is -1, which also lands in the catch and yields null.
            result = periods.get(periods.size() - 1);
        } catch (IndexOutOfBoundsException e) {
            System.err.println("Index out of bounds error in Sequence.getLastPeriod(), for sequence " + this.getName()
                    + ": " + e.getMessage());
        }
        return result;
    }


    public int getDurationLB() {
        return seqDurationLB;
    }

    public int getDurationUB() {
        return seqDurationUB;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this sequence.
     */
    public ArrayList<Period> getPeriods() {
        return periods;
    }

	/**
	 * The period is appended as given; nothing here ties it to this sequence.
	 */
	public void add(Period period) {
		this.periods.add(period);
	}

	public void addPeriodAtIndex(Period period, int i) {
		try {
			// Valid indexes run from 0 to size(), where size() appends. Outside that range the
			// list is left unchanged and a message is printed.
			this.periods.add(i, period);
		}
		catch (IndexOutOfBoundsException e) {
			System.err.println("In Sequence.add(Period, int) : IndexOutofBoundsException, index=" + i + ", Period="
				+ period.getName() );
		}
	}

	public Period addPeriodAbovePeriod(Period p) {
		int i = getIndexOf(p);
		// The name is drawn before insertion, so its number counts the periods already present.
		// With four periods, the new one is numbered 5 whatever slot it takes.
		Period newPer = new Period(getNameForNewPeriod(), this);
		addPeriodAtIndex(newPer, i);
		return newPer;
	}

	public Period addPeriodBelowPeriod(Period p) {
		int i = getIndexOf(p);
		Period newPer = new Period(getNameForNewPeriod(), this);
		// i+1 places the new period just after p. When p is last, this equals size() and appends.
		addPeriodAtIndex(newPer, i+1);
		return newPer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Tag> getTags() {
		return tags;
	}

	public ArrayList<String> getTagStrings() {
		ArrayList<String> result = new ArrayList<String>();
		for (Tag tag : this.tags) {
			result.add(tag.getTag());
		}
		return result;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void addTag(String aTag) {
		if (aTag == null) {
			System.err.println("empty tag");
		}
		tags.add(new Tag(aTag));
	}

	public void addTags(ArrayList<String> tags) {
		if (tags == null) {
			System.err.println("empty tags");
		}
		for (String s : tags) {
			addTag(s);
		}
	}


	public boolean removeTag(Tag aTag) {
		// Removes only the first tag with the same text. Returning straight after remove ends the
		// for-each before its iterator advances again, which would otherwise throw
		// ConcurrentModificationException.
		for (Tag tag : tags) {
			if (tag.getTag().equals(aTag.getTag())) {
				tags.remove(tag);
				return true;
			}
		}
		return false;
	}

	public boolean removeTag(String aTag) {
		// Same first-match removal, by text.
		for (Tag tag : tags) {
			if (tag.getTag().equals(aTag)) {
				tags.remove(tag);
				return true;
			}
		}
		return false;
	}

	public boolean hasTag(Tag aTag) {
		// Tags compare by their text, not by identity, so a fresh Tag with the same text counts as
		// present.
		for (Tag tag : tags) {
			if (tag.getTag().equals(aTag.getTag())) {
				return true;
			}
		}
		return false;
	}

	public boolean hasTag(String aTag) {
		return hasTag(new Tag(aTag));
	}

	public boolean hasTagAmong(ArrayList<String> tags) {
		// Returns true on the first name found; an empty list gives false.
		for (String tag : tags) {
			if (hasTag(tag)) {
				return true;
			}
		}
		return false;
	}

	////////////////////////
    //// Various Tools ////
	////////////////////////

	public boolean isHidden() {
		return hidden;
	}

	@Override
	public String toString() {
		// Output is a header line, the tags joined by ", " with no trailing separator, the hidden
		// flag, then one line per period from Period.toString.
		String result= "";
		result += "Sequence: " + name + "\n";
		result += "Tags: ";
		for (int i=0; i<tags.size(); i++) {
			result += tags.get(i).getTag();
			if (i<tags.size()-1) {
				result += ", ";
			}
		}
		result += "\n";
		result += "Hidden: " + hidden + "\n";
		for (Period p: periods) {
			result += p.toString() + "\n";
		}
		return result;

	}


    public void resetToDefault() {
        seqDurationLB = 0;
        seqDurationUB = Integer.MAX_VALUE;
        // Delegates to each period after restoring the sequence bounds.
        for (Period period : periods) {
            period.resetToDefault();
        }
    }

    public void setAllDefaultPeriodValuesToCurrent() {
        // Delegates to every period; the sequence's own duration bounds take no part.
        for (Period period : periods) {
            period.setAllDefaultValuesToCurrent();
        }
    }

    public void setDurationLB(int duration) {
        seqDurationLB = duration;
    }

    public void setDurationUB(int duration) {
        seqDurationUB = duration;
    }


    public boolean removePeriod(Period period) {
        // Removes by equals and reports whether a match was found.
        return periods.remove(period);
    }

    public int size() {
        return periods.size();
    }

    public int getIndexOf(Period per) {
        // Gives -1 when per is absent, as List.indexOf does.
        return periods.indexOf(per);
    }

    /**
     * Starts at one past the current period count and counts up while the configuration holds the
     * name. For example, "Life" with two periods tries "Life 3", then "Life 4" if "Life 3" is
     * taken. Only the configuration is checked, not this sequence's list.
     */
    public String getNameForNewPeriod() {
        String newName = getName() + " ";
        int number = getPeriods().size() + 1;
        while (getConfig().containsPeriod(newName + number)) number++;
        return newName + number;

    }

    private Configuration getConfig() {
        // Reaches the shared configuration through the Controller singleton, so
        // Controller.getInstance() must already work.
        return Controller.getInstance().getConfig();
    }

	private boolean nameAlreadyTaken(String periodName) {

		return false;
	}


    public boolean hasPeriod(String perName) {
        for (Period per : this.getPeriods()) {
            // Matches the exact period name, case-sensitive.
            if (per.getName().equals(perName)) {
                return true;
            }
        }
        return false;
    }
}
