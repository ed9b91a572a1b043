package com.bravevo.synchronisms;

import com.bravevo.sequences.Period;

/** Abstract ancestor of the synchronism types that carry a delay. */
public abstract class SynchronismWithDelay extends Synchronism {
   
   /** Create a Synchronism instance between two Period instances.
    */
   public SynchronismWithDelay (Period period1, Period period2, String name, String conjugatedName) {
      
      // Adds no state of its own; name and conjugatedName go unchanged to Synchronism.
      super (period1, period2, name, conjugatedName);
   }
}
