/*
 * These Robolectric tests build a FlowLayout from attributes and give it children that are all 20
 * px tall. Each test measures it at an exact width with a height of at most 500 px, lays it out at
 * its measured size, and checks where the children end up and how tall the layout measured. The
 * widths are picked so that a line fills up exactly, overflows, or is cut short by forceNewLine.
 */
package com.telnetro.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import com.telnetro.chattable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FlowLayout lays its children out in lines with its spacings, and its line rules. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** A FlowLayout with 10 px between children and 4 px between lines, as the app's layouts set them. */
    private static FlowLayout flow(String gravity, String maxLines) {
        // The spacings are given in px, which Android does not scale by screen density, so the
        // expected positions are plain pixel sums.
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.elementSpacing, "10px").addAttribute(R.attr.lineSpacing, "4px");
        // A null argument leaves the attribute unset, so FlowLayout falls back to its own default.
        if (gravity != null) {
            attrs.addAttribute(android.R.attr.gravity, gravity);
        }
        if (maxLines != null) {
            attrs.addAttribute(android.R.attr.maxLines, maxLines);
        }
        return new FlowLayout(RuntimeEnvironment.getApplication(), attrs.build());
    }

    private static View child(FlowLayout flow, int width, boolean breakLine) {
        View view = new View(flow.getContext());
        // Each line is 20 px tall, so with the 4 px line spacing every new line starts 24 px below
        // the one before.
        FlowLayoutParams params = new FlowLayoutParams(width, 20);
        params.forceNewLine = breakLine;
        flow.addView(view, params);
        return view;
    }

    private static void layout(FlowLayout flow, int width) {
        // EXACTLY fixes the line length at the given width, while AT_MOST leaves the height to the
        // content.
        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    private static void assertAt(View view, int left, int top) {
        // Both coordinates go into one string, so a failure shows the whole position at once.
        assertEquals(left + "," + top, view.getLeft() + "," + view.getTop());
    }

    @Test
    public void laysChildrenOutInLinesWithItsSpacings() {
        FlowLayout flow = flow(null, null);
        View a = child(flow, 40, false), b = child(flow, 40, false), c = child(flow, 40, false);
        layout(flow, 100);
        assertAt(a, 0, 0);
        assertAt(b, 50, 0);
        // The first line holds 40 + 10 + 40 = 90 px, and c would need 140, so c wraps to y = 24
        // and the height is 20 + 4 + 20 = 44.
        assertAt(c, 0, 24);
        assertEquals(44, flow.getMeasuredHeight());
    }

    @Test
    public void aLineBreaksWhereTheChildAndItsSpacingNoLongerFitOrWhereBreakLineAsks() {
        FlowLayout flow = flow(null, null);
        View a = child(flow, 45, false), b = child(flow, 45, false);
        View c = child(flow, 30, false), d = child(flow, 30, false), e = child(flow, 30, false);
        View f = child(flow, 10, true);
        layout(flow, 100);
        assertAt(a, 0, 0);
        assertAt(b, 55, 0); // 45 + 10 + 45 fills the 100 px exactly
        assertAt(c, 0, 24);
        assertAt(d, 40, 24);
        assertAt(e, 0, 48); // 30 + 10 + 30 + 10 + 30 would need 110 px
        assertAt(f, 0, 72); // breakLine, though it would fit
        // Four lines give 3 × 24 + 20 = 92 px.
        assertEquals(92, flow.getMeasuredHeight());
    }

    @Test
    public void maxLinesLimitsTheHeightGravityCentersEachLineAndGoneChildrenTakeNoPlace() {
        FlowLayout flow = flow("center_horizontal", "1");
        View a = child(flow, 40, false);
        child(flow, 90, false).setVisibility(View.GONE);
        View b = child(flow, 40, false), c = child(flow, 40, false);
        layout(flow, 100);
        assertAt(a, 5, 0); // the line is 90 px long, so it moves by half of the 10 left
        assertAt(b, 55, 0);
        // c still wraps, centred as (100 − 40) / 2 = 30, while maxLines 1 keeps the measured
        // height at one line.
        assertAt(c, 30, 24);
        assertEquals(20, flow.getMeasuredHeight());
    }

    @Test
    public void sideGravityKeepsLinesAtTheirStartAndAGoneFirstChildChangesNothing() {
        FlowLayout flow = flow("left", "1");
        child(flow, 90, false).setVisibility(View.GONE);
        View a = child(flow, 40, false), b = child(flow, 40, false), c = child(flow, 40, false);
        layout(flow, 100);
        assertAt(a, 0, 0);
        assertAt(b, 50, 0);
        assertAt(c, 0, 24);
        assertEquals(20, flow.getMeasuredHeight());
    }
}
