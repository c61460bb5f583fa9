package com.sun.scm.admin.GUI.data.scm;

import com.sun.scm.util.debugUtil;
import com.sun.scm.util.miscUtil;
import com.sun.scm.util.vectUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Class to hold SCM Property information.
 *
 */
public class SCMProperty implements Cloneable {

    /*
     *  Tunable Values
     */
    public static final int TUNE_UNKNOWN = -1; // SCMProperty tunable value.
    public static final int TUNE_NONE = 0; // SCMProperty tunable value.
    public static final int TUNE_AT_CREATION = 1; // SCMProperty tunable value.
    public static final int TUNE_ANYTIME = 2; // SCMProperty tunable value.
    public static final int TUNE_WHEN_DISABLED = 3; // SCMProperty tunable value

    /*
     *  Types Values
     */
    public static final int TYPE_UNKNOWN = -1; // SCMProperty type value.
    public static final int TYPE_STRING = 0; // SCMProperty type value.
    public static final int TYPE_INT = 1; // SCMProperty type value.
    public static final int TYPE_BOOLEAN = 2; // SCMProperty type value.
    public static final int TYPE_ENUM = 3; // SCMProperty type value.
    public static final int TYPE_STRINGARRAY = 4; // SCMProperty type value.
    public static final int TYPE_UINTARRAY = 5; // SCMProperty type value.
    public static final int TYPE_UINT = 6; // SCMProperty type value.

    private String id = null; // Property id
    private static int idSerial = 0; // Used for generating IDs

    // Used when property is a Boolean.
    private static Vector booleanEnumSet = new Vector(); // Set of boolean
                                                         // values

    static {
        // This set is filled once per class load and handed by reference to each property whose
        // type is set to TYPE_BOOLEAN.
        booleanEnumSet.addElement(RGMCONST.TRUE);
        booleanEnumSet.addElement(RGMCONST.FALSE);
    }

    private String name = ""; // SCMProperty name.
    private String description = ""; // SCMProperty description.
    private boolean extensionProperty = false; // Is SCMProperty an extension
                                               // property?
    private int tunable = TUNE_UNKNOWN; // Can the the scmproperty be tuned.
    private int propertyType = TYPE_UNKNOWN; // SCMProperty type.
    private int min = 0; // SCMProperty minimum value.
    private int max = 0; // SCMProperty maximum value
    private int arrayMin = 0; // Array minimum.
    private int arrayMax = 0; // Array maximum.
    /**
     * These flags become true only through the matching setters. A min or max of 0 with its flag
     * false means no bound was given, not a bound of zero.
     */
    private boolean p_default_isset = false; // Has default been set?
    private boolean p_max_isset = false; // Has max been set?
    private boolean p_min_isset = false; // Has min been set?
    private boolean p_arraymin_isset = false; // Has array min been set?
    private boolean p_arraymax_isset = false; // Has array max been set?

    /**
     * The field is public, and the value getters read it directly. Writing it from outside has the
     * same effect as setValueIsDefault.
     */
    public boolean valueIsDefault = true; // Is value equal to default value?

    /*
     * Value information.
     */
    private String stringVal = ""; // SCMProperty string value.
    private String defaultStringVal = ""; // SCMProperty default string value.
    private int intVal = 0; // SCMProperty integer value.
    private int defaultIntVal = 0; // SCMProperty default integer value.
    private boolean booleanVal = false; // SCMProperty boolean value.
    private boolean defaultBooleanVal = false; // SCMProperty default boolean
                                              // value.
    private String enumVal = ""; // SCMProperty enum value.
    private String defaultEnumVal = ""; // SCMProperty default enum value.
    private Vector enumSet = new Vector(); // SCMProperty enum set (set of
                                           // possible enum values).
    private Vector stringArrayVal = new Vector(); // SCMProperty string array
                                                  // vecor
    // of Strings.
    private Vector defaultStringArrayVal = new Vector(); // SCMProperty default
                                                         // string array
    // vector of Strings.
    private Vector uintArrayVal = new Vector(); // SCMProperty unsigned in array
                                                // vector of Integers.
    private Vector defaultUintArrayVal = new Vector(); // SCMProperty default
                                                       // uint array vector of
                                                       // Integers.
    private int uintVal = 0; // SCMProperty unsigned integer value.
    private int defaultUintVal = 0; // SCMProperty default unsigned integer
                                    // value.

    /**
     * Constructor.
     */
    public SCMProperty() {

        name = "";
        // The counter is class-wide, so ids run 0, 1, 2 in construction order; the third property
        // built gets "SCMProperty-id 2". A clone is built through this constructor too, so it gets
        // a new id rather than the source's id.
        id = "SCMProperty-id " + (idSerial++);
        p_default_isset = false;
        p_min_isset = false;
        p_max_isset = false;
        p_arraymin_isset = false;
        p_arraymax_isset = false;
    }

