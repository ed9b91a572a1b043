/*
 * Turns a synchronism name plus two periods into a new Synchronism of the matching class. One
 * template of each type is built with null periods, and createSynchronism uses each template only
 * to read the name string through getName(). The method compares the requested name against those
 * names in a fixed if/else order and constructs a fresh instance of the first match with the
 * caller's periods. For the delay-based types it copies values from a CustomSynchronism argument.
 * Callers reach the factory through getInstance, which builds one shared object on first use.
 */
package com.bravevo.synchronisms;

import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

/** This is a factory class designed for creating Synchronisms based on their textual names. */
public class SynchronismFactory {

   /**
    * Stays null until the first getInstance call; after that it holds the single factory that
    * every later call returns.
    */
   private static SynchronismFactory instance = null;
   
   // First, instantiate one occurrence of each synchronism type
   private Synchronism contemporaneity = new Contemporaneity (null, null);
   /**
    * Like every template field here, this instance is built with null periods and is never handed
    * to callers. createSynchronism only reads its getName(), so adding a type needs both a
    * template field and a matching branch.
    */
   private Synchronism isIncludedIn = new IsIncludedIn (null, null);
   private Synchronism includes = new Includes (null, null);
   private Synchronism startsDuring = new StartsDuring (null, null);
   private Synchronism includesStartOf = new IncludesStartOf (null, null);
   private Synchronism endsDuring = new EndsDuring (null, null);
   private Synchronism includesEndOf = new IncludesEndOf (null, null);
   private Synchronism precedesAndIntersects = new PrecedesAndIntersects (null, null);
   private Synchronism succeedsAndIntersects = new SucceedsAndIntersects (null, null);

   /**
    * The simultaneous-boundary templates are grouped here. In createSynchronism,
    * simultaneousStartAndEnd is tested before simultaneousStart and simultaneousEnd, so the order
    * only matters if two templates ever reported the same name.
    */
   private Synchronism simultaneousStart = new SimultaneousStart (null, null);
   private Synchronism simultaneousStartAEndsFirst = new SimultaneousStartAEndsFirst (null, null);
   private Synchronism simultaneousStartBEndsFirst = new SimultaneousStartBEndsFirst (null, null);
   private Synchronism simultaneousEnd = new SimultaneousEnd(null, null);
   private Synchronism simultaneousEndAStartsFirst = new SimultaneousEndAStartsFirst (null, null);
   private Synchronism simultaneousEndBStartsFirst = new SimultaneousEndBStartsFirst (null, null);
   private Synchronism simultaneousStartAndEnd = new SimultaneousStartAndEnd (null, null);

   /**
    * The strict comparison templates are stored in fields whose names drop the word "Strictly", so
    * the field name and the class name differ for these four and for the four ends-strictly fields
    * below.
    */
   private Synchronism startsBeforeStartOf = new StartsStrictlyBeforeStartOf (null, null);
   private Synchronism startsBeforeEndOf = new StartsStrictlyBeforeEndOf (null, null);
   private Synchronism startsAfterStartOf = new StartsStrictlyAfterStartOf (null, null);
   private Synchronism startsAfterEndOf = new StartsStrictlyAfterEndOf (null, null);

   private Synchronism startsBeforeOrAtStartOf = new StartsBeforeOrAtStartOf (null, null);
   private Synchronism startsBeforeOrAtEndOf = new StartsBeforeOrAtEndOf (null, null);
   private Synchronism startsAfterOrAtStartOf = new StartsAfterOrAtStartOf (null, null);
   private Synchronism startsAfterOrAtEndOf = new StartsAfterOrAtEndOf (null, null);

   private Synchronism endsBeforeStartOf = new EndsStrictlyBeforeStartOf (null, null);
   private Synchronism endsBeforeEndOf = new EndsStrictlyBeforeEndOf (null, null);
   private Synchronism endsAfterStartOf = new EndsStrictlyAfterStartOf (null, null);
   private Synchronism endsAfterEndOf = new EndsStrictlyAfterEndOf (null, null);

   private Synchronism endsBeforeOrAtStartOf = new EndsBeforeOrAtStartOf (null, null);
   private Synchronism endsBeforeOrAtEndOf = new EndsBeforeOrAtEndOf (null, null);
   private Synchronism endsAfterOrAtStartOf = new EndsAfterOrAtStartOf (null, null);
   private Synchronism endsAfterOrAtEndOf = new EndsAfterOrAtEndOf (null, null);

   /**
    * These are the last templates whose branches need nothing beyond the two periods.
    */
   private Synchronism precedesImmediately = new PrecedesImmediately (null, null);
   private Synchronism followsImmediately = new FollowsImmediately (null, null);
   
