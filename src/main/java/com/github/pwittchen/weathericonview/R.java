package com.github.pwittchen.weathericonview;

/**
 * Attribute ids of the WeatherIconView styleable.
 */
public final class R {

  public static final class styleable {

    public static final int[] WeatherIconView = new int[] {
        2130903519,
        2130903520,
        2130903521
    };

    /**
     * These are indices into WeatherIconView above and must follow its id order. For example,
     * color is read from index 0.
     */
    public static final int WeatherIconView_weatherIconColor = 0;
    public static final int WeatherIconView_weatherIconResource = 1;
    public static final int WeatherIconView_weatherIconSize = 2;
  }
}
