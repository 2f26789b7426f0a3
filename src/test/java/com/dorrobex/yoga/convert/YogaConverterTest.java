/*
 * Pins YogaConverter's mappings from numeric codes and value strings to Yoga types. Besides named
 * codes, it checks what some other codes map to, and that alignSelf and alignItems read the same
 * number differently.
 */
package com.dorrobex.yoga.convert;

import static org.junit.Assert.assertEquals;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaWrap;

import org.junit.Test;

/**
 * No runner is needed: the conversions are checked without Robolectric.
 */
public class YogaConverterTest {

    @Test
    public void parsesValuesAndTheirUnits() {
        assertEquals(50f, YogaConverter.parseValue("50%"), 0f);
        // The unit comes from the text: % gives PERCENT, a bare number POINT, auto AUTO;
        // parseValue keeps just the number, 50 for 50%.
        assertEquals(YogaUnit.PERCENT, YogaConverter.parseYogaValue("50%").unit);
        assertEquals(YogaUnit.POINT, YogaConverter.parseYogaValue("12.5").unit);
        assertEquals(12.5f, YogaConverter.parseYogaValue("12.5").value, 0f);
        assertEquals(YogaUnit.AUTO, YogaConverter.parseYogaValue("auto").unit);
    }

    @Test
    public void mapsCodesAndFallsBackOnUnknownOnes() {
        // Each type is also checked at codes beyond its usual ones, e.g. wrap -1 gives NO_WRAP and
        // justify 6 FLEX_START, while alignContent gives AUTO for 6 and FLEX_START for 7.
        assertEquals(YogaWrap.WRAP_REVERSE, YogaConverter.wrapFromInt(2));
        assertEquals(YogaWrap.NO_WRAP, YogaConverter.wrapFromInt(-1));
        assertEquals(YogaEdge.VERTICAL, YogaConverter.edgeFromInt(7));
        assertEquals(YogaEdge.ALL, YogaConverter.edgeFromInt(8));
        assertEquals(YogaJustify.SPACE_EVENLY, YogaConverter.justifyFromInt(5));
        assertEquals(YogaJustify.FLEX_START, YogaConverter.justifyFromInt(6));
        assertEquals(YogaAlign.SPACE_BETWEEN, YogaConverter.alignContentFromInt(3));
        assertEquals(YogaAlign.AUTO, YogaConverter.alignContentFromInt(6));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.alignContentFromInt(7));
        assertEquals(YogaOverflow.SCROLL, YogaConverter.overflowFromInt(2));
        assertEquals(YogaOverflow.VISIBLE, YogaConverter.overflowFromInt(3));
        assertEquals(YogaDisplay.NONE, YogaConverter.displayFromInt(1));
        assertEquals(YogaDisplay.FLEX, YogaConverter.displayFromInt(2));
        assertEquals(YogaFlexDirection.ROW_REVERSE, YogaConverter.flexDirectionFromInt(1));
        assertEquals(YogaFlexDirection.COLUMN_REVERSE, YogaConverter.flexDirectionFromInt(3));
        assertEquals(YogaFlexDirection.COLUMN, YogaConverter.flexDirectionFromInt(4));
    }

    @Test
    public void alignSelfAndAlignItemsNumberDifferently() {
        // Same numbers, different results: 3 is FLEX_START for alignSelf but BASELINE for
        // alignItems, 5 is FLEX_START against AUTO, and -1 is AUTO against FLEX_START.
        assertEquals(YogaAlign.AUTO, YogaConverter.alignSelfFromInt(-1));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.alignSelfFromInt(3));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.alignSelfFromInt(5));
        assertEquals(YogaAlign.STRETCH, YogaConverter.alignSelfFromInt(4));
        assertEquals(YogaAlign.BASELINE, YogaConverter.alignItemsFromInt(3));
        assertEquals(YogaAlign.AUTO, YogaConverter.alignItemsFromInt(5));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.alignItemsFromInt(-1));
    }

    @Test
    public void positionTypeGoesBothWays() {
        // Codes 0 to 2 survive a round trip; 7 reads as RELATIVE and STATIC writes as 0.
        for (int code = 0; code <= 2; code++) {
            assertEquals(code, YogaConverter.positionTypeToInt(YogaConverter.positionTypeFromInt(code)));
        }
        assertEquals(YogaPositionType.ABSOLUTE, YogaConverter.positionTypeFromInt(2));
        assertEquals(YogaPositionType.RELATIVE, YogaConverter.positionTypeFromInt(7));
        assertEquals(0, YogaConverter.positionTypeToInt(YogaPositionType.STATIC));
    }
}
