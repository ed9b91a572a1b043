package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

public class DelaySynchronism extends Synchronism {
  
  /**
   * Boundaries of the periods that intervene in a Delay Synchronism
   */
  public final static char START = 's';
  public final static char END = 'e';
  
  /**
   * Most of Least parameter:
   * AT_MOST = the delay has at most x units
   * AT_LEAST = the delay has at least x units
   * EXACTLY = the delay has exactly x
   */
  public final static char AT_MOST = 'm';
  public final static char AT_LEAST = 'l';
  /**
   * END shares the char 'e' with EXACTLY, so a stored char has meaning only within the field it
   * belongs to.
   */
  public final static char EXACTLY = 'e';
  
  /**
   * Before / After
   */
  public final static char BEFORE = 'b';
  public final static char AFTER = 'a';

  private char boundary1;
  private char mostLeast;
  private int delay;
  private char beforeAfter;
  private char boundary2;
  
  /**
   * Leaves the boundaries, comparator and direction at the char zero value, which matches none of
   * the constants: update then adds no constraint and getFullName throws.
   */
  public DelaySynchronism(Period p1, Period p2) {
    super(p1, p2, "Delay synchronism", "Delay synchronism");
  }
  
  public DelaySynchronism(Period p1, Period p2, char b1, char b2, char mostLeast, char beforeAfter, int delay) {
    super(p1, p2, "Delay synchronism", "Delay synchronism");
    if (b1 != START && b1 != END)
      throw new BravevoException("Boundaries must be DelaySynchronism.START or DelaySynchronism.END, when creating a DelaySynchronism.");
    if (b2 != START && b2 != END)
      throw new BravevoException("Boundaries must be DelaySynchronism.START or DelaySynchronism.END, when creating a DelaySynchronism.");
    if (mostLeast != AT_MOST && mostLeast != AT_LEAST && mostLeast != EXACTLY)
      throw new BravevoException("Most/least parameter must be DelaySynchronism.AT_MOST or DelaySynchronism.AT_LEAST"
          + " or DelaySynchronism.EXACTLY, when creating a DelaySynchronism.");
    if (beforeAfter != BEFORE && beforeAfter != AFTER)
      throw new BravevoException("Before/After parameter must be DelaySynchronism.BEFORE or DelaySynchronism.AFTER"
          + ", when creating a DelaySynchronism.");
    // A delay of zero is accepted.
    if (delay < 0)
      throw new BravevoException("Delay parameter must be positive, when creating a DelaySynchronism.");
    boundary1 = b1;
    boundary2 = b2;
    this.mostLeast = mostLeast;
    this.beforeAfter = beforeAfter;
    this.delay = delay;
  }
  
  @Override
  public void update(GlobalConstraint gc, MathPeriod mp1, MathPeriod mp2) {
    Variable point1 = (boundary1 == START) ? mp1.getBeg() : mp1.getEnd();
    Variable point2 = (boundary2 == START) ? mp2.getBeg() : mp2.getEnd();
    // The boundary described as later is always passed first, with the same comparator and delay.
    // For example, "ends at least 3 years after start of" gives (end of p1, start of p2, ">=", 3),
    // and the BEFORE form gives (start of p2, end of p1, ">=", 3).
    if ( beforeAfter == AFTER) {
      gc.addExtAtomic(point1, point2, getComparator(), delay, this);
    } else if (beforeAfter == BEFORE) {
      gc.addExtAtomic(point2, point1, getComparator(), delay, this);
    }
  }

  /**
   * Produces the comparator to be used in the external math model
   * @return
   */
  private String getComparator() {
    // Stays empty only when mostLeast was never validated, as with the two-argument constructor.
    String comp = "";
    if (mostLeast == AT_MOST) {
      comp = "<=";
    } else if (mostLeast == AT_LEAST) {
      comp = ">=";
    } else if (mostLeast == EXACTLY) {
      comp = "==";
    }
    return comp;
  }
  
  private String getComparatorName() {
    String comp = "";
    if (mostLeast == AT_MOST) {
      comp = " at most ";
    } else if (mostLeast == AT_LEAST) {
      comp = " at least ";
    } else if (mostLeast == EXACTLY) {
      comp = " exactly ";
    } else
      throw new BravevoException("Bad comparator for Delay Synchronism");
    return comp;
  }
  
  
  /**
   * Produce a text (English) name that eases reading the synchronism. 
   * E.g. "Primary schooling ends at least 3 years after start of secondary schooling"
   * @return
   */
  @Override
  public String getFullName() {
    return period1.getName() + ((boundary1 == START) ? " starts ": " ends ")
        + getComparatorName()
        + delay
        + " years " + ((beforeAfter == AFTER) ? " after " : " before ")
        + ((boundary2 == START) ? " start of " : " end of ")
        + period2.getName();
  }
  
  /**
   * Produce a text (English) name that eases reading the synchronism. 
   * E.g. "ends at least 3 years after start of"
   * @return
   */
  public String getFullNameNoSubjects() {
    // " exactly " is replaced by a single space, giving e.g. " ends  3 years  after  start of ".
    return ((boundary1 == START) ? " starts ": " ends ")
        + (getComparatorName().equals(" exactly ") ? " " : getComparatorName())
        + delay
        + " years " + ((beforeAfter == AFTER) ? " after " : " before ")
        + ((boundary2 == START) ? " start of " : " end of ");
  }

  @Override
  public boolean isSymmetrical() {
    // Swapping the two periods changes which boundary the delay is measured from.
    return false;
  }

  public char getBoundary1() {
    return boundary1;
  }

  public char getBoundary2() {
    return boundary2;
  }

  public char getMostLeast() {
    return mostLeast;
  }

  public char getBeforeAfter() {
    return beforeAfter;
  }

  public int getDelay() {
    return delay;
  }  
  
  @SuppressWarnings("unchecked")
  @Override
  public JSONObject toJSON() {
    JSONObject obj = new JSONObject();
    obj.put("type", this.getName());
    obj.put("period1", period1.getName());
    obj.put("period2", period2.getName());
    obj.put("hidden", hidden);
    // The char fields are stored as one-letter Strings, in the same codes as the constants:
    // json-simple writes a Character unquoted, and JSONConverter reads Strings back.
    obj.put("boundary1", String.valueOf(boundary1));
    obj.put("mostLeast", String.valueOf(mostLeast));
    obj.put("delay", delay);
    obj.put("beforeAfter", String.valueOf(beforeAfter));
    obj.put("boundary2", String.valueOf(boundary2));
    
    return obj;
  }
}
