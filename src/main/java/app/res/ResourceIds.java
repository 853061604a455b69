/*
 * Holds public, non-final int resource identifiers grouped into nested classes by kind, plus
 * styleable int arrays with matching index fields. Nothing here runs logic: callers only read
 * these statics. None is final, so any code can reassign one, and every later reader sees the new
 * value. Each styleable index field is meant to be read together with the array it points into.
 */
package app.res;

/** Resource identifiers. */
public final class ResourceIds {

  /**
   * Several of these ids reappear inside the StyleableIds arrays: value1 is array1[3], value2 is
   * array3[5], and value3 through value8 make up array2[0..5].
   */
  public static final class AttrIds {
    public static int value1 = 2130903095;
    public static int value2 = 2130903591;
    public static int value3 = 2130903593;
    public static int value4 = 2130903594;
    public static int value5 = 2130903595;
    public static int value6 = 2130903596;
    public static int value7 = 2130903597;
    public static int value8 = 2130903598;
    public static int value9 = 2130903600;
    public static int value10 = 2130903601;
    public static int value11 = 2130903602;
    public static int value12 = 2130904397;
  }

  public static final class ColorIds {
    public static int value1 = 2131034910;
    public static int value2 = 2131034911;
    public static int value3 = 2131034923;
    public static int value4 = 2131034925;
  }

  /**
   * Two runs of consecutive values: value1 to value7 step by one, and value8 to value22 step by
   * one after a jump.
   */
  public static final class DimenIds {
    public static int value1 = 2131099736;
    public static int value2 = 2131099737;
    public static int value3 = 2131099738;
    public static int value4 = 2131099739;
    public static int value5 = 2131099740;
    public static int value6 = 2131099741;
    public static int value7 = 2131099742;
    public static int value8 = 2131100516;
    public static int value9 = 2131100517;
    public static int value10 = 2131100518;
    public static int value11 = 2131100519;
    public static int value12 = 2131100520;
    public static int value13 = 2131100521;
    public static int value14 = 2131100522;
    public static int value15 = 2131100523;
    public static int value16 = 2131100524;
    public static int value17 = 2131100525;
    public static int value18 = 2131100526;
    public static int value19 = 2131100527;
    public static int value20 = 2131100528;
    public static int value21 = 2131100529;
    public static int value22 = 2131100530;
  }

  /**
   * The values step by one except between value8 and value9, where one value is skipped.
   */
  public static final class DrawableIds {
    public static int value1 = 2131165675;
    public static int value2 = 2131165676;
    public static int value3 = 2131165677;
    public static int value4 = 2131165678;
    public static int value5 = 2131165679;
    public static int value6 = 2131165680;
    public static int value7 = 2131165681;
    public static int value8 = 2131165682;
    public static int value9 = 2131165684;
    public static int value10 = 2131165685;
    public static int value11 = 2131165686;
    public static int value12 = 2131165687;
  }

  /**
   * Declaration order does not follow the numbering: value27 and value28 are declared first, yet
   * they hold the two largest ids in this class.
   */
  public static final class ViewIds {
    public static int value27 = 2131231616;
    public static int value28 = 2131231618;
    public static int value1 = 2131230784;
    public static int value2 = 2131230786;
    public static int value3 = 2131230787;
    public static int value4 = 2131230793;
    public static int value5 = 2131230794;
    public static int value6 = 2131230830;
    public static int value7 = 2131230855;
    public static int value8 = 2131230901;
    public static int value9 = 2131231081;
    public static int value10 = 2131231130;
    public static int value11 = 2131231135;
    public static int value12 = 2131231152;
    public static int value13 = 2131231164;
    public static int value14 = 2131231188;
    public static int value15 = 2131231189;
    public static int value16 = 2131231304;
    public static int value17 = 2131231307;
    public static int value18 = 2131231308;
    public static int value19 = 2131231309;
    public static int value20 = 2131231445;
    public static int value21 = 2131231446;
    public static int value22 = 2131231589;
    public static int value23 = 2131231590;
    public static int value24 = 2131231591;
    public static int value25 = 2131231596;
    public static int value26 = 2131231597;
  }

  public static final class IntegerIds {
    public static int value1 = 2131296328;
  }

  public static final class LayoutIds {
    public static int value1 = 2131427541;
    public static int value2 = 2131427542;
    public static int value3 = 2131427543;
    public static int value4 = 2131427544;
    public static int value5 = 2131427545;
    public static int value6 = 2131427546;
  }

  public static final class StringIds {
    public static int value1 = 2131886644;
  }

  /**
   * Two consecutive runs: value1 to value5, then value6 and value7 after a jump.
   */
  public static final class StyleIds {
    public static int value1 = 2131952138;
    public static int value2 = 2131952139;
    public static int value3 = 2131952140;
    public static int value4 = 2131952141;
    public static int value5 = 2131952142;
    public static int value6 = 2131952512;
    public static int value7 = 2131952513;
  }

  /**
   * value1-value5 index into array1, value6-value12 into array2, value13-value22 into array3,
   * value23-value34 into array4, value35-value36 into array5.
   */
  public static final class StyleableIds {
    /**
     * Fields without an initializer default to 0, so value23, value35, value1, value6 and value13
     * each select the first slot of their array.
     */
    public static int value23;
    public static int value24 = 1;
    public static int value25 = 2;
    public static int value26 = 3;
    public static int value27 = 4;
    public static int value28 = 5;
    public static int value29 = 6;
    public static int value30 = 7;
    public static int value31 = 8;
    public static int value32 = 9;
    public static int value33 = 10;
    public static int value34 = 11;
    public static int value35;
    public static int value36 = 1;
    public static int value1;
    public static int value2 = 1;
    public static int value3 = 2;
    public static int value4 = 3;
    public static int value5 = 4;
    public static int value6;
    public static int value7 = 1;
    public static int value8 = 2;
    public static int value9 = 3;
    public static int value10 = 4;
    public static int value11 = 5;
    public static int value12 = 6;
    public static int value13;
    public static int value14 = 1;
    public static int value15 = 2;
    public static int value16 = 3;
    public static int value17 = 4;
    public static int value18 = 5;
    public static int value19 = 6;
    public static int value20 = 7;
    public static int value21 = 8;
    public static int value22 = 9;
    /**
     * array1 and array5 both begin with 16843173, so value1 and value35, both 0, read the same id
     * from different arrays.
     */
    public static int[] array1 = {16843173, 16843551, 16844359, 2130903095, 2130903706};
    /**
     * Holds AttrIds.value3 through value8 in order, followed by 2130903599, which no AttrIds field
     * carries; value12 = 6 selects that last entry.
     */
    public static int[] array2 = {2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599};
    /**
     * Worked example: value18 = 5 reads array3[5] = 2130903591, the same as AttrIds.value2;
     * positions 6 to 9 equal AttrIds value9 to value12.
     */
    public static int[] array3 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903591, 2130903600, 2130903601,
        2130903602, 2130904397};
    /**
     * Twelve entries, matching value23 to value34 at positions 0 to 11; an index above 11 would
     * throw ArrayIndexOutOfBoundsException on read.
     */
    public static int[] array4 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051};
    public static int[] array5 = {16843173, 16844052};
  }
}
