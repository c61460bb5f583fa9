package com.sun.scm.util;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** 
 * Miscellaneous vector utility methods that could be needed anywhere.
 * This is static methods, not a singleton pattern.
 */
public class vectUtil {

  /** 
   * Converts a vector of Integers to a string value separated by commas.
   *
   * @param vect A vector of Integers to be converted to a string.
   *
   */
  static public String IntegerVectorToCommaString(Vector vect) {

  String value = null;
  
  if (vect == null) {
    value = "";
    return value;
  }
  
  Integer element = null;
  
  // Every element must be an Integer; another type throws ClassCastException. For example, [1,2,3]
  // gives "1,2,3".
  for (Enumeration f=vect.elements() ; f.hasMoreElements();)  {
    element = (Integer)f.nextElement();

    if (value == null)  {
      value = element.toString();
    } else  {
      value = value + "," + element.toString();
    }

  }

  // an empty vector gives an empty string, as a null one does
  return (value == null) ? "" : value;


  }  // IntegerVectorToCommaString


  /** 
   * Checks whether these two vectors are disjoint.
   *
   * @param a Vector to check.
   * @param b Vector to check.
   *
   * @return boolean  true or false.
   *
   */
  static public boolean areDisjoint(Vector a, Vector b)  {

  Object element = null;
  boolean disjoint = true;
  
  // A null vector counts as disjoint from anything, including another null.
  if (a == null || b == null) 
    return disjoint;
  
  // The outer loop stops at the first shared element. Comparison uses equals, not identity.
  for (Enumeration f = a.elements(); f.hasMoreElements() && disjoint == true; )  {

    element = f.nextElement();

    for (Enumeration l = b.elements(); l.hasMoreElements();)  {
      if (l.nextElement().equals(element))  {
        disjoint = false;
        break;
      }
    }

  }  // outer for->if


  return disjoint;


  }  // areDisjoint


  /** 
   * Appends the elements of v2 to those of v1; duplicates are kept.
   *
   * @param v1 Vector to combine.
   * @param v2 Vector to combine.
   *
   * @return Vector with v1 and v2's combination.
   *
   */
  static public Vector combineVectors(Vector v1, Vector v2)  {

     Vector retVect;
     int sizeV1 = 0;
     int sizeV2 = 0;

     // When one argument is null, the other vector itself is returned, not a copy, so changes to
     // the result change that input.
     if (v1 == null && v2 == null)
       return null;

     if (v1 == null)
       return v2;

     if (v2 == null)
       return v1;


     sizeV1 = v1.size();
     sizeV2 = v2.size();

     // The capacity is preset to the combined size, so appending never regrows the vector.
     retVect = new Vector(sizeV1+sizeV2);

     for (int i = 0; i < sizeV1; ++i) 
       retVect.addElement(v1.elementAt(i));

     for (int j = 0; j < sizeV2; ++j) 
       retVect.addElement(v2.elementAt(j));

     return retVect;

  }  // combineVectors


  /** 
   * Converts a comma separated string value to a string vector.
   *
   * @param commandValue String value to be tokenized.
   *
   * @return Vector of String tokens.
   *
   */
  static public Vector commaStringToStringVector(String commandValue)  {

    Vector retVect = new Vector();
    StringTokenizer st;

    if (commandValue != null)  {
      // StringTokenizer drops empty tokens and does not trim. For example, "a,,b," gives [a,b],
      // and "a, b" gives ["a"," b"].
      st = new StringTokenizer(commandValue, ",");
    } else {
      return retVect;
    }

    while (st.hasMoreElements())  
    {
      String s = st.nextToken();
      retVect.addElement(s);
    }

    return retVect;


  } // commaStringToStringVector


  /** 
   * Makes a deep copy (clone)
   *
   * @param v Vector to be deep cloned.
   * @param elType Class type of objects in vector v.
   *
   * @return Vector of deep cloned elements.
   *
   */
  static public Vector deepCloneVector(Vector v, Class elType)  {

    Vector retVect = new Vector();
    Object tmp = null;
    Method m = null;
    // getMethod finds only public methods and Object.clone is protected, so elType must declare a
    // public clone.
    Class noparams[] = {};   // java clone takes no params

    if (v == null)
      return retVect;


      // Go through and create a clone each member of v.
      for(Enumeration e = v.elements(); e.hasMoreElements();) {
        tmp = e.nextElement();

        try {
          // Use reflection API to get clone.
          m = elType.getMethod("clone", noparams);
          // An element whose clone fails is left out and only logged when debugging is on, so the
          // result can be shorter than v.
          retVect.addElement(m.invoke(tmp));
        } catch (Exception ex) {
     
          debugUtil.print_msg("vectUtil.deepCloneVector()  " + ex.getMessage());
     
        } // catch

      } // outer for

    return retVect;

  } // deepCloneVector() 


 /** 
  * Gets a copy of jlist in a vector
  *
  * @param jl JList with data in it.
  *
  * @return Vector copy of jlist, or null if the list is empty.
  */
  static public Vector jlistToVector(JList jl)  {

    DefaultListModel model;
    int elements = 0;
    Vector newri = new Vector();
    String p = null;
 
    // The model must be a DefaultListModel and its elements Strings. An empty list returns null
    // rather than an empty vector.
    model = (DefaultListModel)jl.getModel(); 
    elements = model.getSize();

    if (elements > 0)  {
      newri = new Vector();
    } else {
      return null;
    }
 
    // Load the String elements into newri.
    for (int i = 0;  i < elements; i++)  {
      p = (String)model.elementAt(i);
      // Null entries are skipped, so the result can be shorter than the list.
      if (p != null)  {
        newri.addElement(p);
      }
    }

    return newri;

  }  // jlistToVector


  /** 
   * Converts string vector to a comma separated string value.
   *
   * @param vect A vector of Strings to be converted to a string.
   */
  static public String stringVectorToCommaString(Vector vect) {

  String value = null;
  
  if (vect == null) {
    value = "";
    return value;
  }
  
  String element = null;
  
  for (Enumeration f=vect.elements() ; f.hasMoreElements();)  {
    element = (String)f.nextElement();

    if (value == null)  {
      value = element;
    } else  {
      value = value + "," + element;
    }

  }

  // an empty vector gives an empty string, as a null one does
  return (value == null) ? "" : value;

  }  // stringVectorToCommaString


  /** 
   * Subtracts v2 from v1.
   *
   * @param v1 Vector value to be subtracted 
   * from.
   * @param v2 A vector subtracted from v1.
   *
   * @return Vector containing the difference
   * of v1 and v2.
   */
  static public Vector subtractVectors(Vector v1, Vector v2)  {

    Object element;
    Vector retVect;

    // The cases are asymmetric. A null v1 gives a new empty vector, while a null v2 returns v1
    // itself, not a copy.
    if (v1 == null && v2 == null)
      return null;

    if (v1 == null)
      return new Vector();
  
    if (v2 == null)
      return v1;

    retVect = new Vector();
 
    for (Enumeration f=v1.elements() ; f.hasMoreElements();)  {

      element = f.nextElement();
      boolean found = false;

      for (Enumeration l=v2.elements() ; l.hasMoreElements();)  {
        if (l.nextElement().equals(element)) {
          found = true;
          break;
        }
      }

      // Every copy of an element of v1 is kept unless it equals some element of v2. For example,
      // [a,a,b] minus [b] gives [a,a].
      if (!found) {
        retVect.addElement(element);
      }  
    }  

    return retVect;
    
  }  // subtractVectors


} // vectUtil
