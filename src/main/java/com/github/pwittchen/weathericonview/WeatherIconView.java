/*
 * A TextView that shows weather icons by drawing its text in a font loaded from the app assets.
 * Icon text, size and color come from XML attributes, read once during construction, or from the
 * public setters, which pass straight through to the matching TextView setters. The constructors
 * that take attributes apply them before installing the typeface, and both steps are skipped in
 * the layout editor preview.
 */
package com.github.pwittchen.weathericonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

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

  /**
   * Set only by initTypeface and kept so the loaded font stays referenced; it stays null in edit
   * mode.
   */
  private Typeface typeface;

  /**
   * Without an AttributeSet no attributes are read, so size and color keep the TextView defaults.
   */
  public WeatherIconView(Context context) {
    super(context);
    initTypeface(context);
  }

  public WeatherIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
    initTypeface(context);
  }

  public WeatherIconView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
    initTypeface(context);
  }

  public void setIconResource(String icon) {
    setText(icon);
  }

  public void setIconSize(int size) {
    // The int widens to float, and TextView reads it as scaled pixels (sp).
    setTextSize(size);
  }

  public void setIconColor(int color) {
    setTextColor(color);
  }

  private void initTypeface(Context context) {
    // Asset fonts are not loaded in the editor preview, so the default typeface is shown there.
    if (isInEditMode()) {
      return;
    }
    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
    setTypeface(typeface);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    if (isInEditMode()) {
      return;
    }
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.WeatherIconView);
    setIconResource(typedArray);
    setIconSize(typedArray);
    setIconColor(typedArray);
    // Recycle only after all three reads, because the TypedArray goes back to a shared pool.
    typedArray.recycle();
  }

  private void setIconResource(TypedArray typedArray) {
    String iconResource =
        typedArray.getString(R.styleable.WeatherIconView_weatherIconResource);
    // A missing or empty attribute leaves whatever text the superclass already set, such as
    // android:text.
    if (iconResource == null || iconResource.isEmpty()) {
      return;
    }
    setText(iconResource);
  }

  private void setIconSize(TypedArray typedArray) {
    // When the attribute is absent the size is 100 sp. Because this runs after super, it overrides
    // any android:textSize.
    int iconSize = typedArray.getInt(R.styleable.WeatherIconView_weatherIconSize, 100);
    setTextSize(iconSize);
  }

  private void setIconColor(TypedArray typedArray) {
    // When the attribute is absent the color is black, which overrides any android:textColor.
    int iconColor =
        typedArray.getColor(R.styleable.WeatherIconView_weatherIconColor, Color.BLACK);
    setTextColor(iconColor);
  }
}
