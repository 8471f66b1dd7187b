/*
 * A plain holder whose defaults give black text on white; TemplateView.setStyles reads both
 * fields.
 */
package ads;

import android.graphics.Color;

/**
 * The colours a TemplateView draws a native ad with: the background and the ad's texts.
 */
public class TemplateStyles {
    public int backgroundColor = Color.WHITE;
    public int textColor = Color.BLACK;
}
