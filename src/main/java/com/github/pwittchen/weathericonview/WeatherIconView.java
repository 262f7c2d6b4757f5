package com.github.pwittchen.weathericonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.pwittchen.weathericonview.a.a_2;

/**
 * <p/>
 * WeatherIconView - TextView showing weather icons from the bundled weather icon font.
 * <p/>
 * Available WeatherIconView attributes:
 * <p/>
 * weatherIconResource - text representing weather icon
 * <p/>
 * weatherIconSize - size of weather icon
 * <p/>
 * weatherIconColor - color of weather icon
 * <p/>
 */
@SuppressWarnings("unused")
public class WeatherIconView extends TextView {

  private Typeface a;

  public WeatherIconView(Context context) {
    super(context);
    a(context);
  }

  /**
   * Attributes are applied before the font. The one-argument constructor applies no attributes.
   */
  public WeatherIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    a(context, attrs);
    a(context);
  }

  public WeatherIconView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    a(context, attrs);
    a(context);
  }

  public void setIconResource(String icon) {
    setText(icon);
  }

  /**
   * setTextSize takes scaled sp units.
   */
  public void setIconSize(int size) {
    setTextSize(size);
  }

  public void setIconColor(int color) {
    setTextColor(color);
  }

  private void a(Context context) {
    // In the layout editor the asset font is not loaded and the default typeface stays.
    if (isInEditMode()) {
      return;
    }
    // The font file must exist at this asset path. It is loaded again for every view instance.
    a = Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
    setTypeface(a);
  }

  private void a(Context context, AttributeSet attrs) {
    if (isInEditMode()) {
      return;
    }
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, a_2.a_3.WeatherIconView);
    a(typedArray);
    b(typedArray);
    c(typedArray);
    // Recycle only after all three attributes are read.
    typedArray.recycle();
  }

  private void a(TypedArray typedArray) {
    String iconResource =
        typedArray.getString(a_2.a_3.WeatherIconView_weatherIconResource);
    // A missing or empty attribute leaves the current text unchanged.
    if (iconResource == null || iconResource.isEmpty()) {
      return;
    }
    setText(iconResource);
  }

  private void b(TypedArray typedArray) {
    // Defaults to 100 sp when the attribute is absent.
    int iconSize = typedArray.getInt(a_2.a_3.WeatherIconView_weatherIconSize, 100);
    setTextSize(iconSize);
  }

  private void c(TypedArray typedArray) {
    int iconColor =
        typedArray.getColor(a_2.a_3.WeatherIconView_weatherIconColor, Color.BLACK);
    setTextColor(iconColor);
  }
}
