/*
 * Holds fourteen int constants named after layout terms. As static final primitives they are
 * copied at compile time into any class that reads them, so a changed value takes effect only
 * after those classes are recompiled.
 */
package unnamed;

/**
 * View id constants.
 */
public final class ViewIds {
  public static final int bottom = 2131296298;
  public static final int end = 2131296359;
  public static final int gone = 2131296374;
  public static final int invisible = 2131296395;
  public static final int left = 2131296408;
  public static final int packed = 2131296447;
  public static final int parent = 2131296449;
  public static final int percent = 2131296452;
  public static final int right = 2131296468;
  public static final int spread = 2131296506;
  public static final int spread_inside = 2131296507;
  public static final int start = 2131296512;
  public static final int top = 2131296537;
  public static final int wrap = 2131296599;
}
