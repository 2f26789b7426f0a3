/*
 * Checks UISliderButtonKTModule through a Host. Each full drag of the SliderView reports end, and
 * a second open is refused until close. hide and show toggle visibility, and test adds a slider
 * without an open.
 */
package com.dorrobex.uisliderbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorrobex.example.Host;
import com.dorrobex.uisliderbutton.widget.SliderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UISliderButtonKTModuleTest {

    private Host host;
    private UISliderButtonKTModule module;

    @Before
    public void setUp() {
        host = new Host();
        module = new UISliderButtonKTModule(host.webView);
    }

    private void open() {
        module.jsmethod_open(host.call("open", "{rect:{x:10,y:10,w:300,h:50},text:'slide',styles:{backgroud:'#ffffff'}}"));
        host.idle();
    }

    @Test
    public void everyDragToTheEndReportsEndAndAShortOneNothing() throws Exception {
        open();
        View slider = host.webView.getWindow().getChildAt(0);
        assertTrue(slider instanceof SliderView);
        assertEquals(300, slider.getWidth());
        // At 300 by 50 the thumb travels 250; from grab 25, a drag to 400 asks for 150% and clamps
        // to 100, the end, giving one reply each time.
        host.drag(slider, 25, 400, 25);
        host.drag(slider, 25, 400, 25);
        assertEquals(2, host.replies.size());
        assertEquals("end", host.last().getString("state"));
        // 25 to 200 peaks at 70 (175/250), so no reply; 200 to 400 starts right of the 50-wide
        // thumb, so the press is refused and nothing moves.
        host.drag(slider, 25, 200, 25);
        host.drag(slider, 200, 400, 25);
        assertEquals(2, host.replies.size());
    }

    @Test
    public void aSecondOpenIsRefusedUntilClose() throws Exception {
        open();
        // Refused: status false, error open already, and the window still holds one view.
        open();
        assertFalse(host.last().getBoolean("status"));
        assertEquals("open already", host.errors.get(0).getString("msg"));
        assertEquals(1, host.webView.getWindow().getChildCount());
        module.jsmethod_close(host.call("close", "{}"));
        assertEquals(0, host.webView.getWindow().getChildCount());
        open();
        assertEquals(1, host.webView.getWindow().getChildCount());
    }

    @Test
    public void hideAndShowTheOpenSlider() {
        open();
        View slider = host.webView.getWindow().getChildAt(0);
        module.jsmethod_hide(host.call("hide", "{}"));
        assertEquals(View.INVISIBLE, slider.getVisibility());
        module.jsmethod_show(host.call("show", "{}"));
        assertEquals(View.VISIBLE, slider.getVisibility());
    }

    @Test
    public void testPutsAFixedSliderInTheWindow() throws Exception {
        // No open first; the slider takes width 300 from its layout params and height 50.
        module.jsmethod_test(host.call("test", "{}"));
        host.idle();
        assertTrue(host.last().getBoolean("status"));
        View slider = host.webView.getWindow().getChildAt(0);
        assertEquals(300, slider.getLayoutParams().width);
        assertEquals(50, slider.getHeight());
    }
}
