/*
 * Translates integer codes and strings into Yoga layout enums and values. Each *FromInt method is
 * a fixed switch table in which any unlisted code falls to a default. The default is usually the
 * code-0 value, but it is RELATIVE for position type and COLUMN for flex direction. The tables are
 * independent, so the same number can mean different things: 4 is STRETCH for align-self and
 * align-items but SPACE_AROUND for align-content. positionTypeToInt inverts positionTypeFromInt.
 */
package com.dorrobex.yoga.convert;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

@SuppressWarnings("ALL")
public class YogaConverter {

    /**
     * Keeps only the numeric part of YogaValue.parse, so the unit is lost and a percentage string
     * yields the same number as a point value; parseYogaValue keeps both.
     */
    public static float parseValue(String value){
        return YogaValue.parse(value).value;
    }


    public static YogaValue parseYogaValue(String value){
        return YogaValue.parse(value);
    }

    /**
     * Unknown codes, e.g. 7 or -1, give NO_WRAP.
     */
    public static YogaWrap wrapFromInt(int wrap) {
        switch (wrap) {
            case 0:
            default:
                return YogaWrap.NO_WRAP;
            case 1:
                return YogaWrap.WRAP;
            case 2:
                return YogaWrap.WRAP_REVERSE;

        }
    }

    /**
     * Codes 0 to 7 map to single edges or axes; anything else, including 8 or -1, selects ALL.
     */
    public static YogaEdge edgeFromInt(int edge) {
        switch (edge) {
            case 0:
                return YogaEdge.LEFT;
            case 1:
                return YogaEdge.TOP;
            case 2:
                return YogaEdge.RIGHT;
            case 3:
                return YogaEdge.BOTTOM;
            case 4:
                return YogaEdge.START;
            case 5:
                return YogaEdge.END;
            case 6:
                return YogaEdge.HORIZONTAL;
            case 7:
                return YogaEdge.VERTICAL;
            default:
                return YogaEdge.ALL;
        }
    }

    /**
     * Unlike alignItemsFromInt, AUTO is -1 here and code 3 has no case, so 3 (BASELINE in
     * alignItemsFromInt) falls to FLEX_START.
     */
    public static final YogaAlign alignSelfFromInt(int align) {
        switch (align) {
            case -1:
                return YogaAlign.AUTO;
            case 0:
            default:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 4:
                return YogaAlign.STRETCH;
        }
    }


    /**
     * Codes 0 to 5 map in order, with AUTO as code 5; others give FLEX_START.
     */
    public static YogaAlign alignItemsFromInt(int align) {
        switch (align) {
            case 0:
            default:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.BASELINE;
            case 4:
                return YogaAlign.STRETCH;
            case 5:
                return YogaAlign.AUTO;
        }
    }


    /**
     * Codes 0 to 5 cover the justify values; any other code gives FLEX_START.
     */
    public static YogaJustify justifyFromInt(int justify) {
        switch (justify) {
            case 0:
            default:
                return YogaJustify.FLEX_START;
            case 1:
                return YogaJustify.FLEX_END;
            case 2:
                return YogaJustify.CENTER;
            case 3:
                return YogaJustify.SPACE_BETWEEN;
            case 4:
                return YogaJustify.SPACE_AROUND;
            case 5:
                return YogaJustify.SPACE_EVENLY;
        }
    }

    /**
     * Every path, including default, assigns alContent before the return, so it is definitely
     * assigned; case 6 comes last and needs no break.
     */
    public static YogaAlign alignContentFromInt(int alignContent) {
        YogaAlign alContent;
        switch (alignContent) {
            case 0:
            default:
                alContent = YogaAlign.FLEX_START;
                break;
            case 1:
                alContent = YogaAlign.FLEX_END;
                break;
            case 2:
                alContent = YogaAlign.CENTER;
                break;
            case 3:
                alContent = YogaAlign.SPACE_BETWEEN;
                break;
            case 4:
                alContent = YogaAlign.SPACE_AROUND;
                break;
            case 5:
                alContent = YogaAlign.STRETCH;
                break;
            case 6:
                alContent = YogaAlign.AUTO;
        }

        return alContent;
    }

    /**
     * Unknown codes give VISIBLE.
     */
    public static final YogaOverflow overflowFromInt(int overflow) {
        switch (overflow) {
            case 0:
            default:
                return YogaOverflow.VISIBLE;
            case 1:
                return YogaOverflow.HIDDEN;
            case 2:
                return YogaOverflow.SCROLL;
        }
    }


    /**
     * Only code 1 hides the node; every other code gives FLEX.
     */
    public static final YogaDisplay displayFromInt(int display) {
        switch (display) {
            case 0:
            default:
                return YogaDisplay.FLEX;
            case 1:
                return YogaDisplay.NONE;
        }
    }


    /**
     * Code 1 and any unknown code give RELATIVE, not the code-0 value.
     */
    public static final YogaPositionType positionTypeFromInt(int type) {
        switch (type) {
            case 0:
                return YogaPositionType.STATIC;
            case 1:
            default:
                return YogaPositionType.RELATIVE;
            case 2:
                return YogaPositionType.ABSOLUTE;
        }
    }

    /**
     * A round trip through positionTypeFromInt keeps 0, 1 and 2 and turns any other code into 1.
     */
    public static final int positionTypeToInt(YogaPositionType type) {
        switch (type) {
            case STATIC:
                return 0;
            case RELATIVE:
            default:
                return 1;
            case ABSOLUTE:
                return 2;
        }
    }


    /**
     * The default is COLUMN (code 2), so an unknown code such as 9 lays out as a column.
     */
    public static YogaFlexDirection flexDirectionFromInt(int flexDirection) {
        switch (flexDirection) {
            case 0:
                return YogaFlexDirection.ROW;
            case 1:
                return YogaFlexDirection.ROW_REVERSE;
            case 2:
            default:
                return YogaFlexDirection.COLUMN;
            case 3:
                return YogaFlexDirection.COLUMN_REVERSE;
        }
    }


}
