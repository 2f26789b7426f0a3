/*
 * Runs each module the way a page script would and prints what comes back, asserting nothing. Each
 * test builds a module on the host's web view and sends calls with JSON params through host.call.
 * It then plays whatever the call waits on: host.idle for work posted to the main thread,
 * host.drag for touches on the view the module put first in the window, host.takePhoto for the
 * camera screen and host.fix for GPS fixes. Echo is on, so every callback prints as method ->
 * reply, with err added when there is one.
 */
package com.dorrobex.example;

import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.dorrobex.sliderbtn.zhaofei.SliderButtonModule;
import com.dorrobex.uisliderbutton.UISliderButtonKTModule;
import com.dorrobex.yoga.convert.YogaConverter;
import com.facebook.yoga.YogaPositionType;
import com.fenvotra.twobaiduocr.TwoBaiDuOcr;
import com.galvetor.modulenavikeep.Navi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: each module as a page script calls it, with the user's finger, the camera and the
 * GPS played by the host, and every callback printed. Run: mvn -B test -Dtest=ModulesExample
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesExample {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity, web
     * view and reply lists, with fine location granted and the GPS provider on.
     */
    private final Host host = new Host();

    {
        // Set before any test body runs, so every call's callback prints.
        host.echo = true;
    }

    @Test
    public void yogaConverter() {
        System.out.println("parseValue(\"50%\") = " + YogaConverter.parseValue("50%"));
        System.out.println("parseYogaValue(\"12.5\") = " + YogaConverter.parseYogaValue("12.5"));
        System.out.println("wrapFromInt(1) = " + YogaConverter.wrapFromInt(1));
        System.out.println("edgeFromInt(4) = " + YogaConverter.edgeFromInt(4));
        // Code 3 is printed for both because the two mappings differ on it: YogaConverterTest
        // expects FLEX_START from alignSelfFromInt and BASELINE from alignItemsFromInt.
        System.out.println("alignSelfFromInt(3) = " + YogaConverter.alignSelfFromInt(3)
                + ", alignItemsFromInt(3) = " + YogaConverter.alignItemsFromInt(3));
        System.out.println("justifyFromInt(3) = " + YogaConverter.justifyFromInt(3));
        System.out.println("alignContentFromInt(5) = " + YogaConverter.alignContentFromInt(5));
        System.out.println("overflowFromInt(1) = " + YogaConverter.overflowFromInt(1));
        System.out.println("displayFromInt(1) = " + YogaConverter.displayFromInt(1));
        System.out.println("positionTypeFromInt(2) = " + YogaConverter.positionTypeFromInt(2)
                + ", positionTypeToInt(STATIC) = " + YogaConverter.positionTypeToInt(YogaPositionType.STATIC));
        System.out.println("flexDirectionFromInt(1) = " + YogaConverter.flexDirectionFromInt(1));
    }

    @Test
    public void slideToUnlock() {
        SliderButtonModule module = new SliderButtonModule(host.webView);
        module.jsmethod_openSlideBtn(host.call("openSlideBtn", "{rect:{x:10,y:100,w:300,h:40},"
                + "labelText:'滑动解锁  >>',labelFontSize:16,labelTextColor:'#666',borderColor:'rgba(193,193,193,1)',"
                + "dotColor:'#ffffff',skateColor:'#f31919'}"));
        // Lets the bar be laid out before touches reach it, since the knob's end stop is worked
        // out from laid-out widths.
        host.idle();
        module.jsmethod_addEventListener(host.call("addEventListener", "{}"));
        // The bar is the window's first child, and drag coordinates are in its own frame, so x 20
        // lands near its left edge where the knob sits.
        View bar = host.webView.getWindow().getChildAt(0);
        System.out.println("(a short drag of the knob)");
        // SlidingButton sets the knob's offset to finger x minus the grab point, clamped to the
        // end stop. A 100-pixel move stays short of the end of a 300-wide bar, so on release the
        // knob snaps back to 0 and nothing is reported.
        host.drag(bar, 20, 120, 20);
        System.out.println("(a drag of the knob to the far end)");
        // Here the offset asks for 300 and is clamped to the end stop, so the release counts as
        // reaching the end and the knob calls its control's sliderEnd.
        host.drag(bar, 20, 320, 20);
        module.jsmethod_hideSlideBtn(host.call("hideSlideBtn", "{}"));
        module.jsmethod_showSlideBtn(host.call("showSlideBtn", "{}"));
        module.jsmethod_closeSlideBtn(host.call("closeSlideBtn", "{}"));
        // A hide after close: SliderButtonModuleTest expects this one to fail with an error saying
        // openSlideBtn was not executed.
        module.jsmethod_hideSlideBtn(host.call("hideSlideBtn", "{}"));
    }

    @Test
    public void sliderButton() {
        UISliderButtonKTModule module = new UISliderButtonKTModule(host.webView);
        String open = "{rect:{x:10,y:100,w:300,h:50},text:'请滑动解锁 >>',styles:{backgroud:'#ffffff',"
                + "foreground:'#dcdcdc',thumb:'#696969',textColor:'#000000',textFont:16,cornerRadius:5}}";
        module.jsmethod_open(host.call("open", open));
        host.idle();
        View slider = host.webView.getWindow().getChildAt(0);
        System.out.println("(two drags of the thumb to the end, then a short one)");
        // With a 300 by 50 slider the thumb is 50 wide and travels 250. From grab x 25, the move
        // to 172.5 gives progress round(147.5/250*100) = 59 and the move to 320 clamps at 100;
        // release then sets 0.
        host.drag(slider, 25, 320, 25);
        host.drag(slider, 25, 320, 25);
        // Peaks at progress 50 (125/250), so the module test expects no reply from a drag like
        // this.
        host.drag(slider, 25, 150, 25);
        // A second open while one is showing; the module test expects a refusal with open already
        // and still one view in the window.
        module.jsmethod_open(host.call("open", open));
        module.jsmethod_hide(host.call("hide", "{}"));
        module.jsmethod_show(host.call("show", "{}"));
        module.jsmethod_close(host.call("close", "{}"));
        System.out.println("(closed; windows views: " + host.webView.getWindow().getChildCount() + ")");
        module.jsmethod_open(host.call("open", open));
        module.jsmethod_test(host.call("test", "{}"));
        host.idle();
        System.out.println("(windows views: " + host.webView.getWindow().getChildCount() + ")");
    }

    @Test
    public void cardOcr() throws Exception {
        TwoBaiDuOcr module = new TwoBaiDuOcr(host.webView);
        module.jsmethod_initAccessToken(host.call("initAccessToken", "{}"));
        module.jsmethod_initCameraNative(host.call("initCameraNative", "{}"));
        // Each recognition call starts the camera screen; the next takePhoto answers it with a
        // photo and this reply text beside it.
        module.jsmethod_idCardFront(host.call("idCardFront", "{}"));
        host.takePhoto(module, "{words_result:{姓名:{words:'张三'},性别:{words:'男'},民族:{words:'汉'},"
                + "出生:{words:'19900101'},住址:{words:'北京市东城区'},公民身份号码:{words:'110101199001011234'}},"
                + "image_status:'normal',risk_type:'normal'}");
        module.jsmethod_idCardBack(host.call("idCardBack", "{}"));
        host.takePhoto(module, "{words_result:{失效日期:{words:'20300101'},签发机关:{words:'北京市公安局'},"
                + "签发日期:{words:'20100101'}},image_status:'normal',risk_type:'normal'}");
        module.jsmethod_bankcard(host.call("bankcard", "{}"));
        host.takePhoto(module, "{result:{bank_card_number:'6222 0000 1111 2222',bank_name:'工商银行',bank_card_type:1}}");
        String licence = "{words_result:{品牌型号:{words:'大众汽车'},发证日期:{words:'20200101'},使用性质:{words:'非营运'},"
                + "发动机号码:{words:'E12345'},号牌号码:{words:'京A12345'},所有人:{words:'张三'},住址:{words:'北京市'},"
                + "注册日期:{words:'20191231'},车辆识别代号:{words:'LSVAB1234'},车辆类型:{words:'小型轿车'}}}";
        module.jsmethod_vehicleLicense(host.call("vehicleLicense", "{}"));
        host.takePhoto(module, licence);
        System.out.println("(a licence whose reply lacks 车辆类型)");
        module.jsmethod_vehicleLicense(host.call("vehicleLicense", "{}"));
        // Renaming the key drops 车辆类型 from the reply, so this prints what the module sends when
        // that field is absent.
        host.takePhoto(module, licence.replace("车辆类型", "类型"));
    }

    @Test
    public void navigation() {
        Navi module = new Navi(host.webView);
        module.jsmethod_initKeyMode(host.call("initKeyMode", "{key:'your-amap-key'}"));
        module.jsmethod_getLocation(host.call("getLocation", "{}"));
        // Each fix first moves the main looper on two seconds, then reports the location and runs
        // what it posted; these two are at rest.
        host.fix(39.90, 116.40, 0);
        host.fix(39.9005, 116.4005, 0);
        module.jsmethod_stopLocation(host.call("stopLocation", "{}"));
        module.jsmethod_PlayTTsMethod(host.call("PlayTTsMethod", "{readTs:'前方路口右转',isRead:true}"));
        module.jsmethod_SetCarMode(host.call("SetCarMode", "{carMode:1}"));
        module.jsmethod_Navi(host.call("Navi", "{rect:{x:0,y:0,w:320,h:480},showMode:true,"
                + "start:{name:'天安门',lat:39.90,lng:116.40,poiId:'a'},end:{name:'鼓楼',lat:39.92,lng:116.40,poiId:'c'},"
                + "wayPoint:[{name:'景山',lat:39.91,lng:116.40,poiId:'b'}],"
                + "carInfo:{carType:'1',carNumber:'京A12345',vehicleSize:'2',vehicleLoad:'1',vehicleWeight:'1',"
                + "vehicleWidth:'2',vehicleLength:'5',vehicleHeight:'2',vehicleAxis:'2',restriction:true},"
                + "settype:{congestion:true,avoidhightspeed:false,cost:false,hightspeed:false,multipleroute:true}}"));
        // Runs what the Navi call posted to the main thread before the route is changed and
        // guidance starts.
        host.idle();
        module.jsmethod_changeRoute(host.call("changeRoute", "{routeIndex:1}"));
        module.jsmethod_startNavi(host.call("startNavi", "{showMode:true}"));
        host.fix(39.905, 116.40, 12);
        host.fix(39.91, 116.40, 12);
        module.jsmethod_changeNavi(host.call("changeNavi", "{start:{name:'景山',lat:39.91,lng:116.40,poiId:'b'},"
                + "end:{name:'雍和宫',lat:39.92,lng:116.41,poiId:'d'}}"));
        host.fix(39.915, 116.405, 12);
        host.fix(39.92, 116.41, 12);
        module.jsmethod_ZoomIn(host.call("ZoomIn", "{}"));
        module.jsmethod_ZoomOut(host.call("ZoomOut", "{}"));
        module.jsmethod_setZoomIndex(host.call("setZoomIndex", "{size:15}"));
        module.jsmethod_openAll(host.call("openAll", "{}"));
        module.jsmethod_displayOverState(host.call("displayOverState", "{}"));
        module.jsmethod_closeAll(host.call("closeAll", "{}"));
        // Asked after openAll and again after closeAll, so both states print.
        module.jsmethod_displayOverState(host.call("displayOverState", "{}"));
        module.jsmethod_backToCar(host.call("backToCar", "{}"));
        module.jsmethod_setModeNaviStyle(host.call("setModeNaviStyle", "{style:0}"));
        module.jsmethod_setMapStyles(host.call("setMapStyles", "{size:30}"));
        module.jsmethod_isStartNavi(host.call("isStartNavi", "{}"));
        module.jsmethod_closenavi(host.call("closenavi", "{}"));

        System.out.println("(a new page: Navi without an end)");
        Navi noEnd = new Navi(host.webView);
        noEnd.jsmethod_Navi(host.call("Navi", "{rect:{x:0,y:0,w:320,h:480},"
                + "start:{name:'天安门',lat:39.90,lng:116.40,poiId:'a'}}"));
        host.idle();
        // Destroys the instance getInstance hands out for this activity once the run is done.
        AMapNavi.getInstance(host.activity).destroy();
    }
}
