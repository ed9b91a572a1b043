/*
 * Declares an empty public class with no members.
 */
package com.bravevo.MathModel;

public class TO_BE_DELETED {}