    /**
     * Find and return a SCMProperty by searching a Vector.
     * 
     * @param v
     *            The Vector to search for the SCMProperty.
     * @param name
     *            The name of the SCMProperty to find.
     * @return A SCMProperty matching the given name, or null if not found.
     */
    public static SCMProperty SCMPropertybyNameFromVector(Vector v, String name) {

        // A null vector is treated like an empty one.
        if (v == null) {
            return null;
        }
        for (Enumeration e = v.elements(); e.hasMoreElements();) {
            SCMProperty sp = (SCMProperty) e.nextElement();
            String x = sp.getName();
            // Matching ignores case, and the first match in vector order wins. A null name matches
            // nothing, so the result is null. Every element must be an SCMProperty with a non-null
            // name, or the cast or the compare throws.
            if (x.equalsIgnoreCase(name)) {
                return sp;
            }
        }
        return null;
    }


    /**
     * Clone this SCMProperty and return a new SCMProperty object.
     * 
     * @return A clone (deep copy) of this SCMProperty.
     */
    public synchronized Object clone() {

        SCMProperty sp = new SCMProperty();
        sp.setName(getName());
        sp.setDescription(getDescription());
        sp.setExtensionProperty(isExtensionProperty());
        sp.setTunable(getTunable());
        // Setting TYPE_BOOLEAN here also installs the shared TRUE/FALSE enum set on the clone.
        // Other types keep the clone's own empty enum set unless the enum branch copies one.
        sp.setPropertyType(getPropertyType());
        sp.setMin(getMin());
        sp.setMax(getMax());
        sp.setArrayMin(getArrayMin());
        sp.setArrayMax(getArrayMax());
        switch (getPropertyType()) {
        case SCMProperty.TYPE_ENUM:
            sp.setEnumValue(getEnumValue());
            sp.setDefaultEnumValue(getDefaultEnumValue());
            // The enum set is passed by reference, so the clone and this property share one
            // Vector. Adding to or removing from it shows through both.
            sp.setEnumSet(getEnumSet());
            break;
        case SCMProperty.TYPE_BOOLEAN:
            sp.setBooleanValue(getBooleanValue());
            sp.setDefaultBooleanValue(getDefaultBooleanValue());
            break;
        case SCMProperty.TYPE_INT:
            sp.setIntValue(getIntValue());
            sp.setDefaultIntValue(getDefaultIntValue());
            break;
        case SCMProperty.TYPE_STRING:
            sp.setStringValue(getStringValue());
            sp.setDefaultStringValue(getDefaultStringValue());
            break;
        case SCMProperty.TYPE_STRINGARRAY:
            // While valueIsDefault is true, this getter returns the default array, or null when no
            // default is set. Only a non-null result is copied, so with a null result the clone
            // keeps its own empty Vector as the current value.
            if (getStringArrayValue() != null) {
                // Vector.clone copies the list but not its elements, so the clone gets its own
                // Vector that holds the same element objects.
                Vector cloneArray = (Vector) getStringArrayValue().clone();
                sp.setStringArrayValue(cloneArray);
            }
            // When no default is set, the getter returns null. The clone's default array then
            // becomes null, and its default flag is corrected at the block further down.
            sp.setDefaultStringArrayValue(getDefaultStringArrayValue());
            break;
        case SCMProperty.TYPE_UINTARRAY:
            if (getUintArrayValue() != null) {
                Vector cloneArray = (Vector) getUintArrayValue().clone();
                sp.setUintArrayValue(cloneArray);
            }
            sp.setDefaultUintArrayValue(getDefaultUintArrayValue());
            break;
        case SCMProperty.TYPE_UINT:
            sp.setUintValue(getUintValue());
            sp.setDefaultUintValue(getDefaultUintValue());
            break;
            // Not known
        case SCMProperty.TYPE_UNKNOWN:
            // An unknown type copies no value fields, so the clone carries only the name, bounds
            // and flags.
            debugUtil.print_msg("SCMProperty.clone(): "
                    + "TYPE_UNKNOWN "
                    + getName());
            break;
        default:
            break;
        }
        // The default setters and setMin, setMax, setArrayMin and setArrayMax in the code above
        // force their isSet flags to true. Copying the flags after them restores false for any
        // bound or default this property never had. For example, an int property built with an
        // UNSET minimum stays unset in the clone.
        sp.setDefaultIsSet(isDefaultSet());
        sp.setMinIsSet(isMinSet());
        sp.setMaxIsSet(isMaxSet());
        sp.setArrayMinIsSet(isArrayMinSet());
        sp.setArrayMaxIsSet(isArrayMaxSet());
        // The value setters in the switch above all clear valueIsDefault on the clone, so the flag
        // must be copied back after them. Moving this line up would make every clone report a
        // non-default value, and its getters would stop falling back to the defaults.
        sp.setValueIsDefault(valueIsDefault);
        return sp;
    }

    /**
     * Return the array maximum.
     * 
     * @return The array maximum.
     */
    public int getArrayMax() {

        return arrayMax;
    }

    /**
     * Return the array minimum.
     * 
     * @return Return the array minimum.
     */
    public int getArrayMin() {

        return arrayMin;
    }

