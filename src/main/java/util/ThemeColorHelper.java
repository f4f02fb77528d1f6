package util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

/** Paints the theme preview's key caps and key labels. */
public class ThemeColorHelper {

    // Sets the comma and dot caps and colours one label ("#RRGGBB").
    public static void setDotKeyStyle(ImageView comma, int commaRes, ImageView dot, int dotRes, String color, TextView label) {
        comma.setImageResource(commaRes);
        dot.setImageResource(dotRes);
        label.setTextColor(Color.parseColor(color));
    }

    // Colours five labels, each with the colour given just before it.
    public static void setKeyStyle(String color1, TextView label1, String color2, TextView label2, String color3,
                                   TextView label3, String color4, TextView label4, String color5, TextView label5) {
        label1.setTextColor(Color.parseColor(color1));
        label2.setTextColor(Color.parseColor(color2));
        label3.setTextColor(Color.parseColor(color3));
        label4.setTextColor(Color.parseColor(color4));
        label5.setTextColor(Color.parseColor(color5));
    }
}
