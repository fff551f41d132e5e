package dalrimex.games.spacebounce;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