   /**
    * These types need delay parameters. createSynchronism takes those from delaySyncParams and
    * throws a BravevoException when that argument is null.
    */
   private Synchronism customSynchronism = new CustomSynchronism (null, null) ;
   /**
    * These three templates get one delay value each when createSynchronism builds them, taken from
    * delaySyncParams.getDelay().
    */
   private Synchronism startWithin = new StartWithin (null, null) ;
   private Synchronism endWithin = new EndWithin (null, null) ;
   private Synchronism equalWithin = new EqualWithin (null, null) ;
   /**
    * The 0 and 120 only fill this template, which is consulted for its name. Instances built by
    * createSynchronism take both numeric arguments from delaySyncParams instead.
    */
   private Synchronism fatherOf = new FatherOf (null, null, 0, 120) ;
   private Synchronism childOf = new ChildOf (null, null, 0, 120) ;

   /**
    * Lazy creation: the first call runs the private constructor and all field initialisers, and
    * every later call returns that same object, so the templates are built once per factory.
    */
   public static SynchronismFactory getInstance () {
      
      if (instance != null)
         return instance;
      else {
         // Storing the new factory before returning it is what makes the next call take the early
         // return above.
         instance = new SynchronismFactory ();
         return instance;
      }
   }

   /**
    * Empty because the field initialisers create all templates. Being private, it leaves
    * getInstance as the only way to obtain a factory.
    */
   private SynchronismFactory () {
      
   }