    /**
     * Return the boolean value.
     * 
     * @return If this SCMProperty has the default value, the boolean default
     *         value; otherwise, the boolean value.
     */
    public boolean getBooleanValue() {

        // valueIsDefault starts true, so a new property answers with its default until one of the
        // value setters runs. The same rule holds for every typed value getter below.
        if (valueIsDefault) {
            return getDefaultBooleanValue();
        } else {
            return booleanVal;
        }
    }

    /**
     * Return the default boolean value.
     * 
     * @return The default boolean value.
     */
    public boolean getDefaultBooleanValue() {

        return defaultBooleanVal;
    }

    /**
     * Return the default enum value.
     * 
     * @return The default enum value.
     */
    public String getDefaultEnumValue() {

        return defaultEnumVal;
    }
    
    /**
     * Returns the default integer value.
     *
     * @return The integer default value, whether or not the default is set.
     */
    public int getDefaultIntValue() {
	 if (isDefaultSet()) {
	        return defaultIntVal;
	    } else {
	        return defaultIntVal;
	    }
	}
  
    /**
     * Return the default string array value.
     * 
     * @return If the default value is set, the string array default value;
     *         otherwise, null.
     */
    public Vector getDefaultStringArrayValue() {

        // A fresh property has no default set, so getStringValue, getStringArrayValue and
        // getUintArrayValue return null for it rather than the empty initial fields. Callers must
        // allow for null.
        if (isDefaultSet()) {
            return defaultStringArrayVal;
        } else {
            return null;
        }
    }

    /**
     * Return the default string value.
     * 
     * @return If the default value is set, the string default value; otherwise,
     *         null.
     */
    public String getDefaultStringValue() {

        if (isDefaultSet()) {
            return defaultStringVal;
        } else {
            return null;
        }
    }

    /**
     * Return the default unsigned int array value.
     * 
     * @return If the default value is set, the unsigned int array default
     *         value; otherwise, null.
     */
    public Vector getDefaultUintArrayValue() {

        if (isDefaultSet()) {
            return defaultUintArrayVal;
        } else {
            return null;
        }
    }

    /**
     * Return the default unsigned integer value.
     * 
     * @return The unsigned integer default value, whether or not the default
     *         is set.
     */
    public int getDefaultUintValue() {

        if (isDefaultSet()) {
            return defaultUintVal;
        } else {
            return defaultUintVal;
        }
    }

    /**
     * Return the description.
     * 
     * @return The description.
     */
    public String getDescription() {

        return description;
    }

    /**
     * Return the enum array.
     * 
     * @return The enum array.
     */
    public Vector getEnumSet() {

        return enumSet;
    }

    /**
     * Return the enum value.
     * 
     * @return If this SCMProperty has the default value, the enum default
     *         value. Otherwise, the enum value.
     */
    public String getEnumValue() {

        if (valueIsDefault) {
            return getDefaultEnumValue();
        } else {
            return enumVal;
        }
    }

    /**
     * Return the integer value.
     * 
     * @return If SCMProperty has the default value, return the integer default
     *         value; otherwise return the integer value.
     */
    public int getIntValue() {

        if (valueIsDefault) {
            return getDefaultIntValue();
        } else {
            return intVal;
        }
    }

    /**
     * Return the maximum.
     * 
     * @return The maximum.
     */
    public int getMax() {

        return max;
    }

    /**
     * Return the minimum.
     * 
     * @return The minimum.
     */
    public int getMin() {

        return min;
    }

    /**
     * Return the name of the SCMProperty
     * 
     * @return the name of the SCMProperty
     */
    public String getName() {

        return name;
    }
    
    /**
     * Returns the property type
     *
     * @see SCMProperty#TYPE_UNKNOWN
     * @see SCMProperty#TYPE_STRING
     * @see SCMProperty#TYPE_INT
     * @see SCMProperty#TYPE_BOOLEAN
     * @see SCMProperty#TYPE_ENUM
     * @see SCMProperty#TYPE_STRINGARRAY
     * @see SCMProperty#TYPE_UINTARRAY
     * @see SCMProperty#TYPE_UINT
     *
     * @return The property type
     */
    public int getPropertyType() {

        return propertyType;
    }

    /**
     * Return a string representation of the property type.
     * 
     * @return A string representation of the property type.
     */
    public String getPropertyTypeString() {

        String t;

        switch (propertyType) {
        case SCMProperty.TYPE_ENUM:
            t = RGMCONST.ENUM;
            break;

        case SCMProperty.TYPE_STRING:
            t = RGMCONST.STRING;
            break;

        case SCMProperty.TYPE_INT:
            t = RGMCONST.INTEGER;
            break;

        case SCMProperty.TYPE_BOOLEAN:
            t = RGMCONST.BOOLEAN;
            break;

        case SCMProperty.TYPE_STRINGARRAY:
            t = RGMCONST.STRING_ARRAY;
            break;

        case SCMProperty.TYPE_UINTARRAY:
            t = RGMCONST.UNSIGNED_INTEGER_ARRAY;
            break;

        case SCMProperty.TYPE_UINT:
            t = RGMCONST.UNSIGNED_INTEGER;
            break;

            //
            // Not known
            //
        case SCMProperty.TYPE_UNKNOWN: // drop through
        // TYPE_UNKNOWN and any code outside the defined range both render as RGMCONST.UNKNOWN.
        default:
            t = RGMCONST.UNKNOWN;
            break;
        }
        return t;
    }

