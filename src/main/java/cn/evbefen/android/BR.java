package cn.evbefen.android;

/**
 * Ids of the data-binding variables (what the databinding compiler generates): 0 stands for every
 * property at once; the ids match the bindings' setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int model = 2;
}
