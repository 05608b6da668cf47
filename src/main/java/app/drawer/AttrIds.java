/*
 * Holds three public constant int arrays of resource ids with one, seven and ten entries, for
 * other code to read.
 */
package app.drawer;

/** Attribute resource id arrays. */
public final class AttrIds {
  public static final int[] firstAttrIds = {2130968775};

  public static final int[] secondAttrIds = {2130968702, 2130968703, 2130968705, 2130968709, 2130968710, 2130968713, 2130968714};

  public static final int[] thirdAttrIds = {2130969410, 2130969411, 2130969412, 2130969413, 2130969415, 2130969419, 2130969420,
      2130969423, 2130969424, 2130969425};
}