    /**
     * Return the string array value.
     * 
     * @return If this SCMProperty has the default value, the string array
     *         default value; otherwise, the string array value.
     */
    public Vector getStringArrayValue() {

        if (valueIsDefault) {
            return getDefaultStringArrayValue();
        } else {
            return stringArrayVal;
        }
    }

    /**
     * Return the string value.
     * 
     * @return If this SCMProperty has the default value, the string default
     *         value; otherwise, the string value.
     */
    public String getStringValue() {

        if (valueIsDefault) {
            return getDefaultStringValue();
        } else {
            return stringVal;
        }
    }

    /**
     * Return the SCMProperty tunable.
     * 
     * @return The SCMProperty tunable
     */
    public int getTunable() {

        return tunable;
    }

    /**
     * Return the SCMProperty tunable as a string.
     * 
     * @return The SCMProperty tunable as a string
     */
    public String getTunableString() {

        String t;
        // Any value outside the four known levels, including TUNE_UNKNOWN, renders as
        // RGMCONST.UNKNOWN.
        switch (tunable) {
        case SCMProperty.TUNE_ANYTIME:
            t = RGMCONST.TUNE_ANYTIME;
            break;
        case SCMProperty.TUNE_NONE:
            t = RGMCONST.TUNE_NEVER;
            break;
        case SCMProperty.TUNE_AT_CREATION:
            t = RGMCONST.TUNE_AT_CREATION;
            break;
        case SCMProperty.TUNE_WHEN_DISABLED:
            t = RGMCONST.TUNE_WHEN_DISABLED;
            break;
        default:
            t = RGMCONST.UNKNOWN;
            break;
        }
        return t;
    }

    /**
     * Return the unsigned int array.
     * 
     * @return If this SCMProperty has the default value, the unsigned int array
     *         default value; otherwise, the unsigned int array value.
     */
    public Vector getUintArrayValue() {

        if (valueIsDefault) {
            return getDefaultUintArrayValue();
        } else {
            return uintArrayVal;
        }
    }

    /**
     * Return the unsigned integer value.
     * 
     * @return If this SCMProperty has the default value, the unsigned integer
     *         default value; otherwise, the unsigned integer value.
     */
    public int getUintValue() {

        if (valueIsDefault) {
            return getDefaultUintValue();
        } else {
            return uintVal;
        }
    }

    /**
     * Return a string representation of the value of this SCMProperty.
     * 
     * @return A string representation of the value of this SCMProperty.
     */
    public String getValueAsString() {

        String out = "";
        switch (getPropertyType()) {
        case SCMProperty.TYPE_ENUM:
            out = getEnumValue();
            break;
        case SCMProperty.TYPE_STRING:
            // This can be null when no default is set and the property still holds its default
            // value.
            out = getStringValue();
            break;
        case SCMProperty.TYPE_INT:
            out = miscUtil.intToString(getIntValue());
            break;
        case SCMProperty.TYPE_BOOLEAN:
            out = miscUtil.booleanToString(getBooleanValue());
            break;
        case SCMProperty.TYPE_STRINGARRAY:
            String v1 = vectUtil.stringVectorToCommaString(getStringArrayValue());
            // A null from the conversion is replaced with an empty string before quoting, so the
            // quoting call always gets a string.
            if (v1 == null) {
                v1 = "";
            }
            // Array values are joined with commas and then shell-quoted, so the result is meant to
            // be passed as a single argument.
            out = miscUtil.shellQuote(v1);
            break;
        case SCMProperty.TYPE_UINTARRAY:
            String v2 = vectUtil.stringVectorToCommaString(getUintArrayValue());
            if (v2 == null) {
                v2 = "";
            }
            out = miscUtil.shellQuote(v2);
            break;
        case SCMProperty.TYPE_UINT:
            out = miscUtil.intToString(getUintValue());
            break;
        case SCMProperty.TYPE_UNKNOWN:
            out = "Type unknown - value undefined";
            break;
        // A type code outside the defined range yields the empty string.
        default:
            break;
        }
        return out;
    }

    /**
     * Returns true if the array maximum is set, otherwise false is returned.
     * 
     * @return true if the array max isSet is true.
     */
    public boolean isArrayMaxSet() {

        return p_arraymax_isset;
    }

    /**
     * Returns true if the array minimum is set, otherwise false is returned.
     * 
     * @return true if the array min isSet is true.
     */
    public boolean isArrayMinSet() {

        return p_arraymin_isset;
    }