   /** Instantiate a Synchronism by name, between two given Periods. */
   public Synchronism createSynchronism (Period period1, Period period2, String synchronismName, CustomSynchronism delaySyncParams) 
         throws BravevoException {

      // A null synchronismName throws NullPointerException at the first equals call, not a
      // BravevoException. Names are compared case-sensitively in the order below, and the first
      // match wins. Every matching branch assigns result and the final else throws, so the method
      // never returns null.
      Synchronism result = null;
      
      // First, compare the object's name of our original singleton factory.
      // Of course, this requires that we have one default instance of each object type.
      
      if (synchronismName.equals(contemporaneity.getName()))
         result = new Contemporaneity (period1, period2);
         
      else if (synchronismName.equals(simultaneousStartAndEnd.getName()))
         result = new SimultaneousStartAndEnd (period1, period2);
      else if (synchronismName.equals(simultaneousStart.getName()))
         result = new SimultaneousStart (period1, period2);
      else if (synchronismName.equals(simultaneousEnd.getName()))
         result = new SimultaneousEnd (period1, period2);
                
      else if (synchronismName.equals(startsDuring.getName()))
         result = new StartsDuring (period1, period2);
      else if (synchronismName.equals(startsDuring.getName()))
         result = new StartsDuring (period1, period2);
      else if (synchronismName.equals(endsDuring.getName()))
         result = new EndsDuring (period1, period2);
      else if (synchronismName.equals(includesStartOf.getName()))
         result = new IncludesStartOf (period1, period2);
      else if (synchronismName.equals(includesEndOf.getName()))
         result = new IncludesEndOf (period1, period2);
      else if (synchronismName.equals(isIncludedIn.getName()))
         result = new IsIncludedIn (period1, period2);
      else if (synchronismName.equals(includes.getName()))
         result = new Includes (period1, period2);
      
      else if (synchronismName.equals(simultaneousStartBEndsFirst.getName()))
         result = new SimultaneousStartBEndsFirst (period1, period2);
      else if (synchronismName.equals(simultaneousStartAEndsFirst.getName()))
         result = new SimultaneousStartAEndsFirst (period1, period2);
      else if (synchronismName.equals(simultaneousEndAStartsFirst.getName()))
         result = new SimultaneousEndAStartsFirst (period1, period2);
      else if (synchronismName.equals(simultaneousEndBStartsFirst.getName()))
         result = new SimultaneousEndBStartsFirst (period1, period2);
      
      else if (synchronismName.equals(startsBeforeStartOf.getName()))
         result = new StartsStrictlyBeforeStartOf (period1, period2);
      else if (synchronismName.equals(startsBeforeEndOf.getName()))
         result = new StartsStrictlyBeforeEndOf (period1, period2);
      else if (synchronismName.equals(startsAfterStartOf.getName()))
         result = new StartsStrictlyAfterStartOf (period1, period2);
      else if (synchronismName.equals(startsAfterEndOf.getName()))
         result = new StartsStrictlyAfterEndOf (period1, period2);
      
      else if (synchronismName.equals(startsBeforeOrAtStartOf.getName()))
         result = new StartsBeforeOrAtStartOf (period1, period2);
      else if (synchronismName.equals(startsBeforeOrAtEndOf.getName()))
         result = new StartsBeforeOrAtEndOf (period1, period2);
      else if (synchronismName.equals(startsAfterOrAtStartOf.getName()))
         result = new StartsAfterOrAtStartOf (period1, period2);
      else if (synchronismName.equals(startsAfterOrAtEndOf.getName()))
         result = new StartsAfterOrAtEndOf (period1, period2);

      else if (synchronismName.equals(endsBeforeStartOf.getName()))
         result = new EndsStrictlyBeforeStartOf (period1, period2);
      else if (synchronismName.equals(endsBeforeEndOf.getName()))
         result = new EndsStrictlyBeforeEndOf (period1, period2);
      else if (synchronismName.equals(endsAfterStartOf.getName()))
         result = new EndsStrictlyAfterStartOf (period1, period2);
      else if (synchronismName.equals(endsAfterEndOf.getName()))
         result = new EndsStrictlyAfterEndOf (period1, period2);
      
      else if (synchronismName.equals(endsBeforeOrAtStartOf.getName()))
         result = new EndsBeforeOrAtStartOf (period1, period2);
      else if (synchronismName.equals(endsBeforeOrAtEndOf.getName()))
         result = new EndsBeforeOrAtEndOf (period1, period2);
      else if (synchronismName.equals(endsAfterOrAtStartOf.getName()))
         result = new EndsAfterOrAtStartOf (period1, period2);
      else if (synchronismName.equals(endsAfterOrAtEndOf.getName()))
         result = new EndsAfterOrAtEndOf (period1, period2);
      
      else if (synchronismName.equals(precedesAndIntersects.getName()))
         result = new PrecedesAndIntersects (period1, period2);
      else if (synchronismName.equals(succeedsAndIntersects.getName()))
         result = new SucceedsAndIntersects (period1, period2);
      
      else if (synchronismName.equals(precedesImmediately.getName()))
         result = new PrecedesImmediately (period1, period2);
      else if (synchronismName.equals(followsImmediately.getName()))
         result = new FollowsImmediately (period1, period2);
      
      else if (synchronismName.equals(customSynchronism.getName())) 
         if (delaySyncParams == null)
            throw new BravevoException ("In SynchronismFactory for a DelaySynchronism, but delaySyncParams is null");
         else
            result = new CustomSynchronism(period1, period2, delaySyncParams.getBoundary1(),
                  delaySyncParams.getBoundary2(),
                  delaySyncParams.getMostLeast(),
                  delaySyncParams.getBeforeAfter(),
                  delaySyncParams.getDelay());

      else if (synchronismName.equals(startWithin.getName())) 
         if (delaySyncParams == null)
            throw new BravevoException ("In SynchronismFactory for a \"Start within\" synchronism, but delaySyncParams is null");
         else
            result = new StartWithin(period1, period2, delaySyncParams.getDelay()) ;

      else if (synchronismName.equals(endWithin.getName())) 
         if (delaySyncParams == null)
            throw new BravevoException ("In SynchronismFactory for a \"End within\" synchronism, but delaySyncParams is null");
         else
            result = new EndWithin(period1, period2, delaySyncParams.getDelay()) ;

      else if (synchronismName.equals(equalWithin.getName())) 
         if (delaySyncParams == null)
            throw new BravevoException ("In SynchronismFactory for a \"Equal within\" synchronism, but delaySyncParams is null");
         else {
            // EqualWithin reads only getDelay() from delaySyncParams. Any boundary, before/after
            // or second-delay values in that object are ignored on this path.
            result = new EqualWithin(period1, period2, delaySyncParams.getDelay()) ;
         }

      else if (synchronismName.equals(fatherOf.getName())) 
         if (delaySyncParams == null) 
            throw new BravevoException ("In SynchronismFactory for a \"Father of\" synchronism, but delaySyncParams is null");
         else {
            // Both numbers come from delaySyncParams. For example, a name equal to
            // fatherOf.getName() with getDelay() returning 20 and getDelay2() returning 50 yields
            // new FatherOf(period1, period2, 20, 50). The template's 0 and 120 play no part.
            result = new FatherOf (period1, period2, delaySyncParams.getDelay(), delaySyncParams.getDelay2()) ;
         }
      else if (synchronismName.equals(childOf.getName())) 
         if (delaySyncParams == null) 
            throw new BravevoException ("In SynchronismFactory for a \"Child of\" synchronism, but delaySyncParams is null");
         else {
            // Mirrors the FatherOf branch, passing getDelay() then getDelay2() in the same order
            // to ChildOf.
            result = new ChildOf (period1, period2, delaySyncParams.getDelay(), delaySyncParams.getDelay2()) ;
         }
      else {
         // The name is written to standard error before the exception is raised, so it shows up
         // even if a caller catches the BravevoException silently. A null name never reaches this
         // branch, because the first equals call has already failed.
         System.err.println ("In  createSynchronism: " + synchronismName + " not found.");
         throw new BravevoException ("Unknown synchronism type: " + synchronismName + ". ");
      }

      // Reached only after one branch has constructed an instance, because the delay branches
      // throw when delaySyncParams is null and unknown names throw above.
      return result;
   }


}
