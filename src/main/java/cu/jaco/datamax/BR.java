package cu.jaco.datamax;

/**
 * The ids of the layouts' binding variables. Each keeps the number that the bindings pass to
 * setVariable and notifyPropertyChanged; 0 stands for all of them.
 */
public class BR {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int subtitle = 2;

  public static final int neutralText = 3;

  public static final int refreshing = 4;

  public static final int item = 5;

  public static final int textColor = 6;

  public static final int text = 7;

  public static final int diaryEntries = 8;

  public static final int packageInfo = 9;

  public static final int networkSettings = 10;

  public static final int comparisonInfo = 11;

  public static final int backgroundColor = 12;

  public static final int model = 13;

  public static final int theme = 14;

  public static final int hint = 15;

  public static final int label = 16;

  public static final int recommended = 17;

  public static final int viewModel = 18;
}