    /**
     * Returns true if the default is set, otherwise false is returned.
     * 
     * @return true if the default isSet is true.
     */
    public boolean isDefaultSet() {

        return p_default_isset;
    }

    /**
     * Returns true if this is a extension property.
     * 
     * @return True if this is a extension property.
     */
    public boolean isExtensionProperty() {

        return extensionProperty;
    }

    /**
     * Returns true if the maximum is set, otherwise false is returned.
     * 
     * @return true if the maximum isSet is true.
     */
    public boolean isMaxSet() {

        return p_max_isset;
    }

    /**
     * Returns true if the minimum is set, otherwise false is returned.
     * 
     * @return true if the minimum isSet is true.
     */
    public boolean isMinSet() {

        return p_min_isset;
    }


    /**
     * Creates and returns a new boolean SCMProperty.
     * 
     * @param name
     *            The name.
     * @param description
     *            The description.
     * @param tunable
     *            The tunable.
     * @param def
     *            The default value.
     * @return The new boolean property.
     */
    public static SCMProperty makeBooleanProp(String name,
            String description,
            int tunable,
            String def,
            boolean extensionProperty) {

        SCMProperty sp = new SCMProperty();
        sp.setName(name);
        sp.setDescription(description);
        sp.setExtensionProperty(extensionProperty);
        sp.setTunable(tunable);
        sp.setPropertyType(TYPE_BOOLEAN);
        // There is no UNSET check here, so the default is always parsed and always marked as set.
        boolean b = miscUtil.stringToBoolean(def);
        sp.setDefaultBooleanValue(b);
        return sp;
    }

    /**
     * Creates a new SCMPoperty of type enum.
     * 
     * @param name
     *            Name of SCMProperty.
     * @param tunable
     *            The tunable.
     * @param def
     *            The default value for property-
     * @param values
     *            The vector of possible values fro property.
     * @return A new SCMProperty of type enum.
     */
    public static SCMProperty makeEnumProp(String name,
            String description,
            int tunable,
            String def,
            Vector values,
            boolean extensionProperty) {

        SCMProperty sp = new SCMProperty();
        sp.setName(name);
        sp.setDescription(description);
        sp.setExtensionProperty(extensionProperty);
        sp.setTunable(tunable);
        sp.setPropertyType(TYPE_ENUM);
        // The default is stored and marked as set whether or not it appears in values. The values
        // Vector is kept by reference, not copied.
        sp.setDefaultEnumValue(def);
        sp.setEnumSet(values);
        return sp;
    }

    /**
     * Creates a new integer property.
     * 
     * @param name
     *            The property name.
     * @param description
     *            The property description.
     * @param tunable
     *            The property tunable.
     * @param sdef
     *            The property default.
     * @param minstr
     *            The minimum.
     * @param maxstr
     *            The maximum.
     * @return A new integer property
     */
    public static SCMProperty makeIntProp(String name,
            String description,
            int tunable,
            String sdef,
            String minstr,
            String maxstr,
            boolean extensionProperty) {

        int def;

        SCMProperty sp = new SCMProperty();
        sp.setName(name);
        sp.setDescription(description);
        sp.setExtensionProperty(extensionProperty);
        sp.setTunable(tunable);
        sp.setPropertyType(TYPE_INT);

        // A field equal to RGMCONST.UNSET is skipped, which leaves its value at 0 and its isSet
        // flag false. Each string argument must be non-null, because equals is called on it.
        if (!sdef.equals(RGMCONST.UNSET)) {
            def = miscUtil.strToPosInt(sdef);
            sp.setDefaultIntValue(def);
        }
        if (!minstr.equals(RGMCONST.UNSET)) {
            int min = miscUtil.strToPosInt(minstr);
            sp.setMin(min);
        }
        if (!maxstr.equals(RGMCONST.UNSET)) {
            int max = miscUtil.strToPosInt(maxstr);
            sp.setMax(max);
        }
        return sp;
    }

    /**
     * Creates a new SCMProperty of type String Array.
     * 
     * @param name
     *            Name of SCMProperty.
     * @param tunable
     *            The tunable.
     * @param defvector
     *            The default value for property-
     * @param strMinstr
     *            The min length of a string.
     * @param strMaxstr
     *            The max length of a string.
     * @param arrayMinstr
     *            The array's min length.
     * @param arrayMaxstr
     *            The array's max length.
     * @return A new SCMProperty of type string array.
     */
    public static SCMProperty makeStringArrayProp(String name,
            String description,
            int tunable,
            Vector defvector,
            String strMinstr,
            String strMaxstr,
            String arrayMinstr,
            String arrayMaxstr,
            boolean extensionProperty) {

        SCMProperty sp = new SCMProperty();
        sp.setName(name);
        sp.setDescription(description);
        sp.setExtensionProperty(extensionProperty);
        sp.setTunable(tunable);
        sp.setPropertyType(TYPE_STRINGARRAY);

        // A null vector leaves no default set, so getDefaultStringArrayValue returns null for this
        // property.
        if (defvector != null) {
            sp.setDefaultStringArrayValue(defvector);
        }

        // As in makeIntProp, each bound string must be non-null, and an UNSET bound leaves its
        // field at 0 with the flag false.
        if (!strMinstr.equals(RGMCONST.UNSET)) {
            int min = miscUtil.strToPosInt(strMinstr);
            sp.setMin(min);
        }

        if (!strMaxstr.equals(RGMCONST.UNSET)) {
            int max = miscUtil.strToPosInt(strMaxstr);
            sp.setMax(max);
        }

        if (!arrayMinstr.equals(RGMCONST.UNSET)) {
            int arrayMin = miscUtil.strToPosInt(arrayMinstr);
            sp.setArrayMin(arrayMin);
        }
        if (!arrayMaxstr.equals(RGMCONST.UNSET)) {
            int arrayMax = miscUtil.strToPosInt(arrayMaxstr);
            sp.setArrayMax(arrayMax);
        }
        return sp;
    }

