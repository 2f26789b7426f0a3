/*
 * Checks SliderButtonModule through a Host. open places one bar in the window, sized from the
 * rect, and a drag reports only when the knob reaches the end. hide, show and close act on the
 * open bar, and an error comes once it is closed.
 */
package com.dorrobex.sliderbtn.zhaofei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorrobex.example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SliderButtonModuleTest {

    private Host host;
    private SliderButtonModule module;

    @Before
    public void setUp() {
        host = new Host();
        module = new SliderButtonModule(host.webView);
    }

    /**
     * Opens a 300 by 40 bar at 10,20, lets it lay out, and returns it as the window's first child.
     */
    private View open() {
        module.jsmethod_openSlideBtn(host.call("openSlideBtn",
                "{rect:{x:10,y:20,w:300,h:40},labelText:'滑动解锁',labelTextColor:'#333333',skateColor:'#eeeeee'}"));
        host.idle();
        return host.webView.getWindow().getChildAt(0);
    }

    @Test
    public void openPutsTheBarInTheWindow() throws Exception {
        View bar = open();
        assertTrue(host.last().getBoolean("status"));
        assertEquals(1, host.webView.getWindow().getChildCount());
        assertEquals(300, bar.getWidth());
        TextView label = bar.findViewById(com.galvetor.modulenavikeep.R.id.mainview_answer_1);
        assertEquals("滑动解锁", label.getText().toString());
        // The knob is square: as wide as the 40-high bar.
        assertEquals(40, bar.findViewById(com.galvetor.modulenavikeep.R.id.mainview_answer_1_button).getWidth());
    }

    /**
     * At xhdpi, two pixels per dp, the rect doubles: 300 wide becomes 600, 40 high becomes 80, and
     * y 20 gives a top of 40. Short hex #333 is read as 0xff333333.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void cssColoursAndTheRectInDp() throws Exception {
        module.jsmethod_openSlideBtn(host.call("openSlideBtn",
                "{rect:{x:10,y:20,w:300,h:40},labelTextColor:'#333',borderColor:'rgba(0,0,0,0.5)'}"));
        assertTrue(host.last().getBoolean("status"));
        // The bar is fetched before idle, so it is in the window as soon as the call returns; only
        // its size waits for layout.
        View bar = host.webView.getWindow().getChildAt(0);
        host.idle();
        TextView label = bar.findViewById(com.galvetor.modulenavikeep.R.id.mainview_answer_1);
        assertEquals(0xff333333, label.getCurrentTextColor());
        assertEquals(600, bar.getWidth());
        assertEquals(80, bar.getHeight());
        assertEquals(40, bar.getTop());
        assertEquals(80, bar.findViewById(com.galvetor.modulenavikeep.R.id.mainview_answer_1_button).getHeight());
    }

    @Test
    public void onlyADragToTheEndReportsSliderEnd() throws Exception {
        View bar = open();
        module.jsmethod_addEventListener(host.call("addEventListener", "{}"));
        int before = host.replies.size();
        // 10 to 150 starts on the knob but stops short of the end: no reply, and the knob is back
        // at 0.
        host.drag(bar, 10, 150, 20);
        assertEquals(before, host.replies.size());
        assertEquals(0, bar.findViewById(com.galvetor.modulenavikeep.R.id.mainview_answer_1_button).getTranslationX(), 0);
        // Starting at 200 misses the knob, so even a drag past the end is ignored.
        host.drag(bar, 200, 400, 20);
        assertEquals(before, host.replies.size());
        // From the knob past the end: exactly one reply, with evenType sliderEnd.
        host.drag(bar, 10, 400, 20);
        assertEquals(before + 1, host.replies.size());
        assertEquals("sliderEnd", host.last().getString("evenType"));
        assertTrue(host.last().getBoolean("status"));
    }

    @Test
    public void hideShowAndCloseTheOpenBarOnly() throws Exception {
        View bar = open();
        module.jsmethod_hideSlideBtn(host.call("hideSlideBtn", "{}"));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        module.jsmethod_showSlideBtn(host.call("showSlideBtn", "{}"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        module.jsmethod_closeSlideBtn(host.call("closeSlideBtn", "{}"));
        assertTrue(host.last().getBoolean("status"));
        assertEquals(0, host.webView.getWindow().getChildCount());
        assertTrue(host.errors.isEmpty());

        // After close, hide fails: status false, and the first error's msg names the missing open.
        module.jsmethod_hideSlideBtn(host.call("hideSlideBtn", "{}"));
        assertFalse(host.last().getBoolean("status"));
        assertEquals("openSlideBtn Interface is not executed", host.errors.get(0).getString("msg"));
    }
}
