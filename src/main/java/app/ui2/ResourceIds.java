/*
 * Holds attribute and view ids plus styleable arrays with index fields. value3 = 2 reads array1[2]
 * = 2130903421, equal to AttrIds.value2.
 */
package app.ui2;

/** Resource identifiers. */
public final class ResourceIds {

  public static final class AttrIds {
    public static int value1 = 2130903042;
    public static int value2 = 2130903421;
    public static int value3 = 2130903422;
    public static int value4 = 2130903611;
    public static int value5 = 2130903973;
    public static int value6 = 2130904247;
  }

  public static final class ViewIds {
    public static int value1 = 2131231283;
  }

  /** value1-value5 index into array1, value6 into array2, value7 into array3. */
  public static final class StyleableIds {
    public static int value1;

    public static int value2 = 1;

    public static int value3 = 2;

    public static int value4 = 3;

    public static int value5 = 4;

    /**
     * value6 and value7 default to 0, selecting the sole entry of array2 and array3; those entries
     * equal AttrIds.value5 and AttrIds.value4.
     */
    public static int value6;

    public static int value7;

    public static int[] array1 = {16842755, 2130903042, 2130903421, 2130903422, 2130904247};

    public static int[] array2 = {2130903973};

    public static int[] array3 = {2130903611};
  }
}