    /**
     * Creates a new SCMPoperty of type String.
     * 
     * @param name
     *            Name of SCMProperty.
     * @param tunable
     *            The tunable.
     * @param def
     *            The default value for property-
     * @param minstr
     *            The min value.
     * @param maxstr
     *            The max value.
     * @param arrayminstr
     *            The arraymin value.
     * @param arraymaxstr
     *            The arraymax value.
     * @return A new SCMProperty of type string.
     */
    public static SCMProperty makeStringProp(String name,
            String description,
            int tunable,
            String def,
            String minstr,
            String maxstr,
            String arrayminstr,
            String arraymaxstr,
            boolean extensionProperty) {

        int min, max;

        SCMProperty sp = new SCMProperty();
        sp.setName(name);
        sp.setDescription(description);
        sp.setExtensionProperty(extensionProperty);
        sp.setTunable(tunable);
        sp.setPropertyType(TYPE_STRING);

        // min and max are reused for the array bounds below. Each value is passed to its setter
        // before being overwritten, so the reuse does not mix them.
        if (!minstr.equals(RGMCONST.UNSET)) {
            min = miscUtil.strToPosInt(minstr);
            sp.setMin(min);
        }
        if (!maxstr.equals(RGMCONST.UNSET)) {
            max = miscUtil.strToPosInt(maxstr);
            sp.setMax(max);
        }
        if (!arrayminstr.equals(RGMCONST.UNSET)) {
            min = miscUtil.strToPosInt(arrayminstr);
            sp.setArrayMin(min);
        }
        if (!arraymaxstr.equals(RGMCONST.UNSET)) {
            max = miscUtil.strToPosInt(arraymaxstr);
            sp.setArrayMax(max);
        }
        // An UNSET default leaves no default set, so the property's string value reads as null
        // until setStringValue is called.
        if (!def.equals(RGMCONST.UNSET)) {
            sp.setDefaultStringValue(def);
        }
        return sp;
    }

    /**
     * Given the SCM string representation of a property type return the
     * corresponding integer value.
     * 
     * @param s
     *            A string. The String should correspond to one of the constants
     *            found in RGMCONST (STRING, INT, BOOLEAN, ENUM, STRINGARRAY,
     *            STRING_ARRAY, UINTARRAY, UINT).
     * @return The SCMProperty constant (TYPE_STRING, TYPE_INT, TYPE_BOOLEAN,
     *         TYPE_ENUM, TYPE_STRINGARRAY, TYPE_UINTARRAY, TYPE_UINT, or
     *         TYPE_UNKNOWN).
     */
    public static int propTypeFromString(String s) {

        if (s == null) {
            return TYPE_UNKNOWN;
        }

        // Names are compared without regard to case. Null or any unmatched name yields
        // TYPE_UNKNOWN.
        if (s.equalsIgnoreCase(RGMCONST.STRING)) {
            return TYPE_STRING;
        }

        if (s.equalsIgnoreCase(RGMCONST.INT)) {
            return TYPE_INT;
        }

        if (s.equalsIgnoreCase(RGMCONST.BOOLEAN)) {
            return TYPE_BOOLEAN;
        }

        if (s.equalsIgnoreCase(RGMCONST.ENUM)) {
            return TYPE_ENUM;
        }
        // Both RGMCONST.STRINGARRAY and RGMCONST.STRING_ARRAY map to TYPE_STRINGARRAY.
        if (s.equalsIgnoreCase(RGMCONST.STRINGARRAY)) {
            return TYPE_STRINGARRAY;
        }
        if (s.equalsIgnoreCase(RGMCONST.STRING_ARRAY)) {
            return TYPE_STRINGARRAY;
        }
        if (s.equalsIgnoreCase(RGMCONST.UINTARRAY)) {
            return TYPE_UINTARRAY;
        }
        if (s.equalsIgnoreCase(RGMCONST.UINT)) {
            return TYPE_UINT;
        }
        return TYPE_UNKNOWN;
    }


    /**
     * Sets the property to it's default value.
     */
    public void resetToDefault() {

        // Only the flag changes. The stored value is kept but hidden, and it reappears if
        // setValueIsDefault(false) is called later.
        setValueIsDefault(true);
    }

