package com.dravitor.gruzer.gaugelibrary;

/**
 * Stand-in for the gauge library's Range, which no registry serves: a span of values from one
 * number to another, drawn by HalfGauge in its colour.
 */
public class Range {
    int color;
    double from;
    double to;

    public void setColor(int color) {
        this.color = color;
    }

    public void setFrom(double from) {
        this.from = from;
    }

    public void setTo(double to) {
        this.to = to;
    }
}
