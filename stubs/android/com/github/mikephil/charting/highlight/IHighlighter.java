// Stand-in for MPAndroidChart (com.github.mikephil.charting): IHighlighter, finds the value under a touch.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