    /**
     * Sets the array maximum.
     * 
     * @param arrayMax
     *            The array maximum.
     */
    public void setArrayMax(int arrayMax) {

        this.arrayMax = arrayMax;
        setArrayMaxIsSet(true);
    }

    /**
     * Sets whether the array maximum is set.
     * 
     * @param isSet
     *            true if the array maximum is set.
     */
    public void setArrayMaxIsSet(boolean isSet) {

        this.p_arraymax_isset = isSet;
    }

    /**
     * Sets the array minimum.
     * 
     * @param arrayMin
     *            The array minimum.
     */
    public void setArrayMin(int arrayMin) {

        this.arrayMin = arrayMin;
        setArrayMinIsSet(true);
    }


    /**
     * Sets whether the array minimum is set.
     * 
     * @param isSet
     *            true if the array minimum is set.
     */
    public void setArrayMinIsSet(boolean isSet) {

        this.p_arraymin_isset = isSet;
    }

    /**
     * Sets the boolean value.
     * 
     * @param booleanVal
     *            The boolean value.
     */
    public void setBooleanValue(boolean booleanVal) {

        this.booleanVal = booleanVal;
        // Any value setter marks the property as non-default, even when the new value equals the
        // default.
        setValueIsDefault(false);
    }

    /**
     * Sets the default boolean value.
     * 
     * @param defaultBooleanVal
     *            The default boolean value.
     */
    public void setDefaultBooleanValue(boolean defaultBooleanVal) {

        this.defaultBooleanVal = defaultBooleanVal;
        // Setting a default marks the default as set. It leaves valueIsDefault alone, so a
        // property already holding its own value keeps returning that value.
        setDefaultIsSet(true);
    }

    /**
     * Sets the default enum value.
     * 
     * @param defaultEnumVal
     *            The default enum value.
     */
    public void setDefaultEnumValue(String defaultEnumVal) {

        this.defaultEnumVal = defaultEnumVal;
        setDefaultIsSet(true);
    }
    
    /**
     * Sets the default integer value.
     */
    public void setDefaultIntValue(int defaultIntVal) {
    	this.defaultIntVal = defaultIntVal;

    	setDefaultIsSet(true);
    }
    
    /**
     * Sets whether the default is set.
     * 
     * @param isSet
     *            true if the default is set.
     */
    public void setDefaultIsSet(boolean isSet) {

        this.p_default_isset = isSet;
    }

    /**
     * Sets the default string array value.
     * 
     * @param defaultStringArrayVal
     *            The default string array value.
     */
    public void setDefaultStringArrayValue(Vector defaultStringArrayVal) {

        // The Vector is stored by reference. Passing null stores null and still marks the default
        // as set.
        this.defaultStringArrayVal = defaultStringArrayVal;
        setDefaultIsSet(true);
    }
    
    /**
     * Sets the default String value.
     */
    public void setDefaultStringValue(String defaultStringVal) {
	 	this.defaultStringVal = defaultStringVal;
	    setDefaultIsSet(true);
	}


    /**
     * Sets the default unsigned int array value.
     * 
     * @param defaultUintArrayVal
     *            The default unsigned int array value.
     */
    public void setDefaultUintArrayValue(Vector defaultUintArrayVal) {

        this.defaultUintArrayVal = defaultUintArrayVal;
        setDefaultIsSet(true);
    }
    
    /**
     * Sets the default unsigned integer value.
     * 
     * @param defaultUintVal
     *            The default unsigned integer value.
     */
    public void setDefaultUintValue(int defaultUintVal) {

        this.defaultUintVal = defaultUintVal;
        setDefaultIsSet(true);
    }
    
    /**
     * Sets the SCMProperty description.
     * 
     * @param description
     *            The SCMProperty description.
     */
    public void setDescription(String description) {

        this.description = description;
    }

    /**
     * Sets the the possible enum values.
     * 
     * @param enumSet
     *            The possible enum values.
     */
    public void setEnumSet(Vector enumSet) {

        // The Vector is stored by reference; later changes the caller makes to it are seen by this
        // property.
        this.enumSet = enumSet;
    }

    /**
     * Sets the enum value.
     * 
     * @param enumVal
     *            The enum value.
     */
    public void setEnumValue(String enumVal) {

        this.enumVal = enumVal;
        setValueIsDefault(false);
    }

    /**
     * Sets if this is a extension property
     * 
     * @param extensionProperty
     *            should be true if this is a extension property
     */
    public void setExtensionProperty(boolean extensionProperty) {

        this.extensionProperty = extensionProperty;
    }
    
    /**
     * Sets the integer value.
     */
    public void setIntValue(int intVal) {
    	this.intVal = intVal;
	    setValueIsDefault(false);
	}

    /**
     * Sets the maximum.
     * 
     * @param max
     *            The maximum.
     */
    public void setMax(int max) {

        this.max = max;
        setMaxIsSet(true);
    }


    /**
     * Sets whether the maximum is set.
     * 
     * @param isSet
     *            true if the maximum is set.
     */
    public void setMaxIsSet(boolean isSet) {

        this.p_max_isset = isSet;
    }

    /**
     * Set the minimum.
     * 
     * @param min
     *            The minimum.
     */
    public void setMin(int min) {

        this.min = min;
        setMinIsSet(true);
    }

    /**
     * Sets whether the minimum is set.
     * 
     * @param isSet
     *            true if the minimum is set.
     */
    public void setMinIsSet(boolean isSet) {

        this.p_min_isset = isSet;
    }

    /**
     * Set the name.
     * 
     * @param name
     *            The name.
     */
    public void setName(String name) {

        this.name = name;
    }

    /**
     * Sets the property type.
     * 
     * @see SCMProperty#TYPE_UNKNOWN
     * @see SCMProperty#TYPE_STRING
     * @see SCMProperty#TYPE_INT
     * @see SCMProperty#TYPE_BOOLEAN
     * @see SCMProperty#TYPE_ENUM
     * @see SCMProperty#TYPE_STRINGARRAY
     * @see SCMProperty#TYPE_UINTARRAY
     * @see SCMProperty#TYPE_UINT
     * 
     * @param propertyType
     *            The property type.
     */
    public void setPropertyType(int propertyType) {

        this.propertyType = propertyType;

        // Boolean properties use the TRUE/FALSE enum set.
        if (this.propertyType == TYPE_BOOLEAN) {
            // Every boolean property shares this single static Vector. Changing the Vector
            // returned by getEnumSet on one boolean property changes it for all of them. Switching
            // a property away from TYPE_BOOLEAN does not remove this set.
            setEnumSet(booleanEnumSet);
        }
    }

    /**
     * Sets a string array value.
     * 
     * @param v
     *            The string array value.
     */
    public void setStringArrayValue(Vector v) {

        // The Vector is stored by reference, not copied.
        this.stringArrayVal = v;
        setValueIsDefault(false);
    }

    /**
     * Sets the String value.
     */
    public void setStringValue(String s) {

        stringVal = s;
        setValueIsDefault(false);
    }
    
    /**
     * Set the tunable.
     * 
     * @param tunable
     *            The tunable.
     */
    public void setTunable(int tunable) {

        this.tunable = tunable;
    }

    /**
     * Sets a uint array value.
     * 
     * @param v
     *            The value.
     */
    public void setUintArrayValue(Vector v) {

        uintArrayVal = v;
        setValueIsDefault(false);
    }

    /**
     * Sets the Uint value.
     */
    public void setUintValue(int i) {
    
        uintVal = i;
        setValueIsDefault(false);
    }
    
    /**
     * Sets a flag to denote if the current value of this object is the default
     * value.
     * 
     * @param isDefault
     *            true if the current value is the default value;
     *            otherwise, false.
     */
    public void setValueIsDefault(boolean isDefault) {

        valueIsDefault = isDefault;
    }

    /**
     * Return a string representation of this SCMProperty.
     * 
     * @return A string representation of this SCMProperty.
     */
    public String toString() {

        String s = "Name: " + getName();
        s = s + " | id: " + id;
        s = s + " | Description: " + getDescription();
        s = s + " | extension: " + isExtensionProperty();
        s = s + " | Tunable: " + getTunable();
        s = s + " | PropertyType: " + getPropertyTypeString();
        // Builds the text from getValueAsString, so an array property shows its quoted,
        // comma-joined form here.
        s = s + " | Value: " + getValueAsString();
        s = s + " | isDefaultValue: " + valueIsDefault;
        s = s + " | min: " + getMin();
        s = s + " | max: " + getMax();
        s = s + " | arrayMin: " + getArrayMin();
        s = s + " | arrayMax: " + getArrayMax();
        return s;
    }

    /**
     * Given the SCM string representation of a tunable type return the
     * corresponding integer value.
     * 
     * @param s
     *            A string - should correspond to one of the strings in RGMCONST
     *            (TUNE_NONE, TUNE_ANYTIME, TUNE_AT_CREATION,
     *            TUNE_WHEN_DISABLED).
     * @return The corresponding integer value of tunable type.
     */
    public static int tunableFromString(String s) {

        if (s == null) {
            return TUNE_UNKNOWN;
        }

        // Names are compared without regard to case. Null or any unmatched name yields
        // TUNE_UNKNOWN.
        if (s.equalsIgnoreCase(RGMCONST.TUNE_NONE)) {
            return TUNE_NONE;
        }

        if (s.equalsIgnoreCase(RGMCONST.TUNE_AT_CREATION)) {
            return TUNE_AT_CREATION;
        }

        if (s.equalsIgnoreCase(RGMCONST.TUNE_ANYTIME)) {
            return TUNE_ANYTIME;
        }

        if (s.equalsIgnoreCase(RGMCONST.TUNE_WHEN_DISABLED)) {
            return TUNE_WHEN_DISABLED;
        }
        return TUNE_UNKNOWN;
    }

}
